package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.data.DisplayStatus;

/**
 * This has one abstract method, so a lambda fits. The status arrives bare, without a Result
 * wrapper.
 */
public interface DisplayStatusCallback {

    /**
     * The onDisplayStatusChanged function receives a display status change and responds to it accordingly
     *
     * @param status This parameter holds the new display state after it changes
     */
    void onDisplayStatusChanged(DisplayStatus status);
}
