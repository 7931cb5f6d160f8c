// Stand-in for the Facebook Audience Network SDK class (not served here): com.facebook.ads.AudienceNetworkActivity
package com.facebook.ads;

import android.app.Activity;

public class AudienceNetworkActivity extends Activity {
}
