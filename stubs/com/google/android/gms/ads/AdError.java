// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdError
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /** Only the message is kept; nothing here reads the code or the domain. */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
