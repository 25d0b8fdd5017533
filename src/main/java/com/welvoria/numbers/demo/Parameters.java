package com.welvoria.numbers.demo;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

public class Parameters 
{
	/**
	 * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
	 */
	static final long day = 86400000;
	//Do you want to make it triale version
	static boolean trial = false;
	static boolean ads = true;
	
	//Settings
	public static Locale language = Locale.US;
	public static int pointPlus = 5;
	public static int pointMinus = 3;
	public static int pointDone = 100;
	public static int wordsPerLesson = 30;
	
	//Trial period
	public static long trialLength = 5 * day;
	
	//ID for ADS
	public static String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
	
	
	/**
	 * The activity must have set a layout that has a LinearLayout with the id admob_layout
	 * whenever ads is true.
	 */
	public static void add_ads_if_needed(Activity act){
		AdView adView;
		if (ads){
			adView = new AdView(act, AdSize.BANNER, MY_AD_UNIT_ID);
			LinearLayout bannerLayout = (LinearLayout)act.findViewById(R.id.admob_layout);
			bannerLayout.addView(adView);
			adView.loadAd(new AdRequest());
		}
	}
	
	public static String getPackage(Activity act){
		String pack = act.getPackageName();
    	//If it's demo version
    	if (pack.contains("demo")) {
    		// Drops the last five characters, the length of ".demo". For example,
    		// "com.welvoria.numbers.demo" becomes "com.welvoria.numbers".
    		pack = pack.substring(0, pack.length()-".demo".length() );
    	}
    	return pack;
	}
}
