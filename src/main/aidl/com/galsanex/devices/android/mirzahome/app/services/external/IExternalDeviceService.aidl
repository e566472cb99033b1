package com.galsanex.devices.android.mirzahome.app.services.external;

import com.galsanex.devices.android.mirzahome.app.services.external.IExternalDeviceCallback;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalResult;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;

/**
 * The MiRZA HOME service that the library binds to. ExternalResult is used raw: this aidl takes no
 * generic parcelable.
 */
interface IExternalDeviceService {
    ExternalResult checkVersionConsistency(String version);
    void registerCallback(IExternalDeviceCallback callback);
    boolean isDeviceConnected();
    boolean isDevicePaired();
    ExternalResult getBatteryLevel();
    ExternalResult getDeviceStatus();
    ExternalResult getChargeStatus();
    ExternalResult getSpacesModeStatus();
    ExternalResult spacesModeOn();
    ExternalResult spacesModeOff();
    ExternalResult switchMicrophone(in ExternalSwitchMicrophoneStatus status);
}
