package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.data.GlassTouchGestureStatus;

/**
 * There is a single abstract method, so a lambda can implement it. Each call carries one
 * GlassTouchGestureStatus, whose fields are final.
 */
public interface GlassTouchGestureStatusCallback {

    /**
     * The onGlassTouchGestureStatusChanged function handles changes in touch gesture status on the glasses
     *
     * @param status The status parameter represents the touch gesture status of the glass, which can be used to determine the current state or event occurring on the glass.
     */
    void onGlassTouchGestureStatusChanged(GlassTouchGestureStatus status);
}
