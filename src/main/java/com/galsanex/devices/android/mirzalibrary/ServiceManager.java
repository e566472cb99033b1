/*
 * Binds to an external device service through an Android ServiceConnection, holds the service
 * proxy and a bound flag, and reports each connection state change through the callback manager.
 * Once connected, it checks the library version against the service and then registers a callback
 * stub. The stub's handlers convert service events into library types and forward them, but drop
 * them while the version is inconsistent. checkServiceState runs its checks in a fixed order and
 * returns the first failure: binding, then version, then pairing, then device connection. The
 * other public methods pass calls straight to the proxy, which is null before onServiceConnected
 * and after a disconnect.
 */
package com.galsanex.devices.android.mirzalibrary;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.galsanex.devices.android.mirzahome.app.services.external.IExternalDeviceCallback;
import com.galsanex.devices.android.mirzahome.app.services.external.IExternalDeviceService;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalResult;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.data.DisplayStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassTouchGestureStatus;
import com.galsanex.devices.android.mirzalibrary.data.ServiceState;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;

class ServiceManager {
    private final CallbackManager mCallbackManager;
    private final MirzaLibrary mLibrary;
    private final LibraryLog mLog;
    /**
     * Null until onServiceConnected and null again after onServiceDisconnected; the pairing and
     * connection checks copy it to a local before testing it.
     */
    private IExternalDeviceService mService;
    /**
     * Set on connect and cleared on disconnect or unbind; isServiceConnected returns it directly.
     */
    private boolean isBound;
    /**
     * Recomputed by each version check that gets a non-null result, and read by checkServiceState
     * and by every callback handler.
     */
    private boolean isNotVersionConsistent;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface turns the raw binder into a typed proxy for the service interface.
            mService = IExternalDeviceService.Stub.asInterface(service);
            isBound = true;
            // CONNECTED is sent before the version check, so listeners can receive CONNECTED
            // followed by VERSION_INCONSISTENT.
            notifyServiceState(ServiceState.CONNECTED);
            mLog.debug("Service connected");

