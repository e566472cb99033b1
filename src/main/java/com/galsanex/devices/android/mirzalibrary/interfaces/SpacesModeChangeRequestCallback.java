package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;

/**
 * The default does nothing, so ignoring the result needs no override. The payload is a raw Integer
 * rather than a SpacesModeStatus.
 */
public interface SpacesModeChangeRequestCallback {

    /**
     * This function receives a Result object after requesting a change of the Spaces mode.
     *
     * @param result A Result object that tells whether the request was successful
     */
    default void onSpacesModeChangeResult(Result<Integer> result) {}
}
