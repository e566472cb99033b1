/*
 * Converts an ExternalDeviceStatus into a GlassStatus by translating each of the two connection
 * states with mapConnectionState and copying the spaces mode flag unchanged.
 */
package com.galsanex.devices.android.mirzalibrary;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalDeviceStatus;
import com.galsanex.devices.android.mirzalibrary.data.GlassStatus;

/**
 * ExternalDeviceStatusをGlassStatusに変換するマッパークラス
 */
final class GlassStatusMapper {

    /**
     * Private so that the class is used only through its static method.
     */
    private GlassStatusMapper() {
    }


    public static GlassStatus mapToGlassStatus(ExternalDeviceStatus externalStatus) {
        // ConnectionState の変換
        GlassStatus.ConnectionState bluetoothState = mapConnectionState(externalStatus.getBluetoothState());
        GlassStatus.ConnectionState wifiState = mapConnectionState(externalStatus.getWifiState());

        return new GlassStatus(bluetoothState, wifiState, externalStatus.isSpacesModeEnable());
    }

    // State を ConnectionState に変換
    private static GlassStatus.ConnectionState mapConnectionState(ExternalDeviceStatus.State state) {
        // UNKNOWN is the starting value, so the UNKNOWN input and any constant without a case both
        // map to UNKNOWN.
        GlassStatus.ConnectionState result = GlassStatus.ConnectionState.UNKNOWN;
        // A null state makes this switch throw NullPointerException.
        switch (state) {
            case CONNECTED:
                result = GlassStatus.ConnectionState.CONNECTED;
                break;
            case DISCONNECTED:
                result = GlassStatus.ConnectionState.DISCONNECTED;
                break;
            default:
                break;
        }
        return result;
    }
}
