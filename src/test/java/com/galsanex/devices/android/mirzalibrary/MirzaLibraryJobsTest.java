/*
 * Checks each MirzaLibrary request against MirzaHomeStandIn in both its blocking and its Async
 * form, along with pushed events, the launch of the MiRZA app and optional logging. Every test
 * starts from a fresh activity, library and home object, which connect binds and stop unbinds.
 * Tests set home's public fields to fix what the service answers, then read the mapped library
 * types. Async answers go through Delivery, which waits up to five seconds and rejects an answer
 * given on the caller's thread.
 */
package com.galsanex.devices.android.mirzalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.data.ChargeStatus;
import com.galsanex.devices.android.mirzalibrary.data.DisplayStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassTouchGestureStatus;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.interfaces.BatteryLevelCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.GlassStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeChangeRequestCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SwitchMicrophoneChangeRequestCallback;
import com.galsanex.stubs.MirzaHomeStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MirzaLibraryJobsTest {
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so each test gets its own activity and library.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final MirzaLibrary library = new MirzaLibrary();
    private MirzaHomeStandIn home;

    @Before
    public void connect() {
        // Home must be installed before startMonitoring binds, and idling the looper delivers the
        // connection before the test body runs.
        home = MirzaHomeStandIn.install(application);
        library.startMonitoring(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        library.stopMonitoring(activity);
    }

    /** Takes an async result, and checks on waiting that it came on another thread than the caller's. */
    private static final class Delivery<T> {
        private final CompletableFuture<Result<T>> future = new CompletableFuture<>();
        private volatile Thread thread;

        void deliver(Result<T> result) {
            // The thread is stored before the future completes, so a waiter that returns from get
            // always sees it set.
            thread = Thread.currentThread();
            future.complete(result);
        }

        Result<T> await() throws Exception {
            // The five-second bound turns a callback that never comes into a TimeoutException
            // rather than a hung test.
            Result<T> result = future.get(5, TimeUnit.SECONDS);
            assertNotSame(Thread.currentThread(), thread);
            return result;
        }
    }

    @Test
    public void glassStatusIsMappedFromTheDeviceStatus() throws Exception {
        // Setting the field sends no event and only changes the service's answer. Bluetooth
        // CONNECTED, Wi-Fi UNKNOWN and no spaces map one to one onto GlassStatus.
        home.deviceStatus = new ExternalDeviceStatus(
                ExternalDeviceStatus.State.CONNECTED, ExternalDeviceStatus.State.UNKNOWN, false);
        GlassStatus status = library.getGlassStatus().getData();
        assertEquals(GlassStatus.ConnectionState.CONNECTED, status.getBluetoothState());
        assertEquals(GlassStatus.ConnectionState.UNKNOWN, status.getWifiState());
        assertFalse(status.isSpacesAvailable());

        Delivery<GlassStatus> delivery = new Delivery<>();
        library.getGlassStatusAsync(new GlassStatusCallback() {
            @Override
            public void onGlassStatus(Result<GlassStatus> result) {
                delivery.deliver(result);
            }
        });
        assertEquals(GlassStatus.ConnectionState.UNKNOWN, delivery.await().getData().getWifiState());

        // A binder thread's context class loader is the system's, which doesn't hold the library.
        Delivery<GlassStatus> fromBinderThread = new Delivery<>();
        // The blocking call runs on a thread whose context loader is the system class loader, and
        // its result must still decode into a GlassStatus with the spaces flag set above.
        Thread binderThread = new Thread(() -> fromBinderThread.deliver(library.getGlassStatus()));
        binderThread.setContextClassLoader(ClassLoader.getSystemClassLoader());
        binderThread.start();
        assertFalse(fromBinderThread.await().getData().isSpacesAvailable());
    }

    @Test
    public void batteryLevelIsAnswered() throws Exception {
        // 57 is served by getBatteryLevel and reaches the library unchanged as an Integer.
        home.batteryLevel = 57;
        assertEquals(Integer.valueOf(57), library.getBatteryLevel().getData());

        Delivery<Integer> delivery = new Delivery<>();
        library.getBatteryLevelAsync(new BatteryLevelCallback() {
            @Override
            public void onBatteryLevel(Result<Integer> result) {
                delivery.deliver(result);
            }
        });
        assertEquals(Integer.valueOf(57), delivery.await().getData());
    }

    @Test
    public void chargeStatusIsAnswered() throws Exception {
        // A charge status of 1 maps to ChargeStatus.ON.
        home.chargeStatus = 1;
        assertEquals(ChargeStatus.ON, library.getChargeStatus().getData());

        Delivery<ChargeStatus> delivery = new Delivery<>();
        // The callback has a single method, so a method reference to deliver fits it.
        library.getChargeStatusAsync(delivery::deliver);
        assertEquals(ChargeStatus.ON, delivery.await().getData());
    }

    @Test
    public void spacesModeStatusIsAnswered() throws Exception {
        // A mode of 1 maps to SpacesModeStatus.ON.
        home.spacesMode = 1;
        assertEquals(SpacesModeStatus.ON, library.getSpacesModeStatus().getData());

        Delivery<SpacesModeStatus> delivery = new Delivery<>();
        library.getSpacesModeStatusAsync(new SpacesModeStatusCallback() {
            @Override
            public void onSpacesModeStatus(Result<SpacesModeStatus> result) {
                delivery.deliver(result);
            }
        });
        assertEquals(SpacesModeStatus.ON, delivery.await().getData());
    }

    @Test
    public void spacesModeSwitchesAndTellsTheChangeRequestCallback() throws Exception {
        List<Result<Integer>> changes = new ArrayList<>();
        // This callback is told of both change requests below, the blocking one and the async one
        // alike.
        library.setSpaceModeChangeRequestCallback(new SpacesModeChangeRequestCallback() {
            @Override
            public void onSpacesModeChangeResult(Result<Integer> result) {
                changes.add(result);
            }
        });
        Result<Integer> on = library.spacesModeOn();
        assertEquals(Integer.valueOf(1), on.getData());
        // Home's field now holds 1, which shows that the call reached the service.
        assertEquals(1, home.spacesMode);

        Delivery<Integer> delivery = new Delivery<>();
        library.spacesModeOffAsync(new SpacesModeChangeRequestCallback() {
            @Override
            public void onSpacesModeChangeResult(Result<Integer> result) {
                delivery.deliver(result);
            }
        });
        Result<Integer> off = delivery.await();
        assertEquals(Integer.valueOf(0), off.getData());
        assertEquals(0, home.spacesMode);
        // The change callback got the same results as the two callers, with on first and off
        // second.
        assertEquals(List.of(on, off), changes);
    }

    @Test
    public void microphoneIsSwitchedAndABadCodeMakesNoCall() throws Exception {
        // Codes 1, 3 and 1 select WEARER, FRONT and ON, and the service receives the front mode as
        // its own ExternalSwitchMicrophoneStatus.MicMode.FRONT.
        SwitchMicrophoneStatus status = library.switchMicrophone(1, 3, 1).getData();
        assertEquals(SwitchMicrophoneStatus.MicMode.WEARER, status.getWearingMicMode());
        assertEquals(SwitchMicrophoneStatus.MicMode.FRONT, status.getFrontMicMode());
        assertEquals(SwitchMicrophoneStatus.MixMode.ON, status.getMixMode());
        assertEquals(ExternalSwitchMicrophoneStatus.MicMode.FRONT, home.microphone.getFrontMicMode());

        Delivery<SwitchMicrophoneStatus> delivery = new Delivery<>();
        // Wearing code 2 selects AMBIENT.
        library.switchMicrophoneAsync(2, 0, 0, new SwitchMicrophoneChangeRequestCallback() {
            @Override
            public void onSwitchMicrophoneChangeResult(Result<SwitchMicrophoneStatus> result) {
                delivery.deliver(result);
            }
        });
        assertEquals(SwitchMicrophoneStatus.MicMode.AMBIENT, delivery.await().getData().getWearingMicMode());

        ExternalSwitchMicrophoneStatus before = home.microphone;
        // 0xFF (255) is a front mode code the library rejects, so it answers
        // UNEXPECTED_RESPONSE_DATA and leaves home's microphone as it was, which shows that no
        // call was made.
        Result<SwitchMicrophoneStatus> bad = library.switchMicrophone(0, 0xFF, 0);
        assertEquals(Result.State.UNEXPECTED_RESPONSE_DATA, bad.getState());
        assertEquals(before, home.microphone);
    }

    @Test
    public void launchOpensTheMirzaAppOnlyInSpacesMode() {
        home.spacesMode = 0;
        // With spaces mode off, the spaces-mode check wins over the missing activity.
        assertEquals(Result.State.MIRZA_APP_NOT_IN_SPACES_MODE, library.transitionToMirzaAppInSpacesMode(activity).getState());

        home.spacesMode = 1;
        // In spaces mode but with no BaseKitActivity installed, the app is reported as not found.
        assertEquals(Result.State.NOT_FOUND_MIRZA_APP, library.transitionToMirzaAppInSpacesMode(activity).getState());

        MirzaHomeStandIn.installBaseKitActivity(application);
        Result<SpacesModeStatus> launched = library.transitionToMirzaAppInSpacesMode(activity);
        assertEquals(Result.State.SUCCESS, launched.getState());
        // A successful launch carries no data.
        assertNull(launched.getData());
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(MirzaHomeStandIn.BASE_KIT_ACTIVITY, started.getComponent().getClassName());

        home.paired = false;
        // Being unpaired wins over spaces mode being on and the activity being present.
        assertEquals(Result.State.GLASS_NOT_PAIRED, library.transitionToMirzaAppInSpacesMode(activity).getState());
    }

    @Test
    public void glassEventsReachTheirCallbacksAndUnknownCodesAreDropped() throws Exception {
        List<Object> events = new ArrayList<>();
        library.setBatteryLevelCallback(new BatteryLevelCallback() {
            @Override
            public void onBatteryLevelChanged(int value) {
                events.add(value);
            }
        });
        library.setGlassStatusCallback(new GlassStatusCallback() {
            @Override
            public void onGlassStatusChanged(GlassStatus status) {
                events.add(status.getBluetoothState());
            }
        });
        library.setSpacesModeStatusCallback(new SpacesModeStatusCallback() {
            @Override
            public void onSpacesModeStatusChanged(SpacesModeStatus status) {
                events.add(status);
            }
        });
        library.setDisplayStatusCallback(events::add);
        library.setPowerOffCallback(() -> events.add("power off"));
        library.setGlassTouchGestureStatusCallback(status -> events.add(status.getTouchOperation() + " "
                + status.getXCoordinate() + "," + status.getYCoordinate() + "," + status.getMovement()));

        // Each send calls the library's registered callback, and the assert follows the sends
        // directly, so every event has reached its callback by the time its send returns.
        home.sendBatteryLevel(33);
        home.sendDeviceStatus(new ExternalDeviceStatus(
                ExternalDeviceStatus.State.DISCONNECTED, ExternalDeviceStatus.State.CONNECTED, true));
        home.sendGlassSwitchMode(1);
        home.sendDisplayStatus(0);
        home.sendPowerOff();
        home.sendGlassTouchGesture(new int[] {1, 5, 10, 20, 30});
        // Mode 7, display status 2 and touch operation 3 are codes the library does not map, so
        // these three sends add nothing.
        home.sendGlassSwitchMode(7);
        home.sendDisplayStatus(2);
        home.sendGlassTouchGesture(new int[] {3, 0, 0, 0, 0});

        // The events are expected in send order: battery 33, Bluetooth DISCONNECTED from the
        // device status, mode 1 as ON, display 0 as OFF, the power-off event, then gesture
        // {1,5,10,20,30} as NEXT at x 10 and y 20 with movement 30.
        assertEquals(List.of(33, GlassStatus.ConnectionState.DISCONNECTED, SpacesModeStatus.ON, DisplayStatus.OFF,
                "power off", GlassTouchGestureStatus.TouchOperation.NEXT + " 10,20,30"), events);
    }

    @Test
    public void requestsNeedAPairedAndConnectedGlass() {
        home.connected = false;
        // A glass that is paired but not connected gives GLASS_NOT_CONNECTED.
        assertEquals(Result.State.GLASS_NOT_CONNECTED, library.getBatteryLevel().getState());
        home.paired = false;
        // With the glass neither paired nor connected, GLASS_NOT_PAIRED is reported, and
        // spacesMode staying 0 shows that spacesModeOn never reached the service.
        assertEquals(Result.State.GLASS_NOT_PAIRED, library.spacesModeOn().getState());
        assertEquals(0, home.spacesMode);
    }

    @Test
    public void logsAreWrittenOnlyWhenEnabled() {
        // Clearing drops anything logged while connecting.
        ShadowLog.clear();
        library.getBatteryLevel();
        // Logging is off by default, so nothing is written under the MirzaLibrary tag.
        assertTrue(ShadowLog.getLogsForTag("MirzaLibrary").isEmpty());

        library.setLogEnable(true);
        library.getBatteryLevel();
        // 80 is home's default battery level.
        assertEquals("Get battery level result: 80%", ShadowLog.getLogsForTag("MirzaLibrary").get(0).msg);
    }
}
