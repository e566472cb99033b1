package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;

/**
 * The default is a no-op, so no override is needed. The Result is typed with
 * SwitchMicrophoneStatus, which covers both microphones and the mix mode.
 */
public interface SwitchMicrophoneChangeRequestCallback {

    /**
     * The onSwitchMicrophoneChangeResult function receives a result object containing information about whether a microphone switching event was successful
     *
     * @param result A Result type object that indicates whether the request to switch between microphones was successful or not.
     */
    default void onSwitchMicrophoneChangeResult(Result<SwitchMicrophoneStatus> result) {}
}
