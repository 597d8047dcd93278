/*
 * Exercises AnalyticsWrapper end to end against the LocalMeasurementService that ServiceClient
 * owns. Before each test the static ServiceClient instance is cleared by reflection, so create
 * builds a fresh client and service as a new process would. Without that reset, events and
 * properties from one test would still be present in the next. The checks read results back both
 * through the wrapper's getters and straight from the service's recorded events.
 */
package app.remote.calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import app.sdk.remote.client.api.analytics.AnalyticsWrapper;

import com.google.android.gms.measurement.LocalMeasurementService;
import com.quanotra.leddigitalclock.Dashboard.DashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AnalyticsWrapper wrapper;

    @Before
    public void newProcess() {
        // Must come before create; otherwise create returns the client left over from the previous
        // test.
        ReflectionHelpers.setStaticField(ServiceClient.class, "instance", null);
        wrapper = AnalyticsWrapper.create(app, "Clock", "temp", "com.example.clock", new Bundle());
    }

    private static Bundle bundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    @Test
    public void aCallerReportsAndReadsBackThroughOneClient() {
        // A second create hands back the same wrapper and ignores its new name and null arguments.
        assertSame(wrapper, AnalyticsWrapper.create(app, "Other", null, null, null));
        wrapper.setDefaultEventParameters(bundle("theme", "dark"));
        wrapper.setEventParameters(bundle("source", "widget"));
        wrapper.logEvent("app", "tap", bundle("button", "start"));
        // With an instance already built, getInstance ignores its null arguments and returns the
        // existing client, whose service holds the logged events.
        Bundle event = ((LocalMeasurementService) ServiceClient.getInstance(app, null, null, null, null).service).events.get(0);
        assertEquals("tap", event.getString("name"));
        // Default parameters, per-event parameters and the logged bundle are all merged into the
        // event's params.
        assertEquals("dark", event.getBundle("params").getString("theme"));
        assertEquals("widget", event.getBundle("params").getString("source"));
        assertEquals("start", event.getBundle("params").getString("button"));

        wrapper.setUserProperty("app", "plan", "free");
        wrapper.setUserId("user-1");
        Map<String, Object> properties = wrapper.getUserProperties("app", null, true);
        assertEquals("free", properties.get("plan"));
        // The user id is listed as the _id user property when internal properties are included.
        assertEquals("user-1", properties.get("_id"));

        // Resuming an activity reports it through the lifecycle callbacks, so its simple class
        // name becomes the current screen until setScreenName replaces it.
        Robolectric.buildActivity(DashActivity.class).setup();
        assertEquals("DashActivity", wrapper.getCurrentScreenName());
        wrapper.setScreenName("Home");
        assertEquals("Home", wrapper.getCurrentScreenName());

        wrapper.setConditionalUserProperty(bundle("name", "beta"));
        assertEquals("gold", wrapper.performAction(bundle("name", "gold")).getString("name"));
        // performAction with a name also stores a conditional property, so beta and gold are both
        // listed; clearing beta leaves only gold.
        assertEquals(2, wrapper.getConditionalUserProperties("app", null).size());
        wrapper.clearConditionalUserProperty("app", "beta", null);
        assertEquals("gold", wrapper.getConditionalUserProperties("app", null).get(0).getString("name"));

        assertEquals("com.example.clock", wrapper.getAppId());
        assertEquals("Clock", wrapper.getAppName());
        assertNotNull(wrapper.getSessionId());
        assertTrue(wrapper.getSessionTimeout() > 0);
        assertEquals(wrapper.getAppInstanceId(), wrapper.getAppInstanceId());
    }

    @Test
    public void gettersAnswerEmptyBeforeAnythingWasSet() {
        assertNull(wrapper.getSessionId());
        assertNull(wrapper.getCurrentScreenName());
        assertTrue(wrapper.getUserProperties("app", null, true).isEmpty());
        assertTrue(wrapper.getConditionalUserProperties("app", null).isEmpty());
    }

    @Test
    public void userPropertiesPastTheMaximumAreRefused() {
        int max = wrapper.getMaxUserProperties("app");
        // Sets max + 1 properties, p0 through p{max}. If max were 25, p25 would be refused and
        // exactly 25 would remain.
        for (int i = 0; i <= max; i++) {
            wrapper.setUserProperty("app", "p" + i, i);
        }
        Map<String, Object> properties = wrapper.getUserProperties("app", null, false);
        assertEquals(max, properties.size());
        assertFalse(properties.containsKey("p" + max));
        // At the limit, an existing name can still be overwritten; the prefix "p0" narrows the
        // read to that property.
        wrapper.setUserProperty("app", "p0", 99);
        assertEquals(99, wrapper.getUserProperties("app", "p0", false).get("p0"));
    }
}
