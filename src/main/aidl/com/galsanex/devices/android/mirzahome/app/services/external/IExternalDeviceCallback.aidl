package com.galsanex.devices.android.mirzahome.app.services.external;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;

/**
 * The glass's events, sent by MiRZA HOME to the callback the library registers.
 */
interface IExternalDeviceCallback {
    void onBatteryLevel(int percent);
    void onDeviceStatus(in ExternalDeviceStatus status);
    void onGlassSwitchMode(int status);
    void onDisplayStatus(int statusID);
    void onPowerOff();
    void onGlassTouchGesture(in int[] value);
}
