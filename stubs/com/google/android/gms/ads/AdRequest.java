package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's ad request; with no ad network, what the builder is given is not sent
 * anywhere.
 */
public final class AdRequest {

    public static final class Builder {

        /** Sets whether the request is made for a designed-for-families app. */
        public Builder i(boolean flag) {
            return this;
        }

        /** Adds the extras for a mediation adapter. */
        public Builder b(Class<?> adapter, Bundle extras) {
            return this;
        }

        /** Adds a test device id. */
        public Builder c(String deviceId) {
            return this;
        }

        /** Builds the request. */
        public AdRequest d() {
            return new AdRequest();
        }
    }
}
