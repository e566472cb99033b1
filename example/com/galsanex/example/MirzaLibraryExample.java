/*
 * Runs the library once from a Robolectric Activity and prints each result instead of asserting
 * it. MirzaHomeStandIn is installed before startMonitoring so that the bind reaches it. The main
 * looper is idled so the connection is up before any request. Events are then pushed through home
 * into the callbacks set beforehand. GlassMicrophoneStandIn then feeds a fixed buffer to
 * AudioRecorderHandler, and monitoring stops last.
 */
package com.galsanex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Looper;

import com.galsanex.devices.android.mirzalibrary.MirzaLibrary;
import com.galsanex.devices.android.mirzalibrary.Result;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.interfaces.BatteryLevelCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SwitchMicrophoneChangeRequestCallback;
import com.galsanex.mirza.recordlibrary.AudioRecorderHandler;
import com.galsanex.stubs.GlassMicrophoneStandIn;
import com.galsanex.stubs.MirzaHomeStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * What an app does with the library, run from an Activity under Robolectric against the MiRZA HOME
 * and glass microphone stand-ins in stubs/. Not a test: README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class MirzaLibraryExample {

    private static void print(String what, Result<?> result) {
        // Data is left out when null, so a successful launch, whose data is null, prints only the
        // label and the state.
        System.out.println(what + ": " + result.getState() + (result.getData() != null ? " " + result.getData() : ""));
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MirzaHomeStandIn home = MirzaHomeStandIn.install(activity.getApplication());
        // Without this launcher activity, the launch below answers NOT_FOUND_MIRZA_APP instead of
        // starting it.
        MirzaHomeStandIn.installBaseKitActivity(activity.getApplication());

        MirzaLibrary library = new MirzaLibrary();
        // Callbacks are set before startMonitoring so that the CONNECTING and CONNECTED changes
        // are printed too.
        library.setServiceStateCallback(state -> System.out.println("service state: " + state));
        library.setBatteryLevelCallback(new BatteryLevelCallback() {
            @Override
            public void onBatteryLevelChanged(int value) {
                System.out.println("event: battery level " + value + "%");
            }
        });
        library.setGlassTouchGestureStatusCallback(status -> System.out.println("event: touch gesture" + status.description()));
        library.startMonitoring(activity);
        Looper looper = Looper.getMainLooper();
        // Idling the main looper lets Robolectric deliver the bound service connection before the
        // requests below.
        shadowOf(looper).idle();

        System.out.println("library version: " + library.getVersion());
        print("version consistency", library.checkVersionConsistency());
        System.out.println("glass status:" + library.getGlassStatus().getData().description());
        print("battery level", library.getBatteryLevel());
        print("charge status", library.getChargeStatus());
        print("spaces mode status", library.getSpacesModeStatus());
        print("spaces mode on", library.spacesModeOn());
        // The answer arrives on another thread, so the latch keeps the events and the launch below
        // from starting before the switch answers; await has no timeout and blocks for good if the
        // callback never runs.
        CountDownLatch done = new CountDownLatch(1);
        library.switchMicrophoneAsync(SwitchMicrophoneStatus.MicMode.WEARER.getCode(),
                SwitchMicrophoneStatus.MicMode.FRONT.getCode(), SwitchMicrophoneStatus.MixMode.ON.getCode(),
                new SwitchMicrophoneChangeRequestCallback() {
                    @Override
                    public void onSwitchMicrophoneChangeResult(Result<SwitchMicrophoneStatus> result) {
                        System.out.println("switch microphone (async): " + result.getState() + result.getData().description());
                        done.countDown();
                    }
                });
        done.await();

        home.sendBatteryLevel(64);
        // Positions 2 to 4 of the array are read as x, y and movement, so this gesture is at 120,
        // 80 with no movement.
        home.sendGlassTouchGesture(new int[] {0, 1, 120, 80, 0});

        // Spaces mode was turned on above and BaseKitActivity was installed, so this succeeds, and
        // that activity's intent is the next one recorded.
        print("launch MiRZA app", library.transitionToMirzaAppInSpacesMode(activity));
        System.out.println("started: " + shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
        print("spaces mode off", library.spacesModeOff());

        GlassMicrophoneStandIn microphone = new GlassMicrophoneStandIn(activity);
        // GlassMicrophoneStandIn hands out these 88,200 bytes and then returns nothing, so the
        // loop below ends once the file holds all of them; the loop has no time limit.
        microphone.feed(new byte[44100 * 2]);
        // The GlassMicrophoneStandIn device is the only input listed, hence index 0.
        AudioDeviceInfo device = activity.getSystemService(AudioManager.class).getDevices(AudioManager.GET_DEVICES_INPUTS)[0];
        // The recordings folder need not exist, because the recorder creates it.
        File file = new File(activity.getFilesDir(), "recordings/glass.pcm");
        AudioRecorderHandler recorder = new AudioRecorderHandler();
        recorder.startRecordingWithDevice(device, file.getPath());
        while (file.length() < 44100 * 2) {
            Thread.sleep(10);
        }
        recorder.stopRecording();
        System.out.println("recorded: " + recorder.getOutputFilePath() + " (" + file.length() + " bytes)");

        // Stopping reports DISCONNECTING through the service state callback.
        library.stopMonitoring(activity);
    }
}
