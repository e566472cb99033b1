package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.Result;
import com.galsanex.devices.android.mirzalibrary.data.ChargeStatus;

/**
 * This has a single abstract method and no default, so every implementer must handle it. A lambda
 * can implement it.
 */
public interface ChargeStatusCallback {

    /**
     * A method receives and handles data representing a battery charge status
     *
     * @param result The result object passed to the onChargeStatus function is a Result object which
     *               represents whether an operation was successful or failed.
     */
    void onChargeStatus(Result<ChargeStatus> result);
}
