package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;

/**
 * Both methods default to no-ops, so implementers override only what they use. The requested
 * status comes wrapped in Result, while change notices pass the SpacesModeStatus directly.
 */
public interface SpacesModeStatusCallback {

    /**
     * Receives status information from the connected device regarding its current Spaces mode
     *
     * @param result This parameter is an object of type `Result<SpacesModeStatus>` which contains information about whether the function call was successful and if so, what `SpacesModeStatus` value was obtained
     */
    default void onSpacesModeStatus(Result<SpacesModeStatus> result) {
    }

    /**
     * This function is called when the status of the Spaces mode changes
     *
     * @param status The new Spaces mode status
     */
    default void onSpacesModeStatusChanged(SpacesModeStatus status) {
    }
}
