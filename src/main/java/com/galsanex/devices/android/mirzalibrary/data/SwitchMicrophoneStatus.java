package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The SwitchMicrophoneStatus class represents the state of microphones and their mixing mode on a wearable or stationary device.
 * <br>
 * It provides methods to retrieve and describe these settings.
 */
public class SwitchMicrophoneStatus {

    /**
     * All three fields are final, so a status is fixed once built. The three-argument constructor
     * accepts nulls without checking.
     */
    private final MicMode wearingMicMode;
    private final MicMode frontMicMode;
    private final MixMode mixMode;

    /**
     * This constructor is used when creating a new SwitchMicrophoneStatus object without supplying any explicit arguments. When called, all three microphone-related attributes - wearingMicMode, frontMicMode, and mixMode - are set to their default values, which is "OFF" in each case.
     */
    public SwitchMicrophoneStatus() {
        // The no-argument form yields an all-off status: both microphone modes OFF (code 0) and
        // mixing OFF (code 0).
        this.wearingMicMode = MicMode.OFF;
        this.frontMicMode = MicMode.OFF;
        this.mixMode = MixMode.OFF;
    }

    /**
     * Represents the switch microphone status
     *
     * @param wearingMicMode       The value indicates the status of the wearer's microphone
     * @param frontMicMode         The value indicates the status of the front microphone
     * @param mixMode              enumeration that specifies the mode in which microphone input is combined
     */
    public SwitchMicrophoneStatus(MicMode wearingMicMode, MicMode frontMicMode, MixMode mixMode) {
        this.wearingMicMode = wearingMicMode;
        this.frontMicMode = frontMicMode;
        this.mixMode = mixMode;
    }

    /**
     * This function retrieves the mode of the wearer's microphone.
     *
     * @return Returns the mic mode of the wearer's microphone.
     */
    public MicMode getWearingMicMode() {
        return wearingMicMode;
    }

    /**
     * This function retrieves the mode of the front microphone.
     *
     * @return Returns the mic mode of the front microphone.
     */
    public MicMode getFrontMicMode() {
        return frontMicMode;
    }

    public MixMode getMixMode() {
        return mixMode;
    }

    /**
     * This generates a formatted string containing the values of wearingMicMode, frontMicMode, and mixMode properties of an object, with their corresponding enum names appended.
     *
     * @return Returns a human-readable description of the microphone modes and the mix mode.
     */
    public String description() {
        // This throws NullPointerException if any mode was passed as null, since name() is called
        // on each. Labels use the full-width colon U+FF1A.
        return "\nwearingMicMode\uff1a" + wearingMicMode.name() +
               "\nfrontMicMode\uff1a" + frontMicMode.name() +
               "\nmixMode\uff1a" + mixMode.name();
    }


    /**
     * This enumeration class defines the modes of a microphone: off, wearer, ambient, or front.
     */
    public enum MicMode {

        /**
         * The same MicMode type describes both the wearing and the front microphone. fromCode
         * accepts only codes 0 to 3.
         */
        OFF(0), WEARER(1), AMBIENT(2), FRONT(3);

        private final int code;

        MicMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * An enumeration class returns its corresponding entry by converting a given numeric code to an instance of a predefined type
         *
         * @param code Specifies the microphone mode status.
         * @return Returns a MicMode object that matches the provided code value, otherwise throws IllegalArgumentException for unknown codes.
         */
        public static MicMode fromCode(int code) {
            // values() returns a new array on each call, and the first constant whose code equals
            // the argument wins.
            for (MicMode state : values()) {
                if (state.getCode() == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }

    /**
     * This enumeration class defines whether multiple audio inputs (e.g., microphones) are mixed.
     */
    public enum MixMode {

        /**
         * fromCode accepts only 0 and 1 here. Any other mixing code throws.
         */
        OFF(0), ON(1);

        private final int code;

        MixMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * A function returns the corresponding enumeration value based on a provided code by searching through an array of enumerated values
         *
         * @param code The 'code' parameter refers to the sound mixing mode setting, which can either be 'OFF' or 'ON', represented by numeric codes (0 or 1).
         * @return Returns a MixMode instance corresponding with the provided code. If the provided code does not match any existing MixMode, it throws an IllegalArgumentException indicating that the code is unknown.
         */
        public static MixMode fromCode(int code) {
            for (MixMode state : values()) {
                if (state.getCode() == code) {
                    return state;
                }
            }
            // An unknown code throws rather than falling back to OFF.
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
