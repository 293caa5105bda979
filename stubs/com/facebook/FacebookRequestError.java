/*
 * Stand-in for the Facebook SDK's FacebookRequestError (Facebook login is not served here): what
 * went wrong with a Graph request.
 */
package com.facebook;

public final class FacebookRequestError {

    public static final int INVALID_ERROR_CODE = -1;
    public static final int INVALID_HTTP_STATUS_CODE = -1;

    private final int requestStatusCode;
    private final int errorCode;
    private final String errorType;
    private final String errorMessage;
    private final FacebookException exception;

    public FacebookRequestError(int errorCode, String errorType, String errorMessage) {
        this.requestStatusCode = INVALID_HTTP_STATUS_CODE;
        this.errorCode = errorCode;
        this.errorType = errorType;
        this.errorMessage = errorMessage;
        this.exception = new FacebookException(errorMessage);
    }

    public int getRequestStatusCode() {
        return requestStatusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public FacebookException getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "{HttpStatus: " + requestStatusCode + ", errorCode: " + errorCode + ", subErrorCode: -1, errorType: "
                + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
