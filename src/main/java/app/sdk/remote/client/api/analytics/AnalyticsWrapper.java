/*
 * A thin facade over one ServiceClient. Every method forwards its arguments unchanged to the
 * delegate and returns the delegate's result where there is one. The static create does not build
 * a new wrapper itself: it asks ServiceClient.getInstance for a client and returns that client's
 * own wrapper. Two methods are not one-to-one: setConditionalUserProperty and performAction both
 * call the delegate's performAction and differ only in the boolean they pass.
 */
package app.sdk.remote.client.api.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.remote.calls.ServiceClient;

import java.util.List;
import java.util.Map;

public class AnalyticsWrapper {

    private final ServiceClient delegate;

    public AnalyticsWrapper(ServiceClient delegate) {
        this.delegate = delegate;
    }

    /**
     * Whatever instance handling getInstance applies decides which client, and so which wrapper,
     * comes back.
     */
    public static AnalyticsWrapper create(Context context, String appName, String tempPref, String packageName, Bundle resources) {
        return ServiceClient.getInstance(context, appName, tempPref, packageName, resources).getAnalyticsWrapper();
    }

    public void setUserId(String userId) {
        delegate.setUserId(userId);
    }

    /**
     * The type, name and resources arguments are passed to the delegate in the same order.
     */
    public void logEvent(String type, String name, Bundle resources) {
        delegate.logEvent(type, name, resources);
    }

    public void setScreenName(String screenName) {
        delegate.setScreenName(screenName);
    }

    public long getSessionTimeout() {
        return delegate.getSessionTimeout();
    }

    public String getAppInstanceId() {
        return delegate.getAppInstanceId();
    }

    public String getSessionId() {
        return delegate.getSessionId();
    }

    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        return delegate.getConditionalUserProperties(origin, namePrefix);
    }

    public String getAppId() {
        return delegate.getAppId();
    }

    public String getAppName() {
        return delegate.getAppName();
    }

    public String getCurrentScreenName() {
        return delegate.getCurrentScreenName();
    }

    public int getMaxUserProperties(String packageName) {
        return delegate.getMaxUserProperties(packageName);
    }

    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        return delegate.getUserProperties(origin, namePrefix, includeInternal);
    }

    public void clearConditionalUserProperty(String origin, String name, Bundle params) {
        delegate.clearConditionalUserProperty(origin, name, params);
    }

    /**
     * Passes false and returns nothing, so any result the delegate produces is dropped.
     */
    public void setConditionalUserProperty(Bundle property) {
        delegate.performAction(property, false);
    }

    /**
     * Passes true and returns the delegate's Bundle.
     */
    public Bundle performAction(Bundle property) {
        return delegate.performAction(property, true);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        delegate.setDefaultEventParameters(bundle);
    }

    public void setEventParameters(Bundle bundle) {
        delegate.setEventParameters(bundle);
    }

    public void setCurrentScreen(Activity activity, String packageName, String resources) {
        delegate.setCurrentScreen(activity, packageName, resources);
    }

    /**
     * The object is passed through as is; no wrapping happens at this layer.
     */
    public void setUserProperty(String type, String name, Object object) {
        delegate.setUserProperty(type, name, object);
    }
}
