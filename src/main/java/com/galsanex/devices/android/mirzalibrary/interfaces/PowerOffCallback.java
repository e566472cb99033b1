package com.galsanex.devices.android.mirzalibrary.interfaces;

/**
 * This has one abstract method and no parameters, so a lambda or method reference fits.
 */
public interface PowerOffCallback {

    /**
     * Defines a callback method for handling power off events.
     */
    void onPowerOff();
}