            try {
                // The check's return value is ignored here; its outcome is kept in
                // isNotVersionConsistent. A RemoteException from either call skips callback
                // registration and reports CONNECTION_ERROR.
                checkVersionConsistency();
                mService.registerCallback(callback);
            } catch (RemoteException e) {
                mLog.error("Failed to register callback", e);
                notifyServiceState(ServiceState.CONNECTION_ERROR);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            isBound = false;
            notifyServiceState(ServiceState.DISCONNECTED);
            mLog.debug("Service disconnected");
        }
    };

    public ServiceManager(MirzaLibrary library, LibraryLog log, CallbackManager callbackManager) {
        mLibrary = library;
        mLog = log;
        mCallbackManager = callbackManager;
    }


    /**
     * Sends CONNECTING first; CONNECTED comes later and asynchronously from onServiceConnected.
     */
    public void bindService(Activity activity) {
        notifyServiceState(ServiceState.CONNECTING);
        Intent intent = new Intent(Constants.SERVICE_ACTION);
        // Setting the package makes the intent explicit, so only the service in that package is
        // bound.
        intent.setPackage(Constants.SERVICE_PACKAGE);
        boolean result = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);

        mLog.debug(String.format("MiRZA Service binding attempt: %b", result));

        // A false result means the system refused the bind request, so no connection callback will
        // follow and the error is reported at once.
        if (!result) {
            notifyServiceState(ServiceState.CONNECTION_ERROR);
            mLog.error("Failed to bind MiRZA service", null);
        }

    }

    public void unbindService(Activity activity) {
        // The guard skips unbinding when no bound connection is recorded.
        if (isBound) {
            notifyServiceState(ServiceState.DISCONNECTING);
            activity.unbindService(connection);
            // Cleared here because Android does not call onServiceDisconnected when the client
            // unbinds on its own.
            isBound = false;
        }
    }

    public boolean isServiceConnected() {
        return isBound;
    }

    /**
     * Returns true when the proxy is null or the remote call throws, because the flag starts false
     * and only a successful call overwrites it. For example, a RemoteException is logged and the
     * device counts as not connected.
     */
    private boolean isDeviceNotConnected() {
        boolean isDeviceConnected = false;

        try {
            IExternalDeviceService service = mService;
            if (service != null) {
                isDeviceConnected = service.isDeviceConnected();
            }
        } catch (RemoteException e) {
            mLog.error("Exception isDeviceConnected: ", e);
        }

        return !isDeviceConnected;
    }

    /**
     * Works like isDeviceNotConnected: a null proxy or a RemoteException counts as not paired.
     */
    private boolean isDeviceNotPaired() {
        boolean isDevicePaired = false;

        try {
            IExternalDeviceService service = mService;
            if (service != null) {
                isDevicePaired = service.isDevicePaired();
            }
        } catch (RemoteException e) {
            mLog.error("Exception isDevicePaired: ", e);
        }

        return !isDevicePaired;
    }

    private void notifyServiceState(ServiceState state) {
        mLog.debug("Service state changed to: " + state);
        mCallbackManager.notifyServiceState(state);
    }

    /**
     * Starts as a success with a null payload, and the first failing check replaces it. For
     * example, a bound, version-consistent service with an unpaired device returns glassNotPaired
     * without querying the connection. The last two checks make remote calls.
     */
    public <T> Result<T> checkServiceState() {
        Result<T> result = Result.success(null);

        if (!isServiceConnected()) {
            mLog.debug("Check Service State Error: Service not connected.");
            result = Result.serviceNotConnected();
        } else if (isNotVersionConsistent) {
            mLog.debug("Check Service State Error: Not version consistency.");
            result = Result.versionInconsistent();
        } else if (isDeviceNotPaired()) {
            mLog.debug("Check Service State Error: Not bluetooth glass device paired.");
            result = Result.glassNotPaired();
        } else if (isDeviceNotConnected()) {
            mLog.debug("Check Service State Error: Not Glass device connected.");
            result = Result.glassNotConnected();
        }

        return result;
    }


    /**
     * Sends the library version to the service. A null reply yields an unexpectedError result and
     * leaves the flag at its previous value. A non-SUCCESS reply sets the flag and notifies
     * VERSION_INCONSISTENT. A RemoteException from the remote call propagates to the caller.
     */
    public ExternalResult<String> checkVersionConsistency() throws RemoteException {
        ExternalResult<String> externalResult = mService.checkVersionConsistency(mLibrary.getVersion());

        if (externalResult != null) {
            isNotVersionConsistent = externalResult.getState() != ExternalResult.State.SUCCESS;
            if (isNotVersionConsistent) {
                notifyServiceState(ServiceState.VERSION_INCONSISTENT);
            }
        } else {
            externalResult = ExternalResult.unexpectedError("Version consistency check failed.");
        }

        return externalResult;
    }

    /**
     * This and the following methods return the service's result unchanged and let RemoteException
     * propagate.
     */
    public ExternalResult<Integer> getBatteryLevel() throws RemoteException {
        return mService.getBatteryLevel();
    }

    public ExternalResult<ExternalDeviceStatus> getDeviceStatus() throws RemoteException {
        return mService.getDeviceStatus();
    }

    public ExternalResult<Integer> getChargeStatus() throws RemoteException {
        return mService.getChargeStatus();
    }

    public ExternalResult<Integer> getSpacesModeStatus() throws RemoteException {
        return mService.getSpacesModeStatus();
    }

    public ExternalResult<Integer> spacesModeOn() throws RemoteException {
        return mService.spacesModeOn();
    }

    public ExternalResult<Integer> spacesModeOff() throws RemoteException {
        return mService.spacesModeOff();
    }

    /**
     * The caller supplies an external-form status, which SwitchMicrophoneMapper can build from
     * library enums.
     */
    public ExternalResult<ExternalSwitchMicrophoneStatus> switchMicrophone(ExternalSwitchMicrophoneStatus microphoneStatus) throws RemoteException {
        return mService.switchMicrophone(microphoneStatus);
    }

    /**
     * Every handler follows the same pattern. It throws RemoteException if the callback manager is
     * null; it drops the event with a debug log while the version is inconsistent; otherwise it
     * converts and forwards the event.
     */
    private final IExternalDeviceCallback.Stub callback = new IExternalDeviceCallback.Stub() {

        @Override
        public void onBatteryLevel(int percent) throws RemoteException {
            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    mCallbackManager.notifyBatteryLevel(percent);
                    mLog.debug("onBatteryLevel: " + percent);
                } else {
                    mLog.debug("onBatteryLevel: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }

        @Override
        public void onDeviceStatus(ExternalDeviceStatus externalDeviceStatus) throws RemoteException {

            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    // The external status is mapped to the library's glass status before
                    // forwarding.
                    mCallbackManager.notifyGlassStatus(GlassStatusMapper
                            .mapToGlassStatus(externalDeviceStatus));
                    mLog.debug("onDeviceStatus: " + externalDeviceStatus.description());
                } else {
                    mLog.debug("onDeviceStatus: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }

        @Override
        public void onGlassSwitchMode(int status) throws RemoteException {
            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    try {
                        // An IllegalArgumentException during the conversion is logged and no
                        // notification is sent.
                        SpacesModeStatus spacesModeStatus = SpacesModeStatus.fromCode(status);
                        mCallbackManager.notifySpacesModeStatus(spacesModeStatus);
                        mLog.debug("onGlassSwitchMode: Spaces Mode Status " + spacesModeStatus.name());
                    } catch (IllegalArgumentException e) {
                        mLog.error("onGlassSwitchMode: unexpected response ", e);
                    }
                } else {
                    mLog.debug("onGlassSwitchMode: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }

        @Override
        public void onDisplayStatus(int statusID) throws RemoteException {
            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    try {
                        // The status code is converted as in onGlassSwitchMode; an
                        // IllegalArgumentException during conversion is logged and no notification
                        // is sent.
                        DisplayStatus displayStatus = DisplayStatus.fromCode(statusID);
                        mCallbackManager.notifyDisplayStatus(displayStatus);
                        mLog.debug("onDisplayStatus: " + displayStatus.name());
                    } catch (IllegalArgumentException e) {
                        mLog.error("onDisplayStatus: unexpected response ", e);
                    }
                } else {
                    mLog.debug("onDisplayStatus: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }

        @Override
        public void onPowerOff() throws RemoteException {
            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    mCallbackManager.notifyPowerOff();
                    mLog.debug("onPowerOff");
                } else {
                    mLog.debug("onPowerOff: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }

        @Override
        public void onGlassTouchGesture(int[] value) throws RemoteException {
            if (mCallbackManager != null) {
                if (!isNotVersionConsistent) {
                    // The array layout is [touchType, touchOperation, x, y, movement]. For example,
                    // {1, 2, 10, 20, 30} gives x 10, y 20 and movement 30. Fewer than five elements
                    // throws ArrayIndexOutOfBoundsException, which is not caught here.
                    int index = 0;
                    int touchType = value[index++];
                    int touchOperation = value[index++];
                    int xCoordinate = value[index++];
                    int yCoordinate = value[index++];
                    int movement = value[index];
                    try {
                        // Both enum conversions run before the notification, so an
                        // IllegalArgumentException from either one is logged and nothing is
                        // forwarded.
                        GlassTouchGestureStatus glassTouchGestureStatus = new GlassTouchGestureStatus(GlassTouchGestureStatus.TouchType.fromCode(touchType),
                                GlassTouchGestureStatus.TouchOperation.fromCode(touchOperation),
                                xCoordinate,
                                yCoordinate,
                                movement);
                        mCallbackManager.notifyGlassTouchGestureStatus(glassTouchGestureStatus);
                        mLog.debug("onGlassTouchGesture: " + glassTouchGestureStatus.description());
                    } catch (IllegalArgumentException e) {
                        mLog.error("onGlassTouchGesture: unexpected response ", e);
                    }
                } else {
                    mLog.debug("onGlassTouchGesture: Not version consistency.");
                }
            } else {
                throw new RemoteException("Invalid CallbackManager.");
            }
        }
    };
}
