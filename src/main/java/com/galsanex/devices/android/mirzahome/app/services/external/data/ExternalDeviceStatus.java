/*
 * Holds a snapshot of Bluetooth and Wi-Fi connection state plus a spaces mode flag, and moves it
 * between processes as a Parcelable. writeToParcel writes the two state codes and then the
 * boolean, and the Parcel constructor reads them back in that same order, so the two must stay in
 * step. Each state travels as its integer code and is turned back into an enum by State.fromCode.
 */
package com.galsanex.devices.android.mirzahome.app.services.external.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ステータス情報モデル
 * 各状態の結果を保持する.
 */
public class ExternalDeviceStatus implements Parcelable  {

    private final State bluetoothState;
    private final State wifiState;
    private final boolean isAvailableSpaces;

    public ExternalDeviceStatus(State bluetoothState, State wifiState, boolean isAvailableSpaces) {
        this.bluetoothState = bluetoothState;
        this.wifiState = wifiState;
        this.isAvailableSpaces = isAvailableSpaces;
    }

    protected ExternalDeviceStatus(Parcel in) {
        // A code with no matching State, for example 5, makes fromCode throw
        // IllegalArgumentException, so the whole object fails to unparcel.
        bluetoothState = State.fromCode(in.readInt());
        wifiState = State.fromCode(in.readInt());
        isAvailableSpaces = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null state field would throw NullPointerException here, since getCode is called on it.
        dest.writeInt(bluetoothState.getCode());
        dest.writeInt(wifiState.getCode());
        dest.writeBoolean(isAvailableSpaces);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public State getBluetoothState() {
        return bluetoothState;
    }

    public State getWifiState() {
        return wifiState;
    }

    public boolean isSpacesModeEnable() {
        return isAvailableSpaces;
    }

    public String description() {
        return "\n" +
                "Bluetooth：" + bluetoothState.name() + "\n" +
                "Wi-Fi：" + wifiState.name() + "\n" +
                "SpacesMode：" + isAvailableSpaces;
    }

    public static final Creator<ExternalDeviceStatus> CREATOR = new Creator<ExternalDeviceStatus>() {
        @Override
        public ExternalDeviceStatus createFromParcel(Parcel in) {
            return new ExternalDeviceStatus(in);
        }

        @Override
        public ExternalDeviceStatus[] newArray(int size) {
            return new ExternalDeviceStatus[size];
        }
    };

    public enum State {
        CONNECTED(0), DISCONNECTED(1), UNKNOWN(2);

        private final int code;

        State(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Scans the three constants in turn; only codes 0, 1 and 2 match, and anything else
         * throws.
         */
        public static State fromCode(int code) {
            for (State e : values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
