/*
 * Stand-in for the Facebook SDK's HttpMethod (Facebook login is not served here).
 */
package com.facebook;

public enum HttpMethod {
    GET,
    POST,
    DELETE
}
