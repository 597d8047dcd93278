/*
 * LocalMeasurementService implements these methods in process.
 */
package com.google.android.gms.measurement;

import android.os.Bundle;

import app.sdk.remote.client.wrapper.RemoteObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play services' measurement service interface, with just the methods that the
 * analytics client calls.
 */
public interface MeasurementService {
    void logEvent(String origin, String name, Bundle params, boolean notify, boolean persist, long timestamp);

    void setUserProperty(String origin, String name, RemoteObject value, boolean flag, long timestamp);

    void notifyActivity(RemoteObject activity, long elapsedTime);

    void setUserId(String userId);

    void setCurrentScreen(RemoteObject activity, String screenName, String className);

    void setDefaultEventParameters(Bundle params);

    void setEventParameters(Bundle params);

    Bundle performAction(Bundle property, boolean reply);

    void clearConditionalUserProperty(String origin, String name, Bundle params);

    List<Bundle> getConditionalUserProperties(String origin, String namePrefix);

    Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal);

    int getMaxUserProperties(String origin);

    long getSessionTimeout();

    String getSessionId();

    String getAppInstanceId();

    String getCurrentScreenName();
}
