/*
 * Stand-in for Google Maps' Polyline (play-services-maps is not served here): a line the stand-in
 * GoogleMap holds. Nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Polyline {
}
