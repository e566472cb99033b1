package com.galsanex.devices.android.mirzalibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.data.ChargeStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;
import com.galsanex.devices.android.mirzalibrary.data.ServiceState;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.interfaces.BatteryLevelCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.ChargeStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.DisplayStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.GlassStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.GlassTouchGestureStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.PowerOffCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.ServiceStateCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeChangeRequestCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SpacesModeStatusCallback;
import com.galsanex.devices.android.mirzalibrary.interfaces.SwitchMicrophoneChangeRequestCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The class provides MiRZAGlass status and notifications. MiRZA SDK provides a means for an app to connect to
 * MiRZAGlass.
 */
public class MirzaLibrary {

    /**
         * Log tag.
         */
    private static final String TAG = "MirzaLibrary";

    /**
         * LibraryLog.
         */
    private final LibraryLog mLog = new LibraryLog(TAG, false);

    /**
         * Library version.
         * This defaults to 1.0.0, and is set to the value defined in the resources when startMonitoring() is called.
         */
    private String mLibraryVersion = "1.0.0";

    /**
         * Callback manager.
         */
    private final CallbackManager mCallbackManager = new CallbackManager();

    /**
         * Service manager.
         */
    private final ServiceManager mServiceManager = new ServiceManager(this, mLog, mCallbackManager);

    /**
         * Executor.
         */
    private ExecutorService mExecutor;

    /**
         * Sets whether to output logs.
         *
         * @param isLogEnable `true` to output logs, `false` to not output logs.
         */
    public void setLogEnable(boolean isLogEnable) {
        mLog.setLogEnable(isLogEnable);
    }

    /**
         * Starts monitoring connection status with the MiRZAGlass.
         * This method binds to MiRZA HOME service.
         *
         * @param activity Activity.
         */
    public void startMonitoring(Activity activity) {
        mLog.debug("Starting monitoring");
        // The version is read before binding, so getVersion reports the resource value from now
        // on. Before the first call it returns the default "1.0.0".
        mLibraryVersion = getLibraryVersion(activity);
        mServiceManager.bindService(activity);
        // The executor exists only from here on, so every *Async method needs startMonitoring to
        // have run first. Once stopMonitoring shuts it down, new tasks are rejected. Because it is
        // single-threaded, async requests run one at a time in the order they were submitted.
        // Their callbacks fire on that worker thread, not on the caller's thread.
        mExecutor = Executors.newSingleThreadExecutor();
    }

    /**
         * Stops monitoring connection status with the MiRZAGlass.
         *
         * @param activity Activity.
         */
    public void stopMonitoring(Activity activity) {
        if (mServiceManager.isServiceConnected()) {
            mLog.debug("Stopping monitoring");
            mServiceManager.unbindService(activity);
        }
        // Callbacks registered through the setters are cleared even if the service was never
        // connected. Tasks already queued still run, since shutdown does not cancel them. They
        // report to the callbacks that were passed to their own *Async call.
        mCallbackManager.clearCallbacks();
        mExecutor.shutdown();
    }

    /**
         * Returns the library version.
         */
    public String getVersion() {
        return mLibraryVersion;
    }

