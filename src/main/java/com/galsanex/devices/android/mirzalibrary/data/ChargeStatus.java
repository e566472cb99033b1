package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The ChargeStatus enum class defines the charging status of the glasses.
 */
public enum ChargeStatus {

    /**
     * fromCode matches on these code values, not on declaration order, so changing a number
     * changes which integer maps to which constant.
     */
    OFF(0), ON(1);

    private final int code;

    ChargeStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The function fromCode retrieves the corresponding enumeration value based on the code.
     *
     * @param code The code parameter represents the charging status code
     * @return Returns the corresponding ChargeStatus enum instance based on the input code. If the code does not match any existing enum value, it throws an IllegalArgumentException.
     */
    public static ChargeStatus fromCode(int code) {
        for (ChargeStatus state : values()) {
            if (state.getCode() == code) {
                return state;
            }
        }
        // Only 0 and 1 resolve. Any other code throws rather than returning null.
        throw new IllegalArgumentException("Unknown code: " + code);
    }
}
