// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.Ad
package com.facebook.ads;

/** The app only uses this as the type handed to listener callbacks. */
public interface Ad {
}
