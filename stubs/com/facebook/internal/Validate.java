// Stand-in for the Facebook SDK's internal Validate helper (the Facebook SDK is not served here): only the null check the app calls.
package com.facebook.internal;

public final class Validate {
    private Validate() {
    }

    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }
}
