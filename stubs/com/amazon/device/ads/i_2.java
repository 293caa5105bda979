package com.amazon.device.ads;

/**
 * Stand-in for the Amazon ads SDK's MRAID handler type (the SDK is not served; ads are not rebuilt).
 * Only its name is used, as the type of com.amazon.aps.ads.util.adview.q_2.apsMraidHandler.
 */
public class i_2 {
}
