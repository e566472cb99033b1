package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The GlassStatus class represents the status of the Glass device's Bluetooth and Wi-Fi connections.
 * The ConnectionState nested enum defines the possible connection states.
 */
public class GlassStatus {

    /**
     * All fields are final and set once in the constructor, so an instance never changes. The
     * states are not null-checked here.
     */
    private final ConnectionState bluetoothState;
    private final ConnectionState wifiState;
    private final boolean isAvailableSpaces;

    /**
     * A GlassStatus instance is constructed by specifying the Bluetooth state, 
     * Wi-Fi state, and whether operations in spaces are available.
     *
     * @param bluetoothState       Bluetooth connection status
     * @param wifiState            Wi-Fi connection status
     * @param isAvailableSpaces    is operations in spaces available
     */
    public GlassStatus(ConnectionState bluetoothState, ConnectionState wifiState, boolean isAvailableSpaces) {
        this.bluetoothState = bluetoothState;
        this.wifiState = wifiState;
        this.isAvailableSpaces = isAvailableSpaces;
    }

    public ConnectionState getBluetoothState() {
        return bluetoothState;
    }

    public ConnectionState getWifiState() {
        return wifiState;
    }

    public boolean isSpacesAvailable() {
        return isAvailableSpaces;
    }

    /**
     * The description() method constructs a human-readable description of a Bluetooth and Wi-Fi connection status and the availability of Spaces mode
     *
     * @return Returns a string description containing Bluetooth status, Wi-Fi status, and availability of space mode.
     */
    public String description() {
        // Each label ends in the full-width colon U+FF1A, not an ASCII colon. A null state makes
        // this throw NullPointerException, because name() is called directly.
        return "\nBluetooth\uff1a" + bluetoothState.name() +
               "\nWi-Fi\uff1a" + wifiState.name() +
               "\nSpaces Mode Available\uff1a" + isAvailableSpaces;
    }

    /**
     * This enumeration class defines the various states that the device might encounter in its connection with the host device - connected, disconnected, and unknown.
     */
    public enum ConnectionState {

        /**
         * Unlike the other enums, this one has no fromCode, so its codes are only read out through
         * getCode().
         */
        CONNECTED(0), DISCONNECTED(1), UNKNOWN(2);

        private final int code;

        ConnectionState(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
