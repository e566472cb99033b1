package com.galsanex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioSystem;

import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/**
 * A stand-in for the glass's microphone, a device that is not rebuilt here. It lists an input
 * AudioDeviceInfo (isSource() is true) with the AudioManager and feeds the samples it is given to
 * every AudioRecord through Robolectric's ShadowAudioRecord, then no more.
 */
public class GlassMicrophoneStandIn {
    private final AudioDeviceInfo device;
    private byte[] samples = new byte[0];
    private int position;

    public GlassMicrophoneStandIn(Context context) {
        device = AudioDeviceInfoBuilder.newBuilder().build();
        Object port = ReflectionHelpers.getField(device, "mPort");
        ReflectionHelpers.setField(port, "mType", AudioSystem.DEVICE_IN_BLUETOOTH_SCO_HEADSET);
        ReflectionHelpers.setField(port, "mRole", 1);
        shadowOf(context.getSystemService(AudioManager.class)).setInputDevices(Collections.singletonList(device));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean isBlocking) {
                return read(buffer, offset, size);
            }
        });
    }

    public AudioDeviceInfo getDevice() {
        return device;
    }

    /** The samples that the recorder reads next. */
    public synchronized void feed(byte[] pcm) {
        samples = pcm;
        position = 0;
    }

    private synchronized int read(byte[] buffer, int offset, int size) {
        int count = Math.min(size, samples.length - position);
        System.arraycopy(samples, position, buffer, offset, count);
        position += count;
        return count;
    }
}
