// Stand-in for the Google Mobile Ads SDK internal class (not served here): com.google.android.gms.internal.ads.zzbxf
package com.google.android.gms.internal.ads;

/** The app only names this type in method signatures. */
public final class zzbxf {
}
