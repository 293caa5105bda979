/*
 * Declares the client call that fetches splash ad settings for an agency, sized by width and
 * height.
 */
package selteno.jbus.rest.splash;

import org.androidannotations.api.rest.RestClientErrorHandling;

public interface SplashAd extends RestClientErrorHandling {

    SplashAdData getSplashAd(String agencyId, String s, int w, int h, long userId);
}
