/*
 * Answers each device-service call from public fields that tests set directly. The send methods
 * update the matching field where there is one and then call the single registered callback, which
 * is null until the library registers, so sends must follow startMonitoring.
 */
package com.galsanex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IInterface;
import android.os.RemoteException;

import com.galsanex.devices.android.mirzahome.app.services.external.IExternalDeviceCallback;
import com.galsanex.devices.android.mirzahome.app.services.external.IExternalDeviceService;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalResult;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;

/**
 * A stand-in for MiRZA HOME, the host app that controls the glass; it is not rebuilt here. It holds
 * the glass's state, answers each call of the device service from it and, acting as the glass,
 * sends events through the callback that the library registers. queryLocalInterface answers null,
 * so every call crosses a Parcel as between two apps.
 */
public class MirzaHomeStandIn extends IExternalDeviceService.Stub {
    public static final String PACKAGE = "com.galsanex.devices.android.mirzahome";
    public static final String SERVICE_ACTION = PACKAGE + ".app.action.ExternalDeviceService";
    public static final String BASE_KIT_ACTIVITY = PACKAGE + ".app.ui.spaces.views.unity.BaseKitActivity";

    public String acceptedVersion = "1.0.0";
    public boolean paired = true;
    public boolean connected = true;
    public int batteryLevel = 80;
    public int chargeStatus = 0;
    public int spacesMode = 0;
    public ExternalDeviceStatus deviceStatus = new ExternalDeviceStatus(
            ExternalDeviceStatus.State.CONNECTED, ExternalDeviceStatus.State.CONNECTED, true);
    public ExternalSwitchMicrophoneStatus microphone = new ExternalSwitchMicrophoneStatus();
    private IExternalDeviceCallback callback;

    /** Lets bindService with the service's action and package reach this stand-in. */
    public static MirzaHomeStandIn install(Application application) {
        MirzaHomeStandIn standIn = new MirzaHomeStandIn();
        shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(SERVICE_ACTION).setPackage(PACKAGE),
                new ComponentName(PACKAGE, PACKAGE + ".ExternalDeviceService"), standIn);
        shadowOf(application).checkActivities(true);
        return standIn;
    }

    /** Installs the MiRZA app's BaseKitActivity, so that it can be launched. */
    public static void installBaseKitActivity(Application application) {
        ComponentName component = new ComponentName(PACKAGE, BASE_KIT_ACTIVITY);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /**
     * Android's Binder returns the interface attached for a matching descriptor, which lets
     * asInterface use the object directly, but this method answers null for every descriptor.
     */
    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public ExternalResult checkVersionConsistency(String version) {
        return acceptedVersion.equals(version)
                ? new ExternalResult<>(ExternalResult.State.SUCCESS, acceptedVersion, null)
                : ExternalResult.failure(acceptedVersion);
    }

    @Override
    public void registerCallback(IExternalDeviceCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isDeviceConnected() {
        return connected;
    }

    @Override
    public boolean isDevicePaired() {
        return paired;
    }

    @Override
    public ExternalResult getBatteryLevel() {
        return ExternalResult.success(batteryLevel);
    }

    @Override
    public ExternalResult getDeviceStatus() {
        return ExternalResult.success(deviceStatus);
    }

    @Override
    public ExternalResult getChargeStatus() {
        return ExternalResult.success(chargeStatus);
    }

    @Override
    public ExternalResult getSpacesModeStatus() {
        return ExternalResult.success(spacesMode);
    }

    @Override
    public ExternalResult spacesModeOn() {
        spacesMode = 1;
        return ExternalResult.success(spacesMode);
    }

    @Override
    public ExternalResult spacesModeOff() {
        spacesMode = 0;
        return ExternalResult.success(spacesMode);
    }

    @Override
    public ExternalResult switchMicrophone(ExternalSwitchMicrophoneStatus status) {
        microphone = status;
        return ExternalResult.success(microphone);
    }

    public void sendBatteryLevel(int percent) throws RemoteException {
        batteryLevel = percent;
        callback.onBatteryLevel(percent);
    }

    public void sendDeviceStatus(ExternalDeviceStatus status) throws RemoteException {
        deviceStatus = status;
        callback.onDeviceStatus(status);
    }

    public void sendGlassSwitchMode(int status) throws RemoteException {
        spacesMode = status;
        callback.onGlassSwitchMode(status);
    }

    public void sendDisplayStatus(int status) throws RemoteException {
        callback.onDisplayStatus(status);
    }

    public void sendPowerOff() throws RemoteException {
        callback.onPowerOff();
    }

    public void sendGlassTouchGesture(int[] value) throws RemoteException {
        callback.onGlassTouchGesture(value);
    }
}
