/*
 * Checks the service states MirzaLibrary reports while it binds to MiRZA HOME, checks the version
 * and unbinds. Also checks that requests and events stop working after stopMonitoring or after a
 * version mismatch. The callbacks are set in setCallbacks before start, so every state change is
 * recorded from CONNECTING on.
 */
package com.galsanex.devices.android.mirzalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.galsanex.devices.android.mirzalibrary.data.ServiceState;
import com.galsanex.devices.android.mirzalibrary.interfaces.BatteryLevelCallback;
import com.galsanex.stubs.MirzaHomeStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MirzaLibrary library = new MirzaLibrary();
    private final List<ServiceState> states = new ArrayList<>();
    private final List<Integer> batteryEvents = new ArrayList<>();

    @Before
    public void setCallbacks() {
        library.setServiceStateCallback(states::add);
        library.setBatteryLevelCallback(new BatteryLevelCallback() {
            @Override
            public void onBatteryLevelChanged(int value) {
                batteryEvents.add(value);
            }
        });
    }

    private void start() {
        library.startMonitoring(activity);
        // Idling the main looper lets Robolectric deliver the connection, which yields CONNECTED.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void monitoringConnectsChecksTheVersionAndStops() throws Exception {
        MirzaHomeStandIn home = MirzaHomeStandIn.install(RuntimeEnvironment.getApplication());
        start();

        assertEquals(Arrays.asList(ServiceState.CONNECTING, ServiceState.CONNECTED), states);
        // The library's version comes from its library_version string resource.
        assertEquals(activity.getString(R.string.library_version), library.getVersion());
        Result<String> version = library.checkVersionConsistency();
        assertEquals(Result.State.SUCCESS, version.getState());
        // Home answers with its accepted version, which is 1.0.0 by default.
        assertEquals("1.0.0", version.getData());
        home.sendBatteryLevel(42);
        assertEquals(Arrays.asList(42), batteryEvents);

        library.stopMonitoring(activity);
        assertEquals(ServiceState.DISCONNECTING, states.get(2));
        // After stopping, requests fail with SERVICE_NOT_CONNECTED and events no longer reach the
        // callback.
        assertEquals(Result.State.SERVICE_NOT_CONNECTED, library.getBatteryLevel().getState());
        home.sendBatteryLevel(41);
        assertEquals(Arrays.asList(42), batteryEvents);
        // Stopping adds DISCONNECTING and no state after it.
        assertEquals(3, states.size());
    }

    @Test
    public void versionNotAcceptedOrHomeMissingReportsTheError() throws Exception {
        MirzaHomeStandIn home = MirzaHomeStandIn.install(RuntimeEnvironment.getApplication());
        // The library's 1.0.0 no longer matches, so VERSION_INCONSISTENT follows CONNECTED. The
        // library then refuses requests and drops events.
        home.acceptedVersion = "2.0.0";
        start();
        assertEquals(Arrays.asList(ServiceState.CONNECTING, ServiceState.CONNECTED,
                ServiceState.VERSION_INCONSISTENT), states);
        assertEquals(Result.State.VERSION_INCONSISTENT, library.getBatteryLevel().getState());
        home.sendBatteryLevel(42);
        assertTrue(batteryEvents.isEmpty());

        states.clear();
        // Robolectric now fails any bind for the service action, so a fresh library reports
        // CONNECTION_ERROR at once, without the looper being idled.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(MirzaHomeStandIn.SERVICE_ACTION);
        MirzaLibrary missing = new MirzaLibrary();
        missing.setServiceStateCallback(states::add);
        missing.startMonitoring(activity);
        assertEquals(Arrays.asList(ServiceState.CONNECTING, ServiceState.CONNECTION_ERROR), states);
    }
}
