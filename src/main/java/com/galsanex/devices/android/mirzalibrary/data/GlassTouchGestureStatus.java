package com.galsanex.devices.android.mirzalibrary.data;

/**
 * The GlassTouchGestureStatus class represents the status of a touch gesture on the glasses.
 * It contains information about the type of touch, the specific operation performed, and its coordinates and distance moved.
 * The class also includes two nested enums, TouchType and TouchOperation,
 * which define the possible types of touches and operations, respectively.
 */
public class GlassTouchGestureStatus {

    /**
     * All fields are final and assigned only in the constructor. Type and operation are not
     * null-checked, so description() throws on a null.
     */
    private final TouchType type;
    private final TouchOperation operation;
    private final int xCoordinate;
    private final int yCoordinate;
    private final int movement;

    /**
     * The constructor of the GlassTouchGestureStatus class initializes the object representing glass touch gesture status
     *
     * @param type        This enumeration defines the type of touch operation performed on the glasses
     * @param operation   a TouchOperation object, which specifies the operation performed on the glasses
     * @param xCoordinate The coordinate that represents the XCoordinate value determining the point on the glasses
     * @param yCoordinate The coordinate that represents the vertical position where the touch occurred
     * @param movement    The movement is an integer that indicates the distance moved by the touch gesture on the glasses
     */
    public GlassTouchGestureStatus(TouchType type, TouchOperation operation, int xCoordinate, int yCoordinate, int movement) {
        this.type = type;
        this.operation = operation;
        this.xCoordinate = xCoordinate;
        this.yCoordinate = yCoordinate;
        this.movement = movement;
    }

    public TouchType getTouchType() {
        return type;
    }

    public TouchOperation getTouchOperation() {
        return operation;
    }

    public int getXCoordinate() {
        return xCoordinate;
    }

    public int getYCoordinate() {
        return yCoordinate;
    }

    public int getMovement() {
        return movement;
    }

    /**
     *  This method produces a formatted string representation of the properties of a glass-touch gesture object, including its type, operation, coordinates, and movement
     *
     * @return Returns a formatted string describing the touch type, operation, coordinates, and movement of this touch gesture.
     */
    public String description() {
        // Coordinates print as "(x,y)"; for example, x=12 and y=34 give "(12,34)". Labels end in
        // the full-width colon U+FF1A.
        return "\nTouchType\uff1a" + type.name() +
               "\nTouchOperation\uff1a" + operation.name() +
               "\nCoordinate\uff1a(" + xCoordinate + "," + yCoordinate + ")" +
               "\nMovement\uff1a" + movement;
    }


    /**
     * The TouchType enum class represents the various types of touch gestures that can be performed on a display.
     */
    public enum TouchType {

        /**
         * fromCode accepts only these codes, 0 to 2. Any other value throws.
         */
        TAP(0), SWIPE(1), MOTION(2);

        private final int code;

        TouchType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * The function fromCode retrieves the corresponding enumeration value based on the provided code.
         *
         * @param code The code parameter represents the touch type, which can be any value from 0 to 2.
         *             It specifies the type of touch the user performs.
         * @return Returns the corresponding TouchType enum instance based on the code. It maps integer values (0, 1, 2) to predefined enum constants (TAP, SWIPE, MOTION).
         * @throws IllegalArgumentException if the code is unknown.
         */
        public static TouchType fromCode(int code) {
            for (TouchType state : values()) {
                if (state.getCode() == code) {
                    return state;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }

    /**
     * Codes run from 0 to 9 without gaps and are matched by value in fromCode, so a new constant
     * needs an unused code. The first and repeated long press are distinct codes, 3 and 9.
     */
    public enum TouchOperation {

        SINGLE(0), DOUBLE(1), TRIPLE(2),
        LONG_PRESS_INITIAL(3), PREVIOUS(4), NEXT(5),

        UP(6), MOVE(7), DOWN(8), LONG_PRESS_REPEAT(9);

        private final int code;

        TouchOperation(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         *  This function retrieves the corresponding enumeration member based on a given code value
         *
         * @param code The numeric code of the touch operation.
         * @return Returns a value of the 'TouchOperation' enum that matches the provided code (0 to 9).
         * @throws IllegalArgumentException if the code is unknown.
         */
        public static TouchOperation fromCode(int code) {

            // This is a linear scan over ten constants. values() returns a fresh copy of the array
            // on each call.
            for (TouchOperation state : values()) {
                if (state.getCode() == code) {
                    return state;
                }
            }
            // Any code outside 0 to 9, such as 10 or -1, throws rather than returning null.
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
