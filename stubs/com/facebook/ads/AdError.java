// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.AdError
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /** Only the message is kept; nothing here reads the code. */
    public AdError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
