/*
 * Banner kinds, MAP or STOP, used as the type of UserAction's b field.
 */
package selteno.jbus.rest.ads.dto;

public enum AdBannerTypes {

	MAP, STOP
}
