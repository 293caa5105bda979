/*
 * Stand-in for the Facebook SDK's FacebookRequestError (Facebook login is not served here): a Graph
 * request went wrong (here: the Graph API is not available).
 */
package com.facebook;

public final class FacebookRequestError {
}
