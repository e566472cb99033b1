package com.galsanex.mirza.recordlibrary;

import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * This records mono 16-bit PCM at 44100 Hz and writes the raw samples with no header. Each
 * successful start launches one writer thread.
 */
public class AudioRecorderHandler {

    private static final String TAG = "AudioRecorderHandler";
    private boolean isRecording = false;
    private AudioRecord audioRecord;
    private Thread writerThread;
    private File outputFile;

    /**
     * Starts recording audio from a specific audio device and saves the output to a specified file path.
     *
     * @param device         The audio device to record the audio from.
     * @param filepath       The file path where the recorded audio will be saved.
     */
    public void startRecordingWithDevice(AudioDeviceInfo device, String filepath) {
        // A null device only logs and returns. No file is created and no recording starts.
        if (device == null) {
            Log.e(TAG, "AudioDeviceInfo is null");
            return;
        }

        // A recording still running is stopped first, so that its recorder and writer don't go on.
        if (audioRecord != null) {
            stopRecording();
        }

        try {
            // Prepare the output file
            outputFile = new File(filepath);
            // An existing file is reused, and the writer thread truncates it when it opens the
            // output stream.
            if (!outputFile.exists()) {
                // Create parent directories if they don't exist
                File parentDir = outputFile.getParentFile();
                if (parentDir != null && !parentDir.exists()) {
                    boolean dirsCreated = parentDir.mkdirs();
                    if (!dirsCreated) {
                        Log.e(TAG, "Failed to create directory: " + parentDir.getAbsolutePath());
                        return;
                    }
                }
                // Create the file
                boolean fileCreated = outputFile.createNewFile();
                // createNewFile returns false if the file appeared after the exists check. That
                // case is treated as a failure.
                if (!fileCreated) {
                    Log.e(TAG, "Failed to create output file: " + filepath);
                    return;
                }
            }

            int sampleRate = 44100;
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            // Mono 16-bit PCM takes 2 bytes per sample, so 44100 Hz is 88200 bytes per second.
            // This buffer is the platform minimum for that format.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);

            // getMinBufferSize reports failure through these negative codes, which must not reach
            // the builder as a size.
            if (bufferSize == AudioRecord.ERROR || bufferSize == AudioRecord.ERROR_BAD_VALUE) {
                Log.e(TAG, "Invalid buffer size");
                return;
            }

            AudioRecord.Builder builder = new AudioRecord.Builder();
            builder.setAudioSource(MediaRecorder.AudioSource.MIC);
            AudioFormat format = new AudioFormat.Builder().setEncoding(AudioFormat.ENCODING_PCM_16BIT).setSampleRate(sampleRate).setChannelMask(AudioFormat.CHANNEL_IN_MONO).build();
            builder.setAudioFormat(format);
            builder.setBufferSizeInBytes(bufferSize);

            audioRecord = builder.build();
            // If the device cannot be set as preferred, the recorder is released and the method
            // returns before startRecording, so nothing is written.
            boolean setDeviceSuccess = audioRecord.setPreferredDevice(device);
            if (!setDeviceSuccess) {
                Log.e(TAG, "Failed to set preferred device");
                audioRecord.release();
                audioRecord = null;
                return;
            }

            audioRecord.startRecording();
            // The flag must be true before the thread starts so that its loop condition holds on
            // entry.
            isRecording = true;
            // read() blocks while waiting for audio, so the loop runs on its own thread instead of
            // the caller's.
            writerThread = new Thread(() -> writeAudioDataToFile(bufferSize));
            writerThread.start();

        } catch (IOException e) {
            Log.e(TAG, "Error initializing recording", e);
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error", e);
        }
    }

    /**
     * Writes audio data to a file from an AudioRecord.
     *
     * @param bufferSize The size of the buffer used to read audio data from the AudioRecord.
     */
    private void writeAudioDataToFile(int bufferSize) {
        // Local reference, since stopRecording() may clear the field while this thread is running
        AudioRecord recorder = audioRecord;
        if (recorder == null) {
            return;
        }
        try (FileOutputStream fos = new FileOutputStream(outputFile)) {
            byte[] audioData = new byte[bufferSize];
            // The loop ends when stopRecording() clears the flag or the recorder leaves the
            // recording state. The stream then closes.
            while (isRecording && recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                int bytesRead = recorder.read(audioData, 0, audioData.length);
                // read() returns zero or a negative error code on failure, and only positive byte
                // counts are written.
                if (bytesRead > 0) {
                    fos.write(audioData, 0, bytesRead);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Error writing audio data to file", e);
        }
    }

    public void stopRecording() {
        // The flag is cleared first so that the writer loop exits at its next check.
        isRecording = false;
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "Error stopping recording", e);
            }
            // The writer is waited for, so the file is complete and closed when this returns.
            if (writerThread != null) {
                try {
                    writerThread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            // release() runs even when stop() threw. Nulling the field makes a repeated call only
            // log.
            audioRecord.release();
            audioRecord = null;
        }
        Log.i(TAG, "Recording stopped. File saved at: " + getOutputFilePath());
    }

    public String getOutputFilePath() {
        // This returns null before any start attempt has set the file.
        return outputFile != null ? outputFile.getAbsolutePath() : null;
    }
}