    /**
         * Checks the version consistency between MiRZA HOME and the MiRZA Library linked to the calling app.
         *
         * @return Result If successful, "Result.data" will contain a String.
         */
    public Result<String> checkVersionConsistency() {
        // The service check comes first. When it fails, its Result is returned unchanged and no
        // remote call is made. Every query and switch below follows the same pattern.
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            result = executeExternalResultHandling(() ->
                    ResultHandler.handleExternalResult(mServiceManager.checkVersionConsistency(), String.class));
        }
        // This is logged even on failure, when the data is null.
        mLog.debug("Check Version Consistency result: " + result.getData());
        return (Result<String>)result;
    }

    /**
         * Requests if the MiRZAGlass is connected.
         *
         * @return Result If successful, "Result.data" will contain a {@link GlassStatus} object.
         */
    public Result<GlassStatus> getGlassStatus() {
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            result = executeExternalResultHandling(() ->
                    ResultHandler.handleExternalResult(mServiceManager.getDeviceStatus(), GlassStatus.class));
        }
        // Data is null on every failure path, so a description is logged only for an actual
        // status.
        if (result.getData() != null) {
            mLog.debug("Get Glass status result:\n" + ((GlassStatus)result.getData()).description());
        }
        return (Result<GlassStatus>)result;
    }

    /**
         * Requests if the MiRZAGlass is connected.
         *
         * @param callback Callback function.
         */
    public void getGlassStatusAsync(GlassStatusCallback callback) {
        // The callback receives failures as Result states too, never as a thrown exception from
        // the remote call.
        mExecutor.execute(() -> {
            callback.onGlassStatus(getGlassStatus());
        });
    }

    /**
         * Gets the current battery level of MiRZAGlass.
         *
         * @return Result If successful, "Result.data" will contain the battery level of MiRZAGlass.
         */
    public Result<Integer> getBatteryLevel() {
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            result = executeExternalResultHandling(() ->
                    ResultHandler.handleExternalResult(mServiceManager.getBatteryLevel(), Integer.class));
        }
        if (result.getData() != null) {
            mLog.debug("Get battery level result: " + result.getData() + "%");
        }
        return (Result<Integer>)result;
    }

    /**
         * Gets the current battery level of MiRZAGlass.
         *
         * @param callback Callback function.
         */
    public void getBatteryLevelAsync(BatteryLevelCallback callback) {
        mExecutor.execute(() -> {
            callback.onBatteryLevel(getBatteryLevel());
        });
    }

    /**
         * Gets the current charging status of MiRZAGlass.
         *
         * @return Result If successful, "Result.data" will contain a {@link ChargeStatus} object.
         */
    public Result<ChargeStatus> getChargeStatus() {
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            result = executeExternalResultHandling(() ->
                    ResultHandler.handleExternalResult(mServiceManager.getChargeStatus(), ChargeStatus.class));
        }
        if (result.getData() != null) {
            mLog.debug("Get charge status result:" + result.getData());
        }
        return (Result<ChargeStatus>)result;
    }

    /**
         * Gets the current charging status of MiRZAGlass.
         *
         * @param callback Callback function.
         */
    public void getChargeStatusAsync(ChargeStatusCallback callback) {
        mExecutor.execute(() -> {
            callback.onChargeStatus(getChargeStatus());
        });
    }

    /**
         * Gets the spaces mode status of MiRZAGlass.
         *
         * @return Result If successful, "Result.data" will contain a {@link SpacesModeStatus} object.
         */
    public Result<SpacesModeStatus> getSpacesModeStatus() {
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            result = executeExternalResultHandling(() ->
                    ResultHandler.handleExternalResult(mServiceManager.getSpacesModeStatus(), SpacesModeStatus.class));
        }
        if (result.getData() != null) {
            mLog.debug("Get spaces mode status result:" + result.getData());
        }
        return (Result<SpacesModeStatus>)result;
    }

    /**
         * Gets the spaces mode status of MiRZAGlass.
         *
         * @param callback Callback function.
         */
    public void getSpacesModeStatusAsync(SpacesModeStatusCallback callback) {
        mExecutor.execute(() -> {
            callback.onSpacesModeStatus(getSpacesModeStatus());
        });
    }

    /**
         * Switch spaces mode of MiRZAGlass to ON.
         *
         * @return Result If successful, "Result.data" will contain a results of switch space mode.
         */
    public Result<Integer> spacesModeOn() {
        return switchSpacesMode(true);
    }

    /**
         * Switch spaces mode of MiRZAGlass to ON.
         *
         * @param callback Callback function.
         */
    public void spacesModeOnAsync(SpacesModeChangeRequestCallback callback) {
        mExecutor.execute(() -> {
            callback.onSpacesModeChangeResult(spacesModeOn());
        });
    }

    /**
         * Switch spaces mode of MiRZAGlass to OFF.
         *
         * @return Result If successful, "Result.data" will contain a results of switch space mode.
         */
    public Result<Integer> spacesModeOff() {
        return switchSpacesMode(false);
    }

    /**
         * Switch spaces mode of MiRZAGlass to OFF.
         *
         * @param callback Callback function.
         */
    public void spacesModeOffAsync(SpacesModeChangeRequestCallback callback) {
        mExecutor.execute(() -> {
            callback.onSpacesModeChangeResult(spacesModeOff());
        });
    }

    /**
         * Switches microphone of MiRZAGlass with {@link SwitchMicrophoneStatus.MicMode} and
         * {@link SwitchMicrophoneStatus.MixMode}.
         *
         * @param micMode mic mode
         * @param secondMicMode second mic mode
         * @param mixMode mix mode
         * @return Result If successful, "Result.data" will contain a {@link SwitchMicrophoneStatus} object.
         */
    public Result<SwitchMicrophoneStatus> switchMicrophone(int micMode, int secondMicMode, int mixMode) {
        Result<?> result = mServiceManager.checkServiceState();
        if (result.isSuccess()) {
            try {
                // The codes are converted before executeExternalResultHandling is entered. An
                // IllegalArgumentException from the conversion is therefore caught below, no
                // service call is made, and the result is UNEXPECTED_RESPONSE_DATA.
                final SwitchMicrophoneStatus.MicMode micModeEnum = SwitchMicrophoneStatus.MicMode.fromCode(micMode);
                final SwitchMicrophoneStatus.MicMode secondMicModeEnum =
                        SwitchMicrophoneStatus.MicMode.fromCode(secondMicMode);
                final SwitchMicrophoneStatus.MixMode mixModeEnum = SwitchMicrophoneStatus.MixMode.fromCode(mixMode);
                // The mapping runs inside the callable, so any exception it throws is converted
                // the same way as one from the service call.
                result = executeExternalResultHandling(() -> {
                    final ExternalSwitchMicrophoneStatus externalSwitchMicrophoneStatus =
                            SwitchMicrophoneMapper.mapToExternalSwitchMicrophoneStatus(
                                    micModeEnum, secondMicModeEnum, mixModeEnum);
                    return ResultHandler.handleExternalResult(mServiceManager.switchMicrophone(
                            externalSwitchMicrophoneStatus), SwitchMicrophoneStatus.class);
                });
            } catch (IllegalArgumentException e) {
                mLog.error("An unexpected value was specified.", e);
                result = Result.unexpectedResponseData(e.getLocalizedMessage());
            }
        }
        return (Result<SwitchMicrophoneStatus>)result;
    }

    /**
         * Switches microphone of MiRZAGlass with {@link SwitchMicrophoneStatus.MicMode} and
         * {@link SwitchMicrophoneStatus.MixMode}.
         *
         * @param micMode mic mode
         * @param secondMicMode second mic mode
         * @param mixMode mix mode
         * @param callback Callback function.
         */
    public void switchMicrophoneAsync(
            int micMode, int secondMicMode, int mixMode, SwitchMicrophoneChangeRequestCallback callback) {
        mExecutor.execute(() -> {
            callback.onSwitchMicrophoneChangeResult(switchMicrophone(micMode, secondMicMode, mixMode));
        });
    }

    /**
         * This is a convenience method that transition to {MiRZA App} in Spaces Mode.
         *
         * @param context context
         * @return Result If successful, "Result.data" will be null.
         */
    public Result<SpacesModeStatus> transitionToMirzaAppInSpacesMode(Context context) {
        Result<SpacesModeStatus> result = getSpacesModeStatus();
        // Only an ON status opens the app. A success with any other status gives
        // MIRZA_APP_NOT_IN_SPACES_MODE, and a failed query's own Result is returned unchanged.
        if (result.isSuccess() && result.getData() == SpacesModeStatus.ON) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    Constants.LAUNCH_MIRZA_APP_PACKAGE,
                    Constants.LAUNCH_MIRZA_APP_CLASS));
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity.
            // RESET_TASK_IF_NEEDED lets an existing task of that app come forward the way a
            // launcher start would.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                context.startActivity(intent);
                // Either success overload gives SUCCESS with null data and no message.
                result = Result.success(null);
            } catch (final ActivityNotFoundException e) {
                mLog.debug("Not found MiRZA app.");
                result = Result.notFoundMirzaApp();
            }
        } else if (result.isSuccess()) {
            mLog.debug("MiRZA app in not space mode.");
            result = Result.mirzaAppInNotSpacesMode();
        }
        return result;
    }

    /**
         * Sets a handler that will be invoked to get the status of MiRZA HOME.
         *
         * @param callback the status of MiRZA HOME
         */
    public void setServiceStateCallback(final ServiceStateCallback callback) {
        mCallbackManager.setServiceStateCallback(callback);
    }

    /**
         * Sets a handler that will be invoked to report the glass connection status.
         *
         * @param callback The callback.
         */
    public void setGlassStatusCallback(GlassStatusCallback callback) {
        mCallbackManager.setGlassStatusCallback(callback);
    }

    /**
         * Sets a handler that will be invoked to notify the battery level has changed.
         *
         * @param callback The callback.
         */
    public void setBatteryLevelCallback(BatteryLevelCallback callback) {
        mCallbackManager.setBatteryLevelCallback(callback);
    }

    /**
         * Sets a handler that will be invoked to report the status of spaces mode.
         *
         * @param callback The callback.
         */
    public void setSpacesModeStatusCallback(SpacesModeStatusCallback callback) {
        mCallbackManager.setSpacesModeStatusCallback(callback);
    }

    /**
         * Sets a handler that will be invoked to notify spaces mode change request.
         *
         * @param callback The callback.
         */
    public void setSpaceModeChangeRequestCallback(SpacesModeChangeRequestCallback callback) {
        mCallbackManager.setSpaceModeChangeRequestCallback(callback);
    }

    /**
         * Sets the callback function to receive the wearing or removal of MiRZAGlass.
         *
         * @param callback the callback function to receive the wearing or removal of MiRZAGlass.
         */
    public void setDisplayStatusCallback(DisplayStatusCallback callback) {
        mCallbackManager.setDisplayStatusCallback(callback);
    }

    /**
         * Sets the callback function to receive the power OFF status of MiRZAGlass.
         *
         * @param callback the callback function to receive the power OFF status of MiRZAGlass.
         */
    public void setPowerOffCallback(PowerOffCallback callback) {
        mCallbackManager.setPowerOffCallback(callback);
    }

    /**
         * Sets a handler that will be invoked to notify the touch gesture status of MiRZAGlass.
         *
         * @param callback the callback function to receive the touch gesture status of MiRZAGlass.
         */
    public void setGlassTouchGestureStatusCallback(final GlassTouchGestureStatusCallback callback) {
        mCallbackManager.setGlassTouchGestureStatusCallback(callback);
    }

    /**
         * Returns the library version.
         *
         * @param context context
         */
    private String getLibraryVersion(Context context) {
        return context.getString(R.string.library_version);
    }

    /**
         * Executes external result handling.
         *
         * @param callable A callable block
         * @param <T> data type
         */
    private <T> Result<T> executeExternalResultHandling(Callable<Result<T>> callable) {
        // Every remote call goes through here so that exceptions become Result states. A
        // RemoteException gives SERVICE_ERROR and an IllegalArgumentException gives
        // UNEXPECTED_RESPONSE_DATA. Anything else, such as a ClassCastException while converting
        // response data, gives UNKNOWN. The specific catches must stay ahead of the Exception
        // catch.
        try {
            return callable.call();
        } catch (RemoteException e) {
            mLog.error("executeExternalResultHandling RemoteException occurred.", e);
            // Only a RemoteException also reports CONNECTION_ERROR to the registered
            // ServiceStateCallback. That callback runs on whatever thread made the request, which
            // is the executor thread for async requests.
            mCallbackManager.notifyServiceState(ServiceState.CONNECTION_ERROR);
            return Result.serviceError(e.getLocalizedMessage());
        } catch (IllegalArgumentException e) {
            mLog.error("executeExternalResultHandling IllegalArgumentException occurred.", e);
            return Result.unexpectedResponseData(e.getLocalizedMessage());
        } catch (Exception e) {
            mLog.error("executeExternalResultHandling unexpected exception occurred.", e);
            return Result.unknown(e.getLocalizedMessage());
        }
    }

    /**
         * Switches spaces mode.
         *
         * @param isOn ON or OFF
         * @return Result
         */
    private Result<Integer> switchSpacesMode(boolean isOn) {
        final Result<?> result = mServiceManager.checkServiceState();
        // isOn picks which remote call is made. A failed service check is returned without
        // contacting the service. Either way the result also goes to the change request callback.
        final Result<Integer> switchResult = result.isSuccess() ? executeExternalResultHandling(() ->
                ResultHandler.handleExternalResult(isOn
                                ? mServiceManager.spacesModeOn() : mServiceManager.spacesModeOff(), Integer.class)) : (Result<Integer>)result;
        mCallbackManager.notifySpacesModeChangeResult(switchResult);
        return switchResult;
    }
}
