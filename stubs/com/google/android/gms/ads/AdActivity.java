// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.AdActivity
package com.google.android.gms.ads;

import android.app.Activity;

public final class AdActivity extends Activity {
}
