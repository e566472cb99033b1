/*
 * Holds two microphone modes and a mix mode and passes them between processes as a Parcelable.
 * Each mode is written as its integer code in the order wearing, front, mix, and the Parcel
 * constructor reads them back in the same order through the enums' fromCode lookups. The
 * no-argument constructor gives a status with every mode OFF.
 */
package com.galsanex.devices.android.mirzahome.app.services.external.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalSwitchMicrophoneStatus implements Parcelable {
    private final MicMode wearingMicMode;
    private final MicMode frontMicMode;
    private final MixMode mixMode;

    public ExternalSwitchMicrophoneStatus() {
        this.wearingMicMode = MicMode.OFF;
        this.frontMicMode = MicMode.OFF;
        this.mixMode = MixMode.OFF;
    }

    public ExternalSwitchMicrophoneStatus(MicMode wearingMicMode, MicMode frontMicMode, MixMode mixMode) {
        this.wearingMicMode = wearingMicMode;
        this.frontMicMode = frontMicMode;
        this.mixMode = mixMode;
    }

    protected ExternalSwitchMicrophoneStatus(Parcel in) {
        // A code outside an enum's set, for example 4 for MicMode, makes fromCode throw
        // IllegalArgumentException, and the whole object fails to unparcel.
        wearingMicMode = MicMode.fromCode(in.readInt());
        frontMicMode = MicMode.fromCode(in.readInt());
        mixMode = MixMode.fromCode(in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null mode would throw NullPointerException here, since getCode is called on each
        // field.
        dest.writeInt(wearingMicMode.getCode());
        dest.writeInt(frontMicMode.getCode());
        dest.writeInt(mixMode.getCode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public MicMode getWearingMicMode() {
        return wearingMicMode;
    }

    public MicMode getFrontMicMode() {
        return frontMicMode;
    }

    public MixMode getMixMode() {
        return mixMode;
    }

    /**
     * Builds text that starts with a newline and has one line per field, made from the enum names,
     * for example wearingMicMode：WEARER.
     */
    public String description() {
        return "\n" +
                "wearingMicMode：" + wearingMicMode.name() + "\n" +
                "frontMicMode：" + frontMicMode.name() + "\n" +
                "mixMode：" + mixMode.name() ;
    }

    public static final Creator<ExternalSwitchMicrophoneStatus> CREATOR = new Creator<ExternalSwitchMicrophoneStatus>() {
        @Override
        public ExternalSwitchMicrophoneStatus createFromParcel(Parcel in) {
            return new ExternalSwitchMicrophoneStatus(in);
        }

        @Override
        public ExternalSwitchMicrophoneStatus[] newArray(int size) {
            return new ExternalSwitchMicrophoneStatus[size];
        }
    };


    /**
     * Codes run from 0 to 3 and then jump to 0xFF (255) for OTHER, so the values 4 to 254 have no
     * constant.
     */
    public enum MicMode {
        OFF(0), // OFF
        WEARER(1), // 着用者
        AMBIENT(2), // AMBIENT
        FRONT(3),// フロント
        OTHER(0xFF); // その他

        private final int code;

        MicMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Returns the first constant whose code equals the argument; because the codes are
         * distinct, at most one can match.
         */
        public static MicMode fromCode(int code) {
            for (MicMode e : values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }

    public enum MixMode {
        OFF(0), // OFF
        ON(1), // ON
        OTHER(0xFF); // その他

        private final int code;

        MixMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Accepts only 0, 1 and 255; for example, 2 throws IllegalArgumentException.
         */
        public static MixMode fromCode(int code) {
            for (MixMode e : values()) {
                if (e.getCode() == code) {
                    return e;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
