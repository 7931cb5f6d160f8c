// Stand-in for the Google Mobile Ads SDK class (not served here): com.google.android.gms.ads.RequestConfiguration
package com.google.android.gms.ads;

import java.util.List;

public class RequestConfiguration {

    private RequestConfiguration() {
    }

    public static class Builder {

        /** Test device ids only matter to a real ad server, so they are not kept. */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
