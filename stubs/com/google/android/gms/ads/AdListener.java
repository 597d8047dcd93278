package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's ad listener: f closed, h failed to load, l loaded, m opened.
 */
public abstract class AdListener {
    public void f() {
    }

    public void h(int errorCode) {
    }

    public void l() {
    }

    public void m() {
    }
}
