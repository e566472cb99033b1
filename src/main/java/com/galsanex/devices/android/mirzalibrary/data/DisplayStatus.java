package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The DisplayStatus enum class defines the display status of the glasses.
 */
public enum DisplayStatus {

    /**
     * fromCode compares these integer codes, not ordinals, so reordering the constants is harmless
     * but renumbering them is not.
     */
    OFF(0), ON(1);

    private final int code;

    DisplayStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The function fromCode retrieves the corresponding enumeration value based on the provided code.
     *
     * @param code The code parameter represents the code of the display state.
     * @return Returns the corresponding DisplayStatus instance based on the input code. If the provided code does not match any existing enum values, it throws an IllegalArgumentException with a message indicating that the code is unknown.
     */
    public static DisplayStatus fromCode(int code) {
        for (DisplayStatus state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        // Codes outside 0 and 1 throw instead of yielding null, so callers never receive a null
        // status.
        throw new IllegalArgumentException("Unknown code: " + code);
    }
}
