package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's ad request; with no ad network, what the builder is given is not sent
 * anywhere.
 */
public final class AdRequest {

    public static final class Builder {

        /** A flag of the request that the app sets false; with no ad network it changes nothing. */
        public Builder i(boolean flag) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
