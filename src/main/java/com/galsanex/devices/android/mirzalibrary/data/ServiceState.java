package com.galsanex.devices.android.mirzalibrary.data;

/**
 *  The ServiceState enum class defines the running state of services within an application.
 */
public enum ServiceState {

    /**
     * There is no fromCode here. The codes 0 to 5 are only exposed through getCode().
     */
    CONNECTING(0), CONNECTED(1), DISCONNECTING(2), DISCONNECTED(3), CONNECTION_ERROR(4), VERSION_INCONSISTENT(5);

    private final int code;

    ServiceState(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
