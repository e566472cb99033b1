package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The SpacesModeStatus enum is defined to represent different states of a Spaces mode, with each state associated with a unique code.
 */
public enum SpacesModeStatus {

    /**
     * fromCode matches these code values, not the declaration order.
     */
    OFF(0), ON(1);

    private final int code;

    SpacesModeStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The function fromCode retrieves the corresponding enumeration value based on the code.
     *
     * @param code The code parameter represents the state of the Spaces mode, which can be either on or off.
     * @return Returns the corresponding SpacesModeStatus instance based on the input code. If the input code does not match any existing SpacesModeStatus, it throws an IllegalArgumentException.
     */
    public static SpacesModeStatus fromCode(int code) {
        for (SpacesModeStatus state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        // Only 0 and 1 resolve. Any other code, such as 2, throws IllegalArgumentException.
        throw new IllegalArgumentException("Unknown code: " + code);
    }
}
