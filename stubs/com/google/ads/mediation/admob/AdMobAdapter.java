package com.google.ads.mediation.admob;

/**
 * Stand-in for the ad SDK's AdMob mediation adapter; only its class names the request's extras.
 */
public final class AdMobAdapter {
}
