/*
 * Keeps every call in memory and answers later queries from it, where Play services' measurement
 * service sends its data off the device; the public events list lets a test read what was logged.
 */
package com.google.android.gms.measurement;

import android.os.Bundle;
import android.util.Log;

import app.sdk.remote.client.wrapper.RemoteObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play services' measurement service: an in-process replacement that keeps what it is
 * told and answers from it. A session starts with the first event or activity and ends after the
 * timeout without one.
 */
public class LocalMeasurementService implements MeasurementService {
    static final int MAX_USER_PROPERTIES = 25;
    static final long SESSION_TIMEOUT = 30 * 60 * 1000L;

    /** The logged events, each with its origin, name and params (default and event parameters added). */
    public final List<Bundle> events = new ArrayList<>();
    private final Map<String, Object> userProperties = new LinkedHashMap<>();
    private final Map<String, Bundle> conditionalProperties = new LinkedHashMap<>();
    private final Bundle defaultParams = new Bundle();
    private Bundle eventParams = new Bundle();
    private String userId, screenName, activityName, appInstanceId, sessionId;
    private long lastActive;

    private void touch(long now) {
        if (sessionId == null || now - lastActive > SESSION_TIMEOUT) {
            sessionId = String.valueOf(now / 1000);
        }
        lastActive = now;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean notify, boolean persist, long timestamp) {
        touch(timestamp);
        Bundle merged = new Bundle(defaultParams);
        merged.putAll(eventParams);
        if (params != null) {
            merged.putAll(params);
        }
        Bundle event = new Bundle();
        event.putString("origin", origin);
        event.putString("name", name);
        event.putBundle("params", merged);
        events.add(event);
    }

    @Override
    public void setUserProperty(String origin, String name, RemoteObject value, boolean flag, long timestamp) {
        Object object = value.unwrap();
        if (object == null) {
            userProperties.remove(name);
        } else if (!userProperties.containsKey(name) && userProperties.size() >= MAX_USER_PROPERTIES) {
            Log.w("Measurement", "Too many user properties, dropped: " + name);
        } else {
            userProperties.put(name, object);
        }
    }

    @Override
    public void notifyActivity(RemoteObject activity, long elapsedTime) {
        touch(System.currentTimeMillis());
        activityName = activity.unwrap().getClass().getSimpleName();
        screenName = null;
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void setCurrentScreen(RemoteObject activity, String screenName, String className) {
        this.screenName = screenName;
    }

    @Override
    public void setDefaultEventParameters(Bundle params) {
        defaultParams.putAll(params);
    }

    @Override
    public void setEventParameters(Bundle params) {
        eventParams = new Bundle(params);
    }

    @Override
    public Bundle performAction(Bundle property, boolean reply) {
        conditionalProperties.put(property.getString("name"), new Bundle(property));
        return reply ? new Bundle(property) : null;
    }

    @Override
    public void clearConditionalUserProperty(String origin, String name, Bundle params) {
        conditionalProperties.remove(name);
    }

    @Override
    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        List<Bundle> list = new ArrayList<>();
        for (Map.Entry<String, Bundle> entry : conditionalProperties.entrySet()) {
            if (namePrefix == null || entry.getKey().startsWith(namePrefix)) {
                list.add(new Bundle(entry.getValue()));
            }
        }
        return list;
    }

    @Override
    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : userProperties.entrySet()) {
            if (namePrefix == null || entry.getKey().startsWith(namePrefix)) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        if (includeInternal && userId != null) {
            map.put("_id", userId);
        }
        return map;
    }

    @Override
    public int getMaxUserProperties(String origin) {
        return MAX_USER_PROPERTIES;
    }

    @Override
    public long getSessionTimeout() {
        return SESSION_TIMEOUT;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getAppInstanceId() {
        if (appInstanceId == null) {
            appInstanceId = UUID.randomUUID().toString();
        }
        return appInstanceId;
    }

    @Override
    public String getCurrentScreenName() {
        return screenName != null ? screenName : activityName;
    }
}
