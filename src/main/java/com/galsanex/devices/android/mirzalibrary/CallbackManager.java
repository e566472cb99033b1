/*
 * Keeps at most one listener for each of eight kinds of event and forwards each notification to
 * the listener registered for it. A setter stores the listener in its slot and replaces any
 * earlier one. The matching notify method calls that listener directly on the caller's thread, or
 * does nothing while the slot is null. clearCallbacks empties every slot at once, after which all
 * notify calls do nothing until listeners are set again.
 */
package com.galsanex.devices.android.mirzalibrary;

import com.galsanex.devices.android.mirzalibrary.data.DisplayStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassTouchGestureStatus;
import com.galsanex.devices.android.mirzalibrary.data.ServiceState;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;
import com.galsanex.devices.android.mirzalibrary.interfaces.BatteryLevelCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.DisplayStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.GlassStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.GlassTouchGestureStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.PowerOffCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.ServiceStateCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeChangeRequestCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeStatusCallback;

/**
 * コールバック管理に特化するクラス。
 */

class CallbackManager {

    /**
     * Each field is one listener slot; null means no listener, and the notify methods check for
     * that before calling.
     */
    private ServiceStateCallback mServiceCallback;
    private BatteryLevelCallback mBatteryLevelCallback;
    private GlassStatusCallback mGlassStatusCallback;
    private SpacesModeStatusCallback mSpacesModeStatusCallback;
    private SpacesModeChangeRequestCallback mSpaceModeChangeRequestCallback;
    private DisplayStatusCallback mDisplayStatusCallback;
    private PowerOffCallback mPowerOffCallback;
    private GlassTouchGestureStatusCallback mGlassTouchGestureStatusCallback;

    /**
     * As with every setter here, passing null unregisters the listener, and a second call replaces
     * the first rather than adding to it, so only the last one registered hears events.
     */
    public void setServiceStateCallback(ServiceStateCallback serviceCallback) {
        this.mServiceCallback = serviceCallback;
    }

    public void setBatteryLevelCallback(BatteryLevelCallback batteryLevelCallback) {
        this.mBatteryLevelCallback = batteryLevelCallback;
    }

    public void setGlassStatusCallback(GlassStatusCallback glassStatusCallback) {
        this.mGlassStatusCallback = glassStatusCallback;
    }

    public void setSpacesModeStatusCallback(SpacesModeStatusCallback spacesModeStatusCallback) {
        this.mSpacesModeStatusCallback = spacesModeStatusCallback;
    }

    public void setSpaceModeChangeRequestCallback(SpacesModeChangeRequestCallback spaceModeChangeRequestCallback) {
        this.mSpaceModeChangeRequestCallback = spaceModeChangeRequestCallback;
    }

    public void setDisplayStatusCallback(DisplayStatusCallback displayStatusCallback) {
        this.mDisplayStatusCallback = displayStatusCallback;
    }

    public void setPowerOffCallback(PowerOffCallback powerOffCallback) {
        this.mPowerOffCallback = powerOffCallback;
    }

    public void setGlassTouchGestureStatusCallback(GlassTouchGestureStatusCallback glassTouchGestureStatusCallback) {
        this.mGlassTouchGestureStatusCallback = glassTouchGestureStatusCallback;
    }

    // 通知系メソッド
    public void notifyServiceState(ServiceState serviceState) {
        // The null check turns a notification sent before any registration, or after
        // clearCallbacks, into a silent no-op instead of a NullPointerException.
        if (mServiceCallback != null) {
            mServiceCallback.onServiceStateChanged(serviceState);
        }
    }

    /**
     * The level is passed on unchanged; no range check happens here.
     */
    public void notifyBatteryLevel(int batteryLevel) {
        if (mBatteryLevelCallback != null) {
            mBatteryLevelCallback.onBatteryLevelChanged(batteryLevel);
        }
    }

    public void notifyGlassStatus(GlassStatus glassStatus) {
        if (mGlassStatusCallback != null) {
            mGlassStatusCallback.onGlassStatusChanged(glassStatus);
        }
    }

    public void notifySpacesModeStatus(SpacesModeStatus spacesModeStatus) {
        if (mSpacesModeStatusCallback != null) {
            mSpacesModeStatusCallback.onSpacesModeStatusChanged(spacesModeStatus);
        }
    }

    /**
     * Delivers the outcome of a spaces mode change request to the listener stored by
     * setSpaceModeChangeRequestCallback, which is a different slot from the spaces mode status
     * listener.
     */
    public void notifySpacesModeChangeResult(Result<Integer> result) {
        if (mSpaceModeChangeRequestCallback != null) {
            mSpaceModeChangeRequestCallback.onSpacesModeChangeResult(result);
        }
    }

    public void notifyDisplayStatus(DisplayStatus displayStatus) {
        if (mDisplayStatusCallback != null) {
            mDisplayStatusCallback.onDisplayStatusChanged(displayStatus);
        }
    }

    /**
     * Carries no data; the listener learns only that the event happened.
     */
    public void notifyPowerOff() {
        if (mPowerOffCallback != null) {
            mPowerOffCallback.onPowerOff();
        }
    }

    /**
     * The status object is handed over as it is, and any exception the listener throws propagates
     * to the caller of this method.
     */
    public void notifyGlassTouchGestureStatus(GlassTouchGestureStatus status) {
        if (mGlassTouchGestureStatusCallback != null) {
            mGlassTouchGestureStatusCallback.onGlassTouchGestureStatusChanged(status);
        }
    }

    /**
     * Setting all eight slots to null drops the references to the listeners, so later notify calls
     * reach none of them.
     */
    public void clearCallbacks() {
        mServiceCallback = null;
        mBatteryLevelCallback = null;
        mGlassStatusCallback = null;
        mSpacesModeStatusCallback = null;
        mSpaceModeChangeRequestCallback = null;
        mDisplayStatusCallback = null;
        mPowerOffCallback = null;
        mGlassTouchGestureStatusCallback = null;
    }
}
