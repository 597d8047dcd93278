/*
 * Keeps one process-wide client that forwards analytics reports and queries to a
 * LocalMeasurementService it owns. getInstance builds the client on its first call and keeps that
 * call's app name and package name; later calls get the same client whatever they pass. The
 * constructor registers a ServiceBinder on the Application, so resumed activities are reported
 * without the app calling anything. Events and user properties are wrapped as RemoteCall
 * subclasses and run at once on the calling thread. The other setters and all getters go straight
 * to the service, except getAppId and getAppName, which answer from the stored fields.
 */
package app.remote.calls;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import app.sdk.remote.client.api.analytics.AnalyticsWrapper;
import app.sdk.remote.client.wrapper.RemoteObject;

import com.google.android.gms.measurement.LocalMeasurementService;
import com.google.android.gms.measurement.MeasurementService;

import java.util.List;
import java.util.Map;

/**
 * The process-wide analytics client: sends what the app reports to the measurement service and
 * answers the wrapper's getters from it.
 */
public class ServiceClient {

    /**
     * Assigned only inside the synchronized getInstance; AnalyticsWrapperTest sets it back to null
     * by reflection to get a fresh client.
     */
    private static ServiceClient instance;

    /**
     * Package-private so code in this package can read the service directly, as
     * AnalyticsWrapperTest does to inspect logged events; each client builds its own.
     */
    final MeasurementService service = new LocalMeasurementService();
    private final String appName;
    private final String packageName;
    /**
     * Built during field initialisation, before the constructor body runs, so at that point
     * appName and packageName are still null.
     */
    private final AnalyticsWrapper analyticsWrapper = new AnalyticsWrapper(this);

    /**
     * A call to the service, stamped with the wall-clock and elapsed real time when it is made.
     */
    public abstract class RemoteCall {
        /**
         * Both stamps are taken when the call object is built, not when execute runs; here the two
         * coincide because each call is run right after it is created.
         */
        final long time = System.currentTimeMillis();
        final long elapsedTime = SystemClock.elapsedRealtime();

        abstract void execute() throws RemoteException;

        /**
         * A RemoteException from execute is printed and swallowed so the report does not fail the
         * caller; other exceptions still propagate.
         */
        final void run() {
            try {
                execute();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports each resumed activity to the service.
     */
    final class ServiceBinder implements Application.ActivityLifecycleCallbacks {
        /**
         * Gives calls built from this binder access to the client that registered it.
         */
        final ServiceClient owner = ServiceClient.this;

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume is the only lifecycle event that is reported; the other callbacks are empty.
            new ActivityCall(this, activity).run();
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Registering on the application context keeps the callbacks active across all activities
     * rather than tying them to the Context passed in.
     */
    private ServiceClient(Context context, String appName, String packageName) {
        this.appName = appName;
        this.packageName = packageName;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new ServiceBinder());
    }

    /**
     * Once instance exists, every argument is ignored: a later getInstance(context, "Other", ...)
     * still returns the client named "Clock" by the first call.
     */
    public static synchronized ServiceClient getInstance(Context context, String appName, String tempPref, String packageName, Bundle resources) {
        if (instance == null) {
            instance = new ServiceClient(context, appName, packageName);
        }
        return instance;
    }

    public AnalyticsWrapper getAnalyticsWrapper() {
        return analyticsWrapper;
    }

    public void logEvent(String type, String name, Bundle resources) {
        new TimedEventCall(this, null, type, name, resources, true, true).run();
    }

    public void setUserProperty(String type, String name, Object object) {
        new LogEventCall(this, type, name, object, true).run();
    }

    public void setUserId(String userId) {
        service.setUserId(userId);
    }

    public void setScreenName(String screenName) {
        // No activity and no class name are passed, so only the screen name changes.
        service.setCurrentScreen(null, screenName, null);
    }

    public void setCurrentScreen(Activity activity, String screenName, String className) {
        service.setCurrentScreen(RemoteObject.wrap(activity), screenName, className);
    }

    public void setDefaultEventParameters(Bundle bundle) {
        service.setDefaultEventParameters(bundle);
    }

    public void setEventParameters(Bundle bundle) {
        service.setEventParameters(bundle);
    }

    public Bundle performAction(Bundle bundle, boolean reply) {
        return service.performAction(bundle, reply);
    }

    public void clearConditionalUserProperty(String origin, String name, Bundle bundle) {
        service.clearConditionalUserProperty(origin, name, bundle);
    }

    public List<Bundle> getConditionalUserProperties(String origin, String namePrefix) {
        return service.getConditionalUserProperties(origin, namePrefix);
    }

    public Map<String, Object> getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        return service.getUserProperties(origin, namePrefix, includeInternal);
    }

    public int getMaxUserProperties(String origin) {
        return service.getMaxUserProperties(origin);
    }

    public long getSessionTimeout() {
        return service.getSessionTimeout();
    }

    public String getSessionId() {
        return service.getSessionId();
    }

    public String getAppInstanceId() {
        return service.getAppInstanceId();
    }

    public String getCurrentScreenName() {
        return service.getCurrentScreenName();
    }

    /**
     * Answers with the package name given to the first getInstance call, not with the running
     * context's package.
     */
    public String getAppId() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }
}
