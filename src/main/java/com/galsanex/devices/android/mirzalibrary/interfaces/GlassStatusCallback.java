package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;

/**
 * Both methods default to doing nothing. The requested status comes inside a Result, while change
 * notices carry the GlassStatus directly.
 */
public interface GlassStatusCallback {

    /**
     * The onGlassStatus function receives the latest status from a device
     *
     * @param result Result object carrying the glass status.
     */
    default void onGlassStatus(Result<GlassStatus> result) {
    }

    /**
     * The onGlassStatusChanged function receives state changes
     *
     * @param status the new GlassStatus.
     */
    default void onGlassStatusChanged(GlassStatus status) {
    }
}
