/*
 * Converts a result from the remote service into a library Result of the type the caller asks for.
 * A SUCCESS state with data passes the data through when it already has that type, or else maps it
 * by type. SUCCESS with no data gives a success whose data is null and which keeps any message.
 * TIMEOUT and UNEXPECTED_ERROR map to their own failure states, and any other state maps to
 * UNKNOWN. MirzaLibrary calls this inside a wrapper that turns exceptions from a cast or mapper
 * into a failure Result.
 */
package com.galsanex.devices.android.mirzalibrary;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalResult;
import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalSwitchMicrophoneStatus;
import com.galsanex.devices.android.mirzalibrary.data.ChargeStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;
import com.galsanex.devices.android.mirzalibrary.data.SpacesModeStatus;
import com.galsanex.devices.android.mirzalibrary.data.SwitchMicrophoneStatus;

/**
 * This class handles the execution result.
 */
final class ResultHandler {
    /**
         * Null constructor.
         */
    private ResultHandler() {
    }

    /**
         * Handles external result.
         *
         * @param externalResult External result.
         * @param tType Data class.
         * @return Result
         */
    public static <T> Result<T> handleExternalResult(ExternalResult<?> externalResult, Class<T> tType) {
        Result<T> result = null;
        switch (externalResult.getState()) {
            case SUCCESS:
                if (externalResult.getData() != null) {
                    // Checked before the mappers, so Integer data such as a battery level is
                    // returned unchanged.
                    if (tType.isInstance(externalResult.getData())) {
                        result = Result.success(tType.cast(externalResult.getData()));
                        break;
                    }

                    if (tType == GlassStatus.class) {
                        result = Result.success((T)GlassStatusMapper.mapToGlassStatus(
                                (ExternalDeviceStatus)externalResult.getData()));
                        break;
                    }
                    if (tType == SpacesModeStatus.class) {
                        // The data is unboxed to int, so it must be an Integer or the cast throws.
                        result = Result.success((T)SpacesModeStatus.fromCode((int)externalResult.getData()));
                        break;
                    }
                    if (tType == ChargeStatus.class) {
                        result = Result.success((T)ChargeStatus.fromCode((int)externalResult.getData()));
                        break;
                    }
                    if (tType == SwitchMicrophoneStatus.class) {
                        result = Result.success((T)SwitchMicrophoneMapper.mapToSwitchMicrophoneStatus(
                                (ExternalSwitchMicrophoneStatus)externalResult.getData()));
                    }
                } else {
                    // A String argument selects the success(String) overload, which stores the
                    // text as the error message and leaves data null.
                    result = externalResult.getErrorMessage() != null
                            ? Result.success(externalResult.getErrorMessage()) : Result.success(null);
                }
                break;
            case TIMEOUT:
                // A timeout is reported as GLASS_NOT_CONNECTED_OR_TIMEOUT with no message.
                result = Result.glassNotConnectedOrTimeout();
                break;
            case UNEXPECTED_ERROR:
                result = Result.unknown(externalResult.getErrorMessage());
                break;
            default:
                // Any state other than the three above becomes UNKNOWN with a null message.
                result = Result.unknown(null);
                break;
        }
        return result;
    }
}
