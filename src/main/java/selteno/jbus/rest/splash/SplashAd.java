package selteno.jbus.rest.splash;

import unnamed.RestClient;

public interface SplashAd extends RestClient {

    /**
     * Returns null when the request fails and an error handler is set.
     */
    SplashAdData getSplashAd(String agencyId, String s, int w, int h, long userId);
}
