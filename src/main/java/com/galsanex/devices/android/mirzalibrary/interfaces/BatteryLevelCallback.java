package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;

/**
 * Both methods have empty defaults, so an implementer overrides only the one it needs. The
 * requested level arrives wrapped in Result, while a change arrives as a bare int.
 */
public interface BatteryLevelCallback {

    /**
     * The onBatteryLevel function receives the battery level of a device
     *
     * @param result Result object indicating whether the operation was successful, carrying the battery level.
     */
    default void onBatteryLevel(Result<Integer> result) {}

    /**
     * This function is called when the battery level of a device has changed.
     *
     * @param value The value of the battery level that has changed
     */
    default void onBatteryLevelChanged(int value) {}
}
