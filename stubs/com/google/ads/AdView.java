/*
 * Stand-in for the ad SDK's AdView, which no registry serves: a plain grey box of the ad's size in
 * place of the banner. It fetches and shows no ads.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
		setBackgroundColor(Color.LTGRAY);
	}

	/**
	 * Empty: unlike the SDK's loadAd, it sends no request and never shows an ad.
	 */
	public void loadAd(AdRequest request) {
	}
}
