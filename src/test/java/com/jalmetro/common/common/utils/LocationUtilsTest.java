/*
 * Robolectric test of LocationUtils: after location permission is granted, two positioning runs
 * are started one after the other. The test expects the second to replace the first and
 * cancelPositioning to remove every listener the runs registered. Listeners are counted through
 * the shadow LocationManager.
 */
package com.jalmetro.common.common.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {

    /** A second run replaces the first: the first's timer reports nothing and cancelling frees every listener. */
    @Test
    public void aNewRunReplacesTheRunningOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager system = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        List<String> reports = new ArrayList<>();
        LocationUtils location = new LocationUtils();
        // Both runs use the same arguments, and each callback tags its reports so any output from
        // the first run would show.
        location.doPositioning(60000, 60000, (done, coordinate) -> reports.add("first"));
        location.doPositioning(60000, 60000, (done, coordinate) -> reports.add("second"));
        // Half a second of real time lets timer threads run before checking that nothing was
        // reported.
        Thread.sleep(500);
        assertTrue(reports.isEmpty());
        // Two listeners, not four: the first run's listeners are expected to be gone after the
        // second run starts.
        assertEquals(2, systemListeners(system));
        location.cancelPositioning();
        assertEquals(0, systemListeners(system));
    }

    /** The network and gps listeners the runs registered (the amap client may add its own). */
    private static long systemListeners(ShadowLocationManager system) {
        // Nested and anonymous classes of LocationUtils have binary names that begin with its own
        // name, such as LocationUtils$1. The filter therefore keeps only the listeners
        // LocationUtils created.
        return system.getLocationUpdateListeners().stream()
                .filter(l -> l.getClass().getName().startsWith(LocationUtils.class.getName())).count();
    }
}
