/* Stand-in for the ad SDK's AdRequest, which no registry serves: it carries nothing. */
package com.google.ads;

/**
 * Carries no targeting or test settings, unlike the SDK's AdRequest.
 */
public class AdRequest {
}
