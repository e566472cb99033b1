package com.galsanex.devices.android.mirzalibrary.interfaces;

import com.galsanex.devices.android.mirzalibrary.data.ServiceState;

/**
 * This has one abstract method. The state arrives as a ServiceState constant, not as a raw code.
 */
public interface ServiceStateCallback {

    /**
     * A callback method receives updated information from the connected service's state
     *
     * @param state This parameter indicates the new state of a service after it changes
     */
    void onServiceStateChanged(ServiceState state);
}
