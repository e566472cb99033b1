/*
 * Records from GlassMicrophoneStandIn through AudioRecorderHandler and checks that the file holds
 * exactly the bytes fed. Also checks that a null device leaves no trace.
 */
package com.galsanex.mirza.recordlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.galsanex.stubs.GlassMicrophoneStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class AudioRecorderHandlerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();
    private final AudioRecorderHandler handler = new AudioRecorderHandler();

    @Test
    public void recordsTheMicrophoneIntoANewFolder() throws Exception {
        GlassMicrophoneStandIn microphone = new GlassMicrophoneStandIn(context);
        byte[] samples = new byte[100_000];
        // A fixed seed makes the 100,000 bytes the same on every run.
        new Random(7).nextBytes(samples);
        microphone.feed(samples);
        AudioDeviceInfo device = context.getSystemService(AudioManager.class)
                .getDevices(AudioManager.GET_DEVICES_INPUTS)[0];
        // The new folder does not exist yet, so the handler must create it.
        File file = new File(folder.getRoot(), "new/glass.pcm");

        handler.startRecordingWithDevice(device, file.getPath());
        // Waits up to 500 rounds of 10 ms, five seconds in all, for the file to reach the size
        // fed.
        for (int i = 0; i < 500 && file.length() < samples.length; i++) {
            Thread.sleep(10);
        }
        handler.stopRecording();

        assertEquals(file.getAbsolutePath(), handler.getOutputFilePath());
        // GlassMicrophoneStandIn returns nothing once its buffer is used up, so the file matches
        // byte for byte.
        assertArrayEquals(samples, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aNullDeviceCreatesAndRecordsNothing() {
        File file = new File(folder.getRoot(), "none/glass.pcm");
        handler.startRecordingWithDevice(null, file.getPath());
        assertFalse(file.getParentFile().exists());
        // No device means no folder and no output path.
        assertNull(handler.getOutputFilePath());
    }
}
