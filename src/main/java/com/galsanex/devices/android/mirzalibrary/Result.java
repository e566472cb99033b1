package com.galsanex.devices.android.mirzalibrary;

/**
 * The result of a library operation.
 *
 * @param <T> Data type.
 */
public class Result<T> {
    /**
         * Possible Result states.
         */
    public enum State {
        /**
                 * Processing succeeded.
                 */
        SUCCESS(0),
        /**
                 * MiRZA service is not connected.
                 */
        SERVICE_NOT_CONNECTED(1),
        /**
                 * Service error.
                 */
        SERVICE_ERROR(2),
        /**
                 * Version inconsistency.
                 */
        VERSION_INCONSISTENT(3),
        /**
                 * MiRZA is not paired.
                 */
        GLASS_NOT_PAIRED(4),
        /**
                 * MiRZA is not connected.
                 */
        GLASS_NOT_CONNECTED(5),
        /**
                 * MiRZA has not connected on timeout.
                 */
        GLASS_NOT_CONNECTED_OR_TIMEOUT(6),
        /**
                 * Request data or response data is not as expected.
                 */
        UNEXPECTED_RESPONSE_DATA(7),
        /**
                 * MiRZA app is not installed.
                 */
        NOT_FOUND_MIRZA_APP(8),
        /**
                 * MiRZA app is not in spaces mode.
                 */
        MIRZA_APP_NOT_IN_SPACES_MODE(9),
        /**
                 * Unknown.
                 */
        UNKNOWN(10);

        /**
                 * Code.
                 */
        private final int code;

        /**
                 * Constructor.
                 *
                 * @param code Code.
                 */
        State(int code) {
            // The code is stored separately from the ordinal, so reordering the constants does not
            // change the numbers callers see. SUCCESS is 0 and UNKNOWN is 10.
            this.code = code;
        }

        /**
                 * Gets the code.
                 *
                 * @return code.
                 */
        public int getCode() {
            return this.code;
        }
    }

    /**
         * Processing status.
         */
    private final State state;

    /**
         * data.
         */
    private final T data;

    /**
         * Error message.
         */
    private final String errorMessage;

    /**
         * Constructor.
         *
         * @param state State.
         * @param data Data.
         * @param errorMessage Error message.
         */
    public Result(State state, T data, String errorMessage) {
        // Values are stored as given; nothing is checked or copied.
        this.state = state;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    /**
         * Constructor.
         *
         * @param state State.
         * @param data Data.
         */
    public Result(State state, T data) {
        // The message is always null here.
        this.state = state;
        this.data = data;
        this.errorMessage = null;
    }

    /**
         * Constructor.
         *
         * @param state State.
         */
    public Result(State state) {
        // Data and message are both null. The failure factories that carry no detail use this
        // constructor.
        this.state = state;
        this.data = null;
        this.errorMessage = null;
    }

    /**
         * Gets the state.
         *
         * @return State.
         */
    public State getState() {
        return state;
    }

    /**
         * Gets the data.
         *
         * @return Data.
         */
    public T getData() {
        return data;
    }

    /**
         * Gets the error message.
         *
         * @return Error message.
         */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
         * Generates a success Result object.
         *
         * @param data Result data.
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> success(T data) {
        // Among the factories, only this one sets data. All others leave it null.
        return new Result<>(State.SUCCESS, data);
    }

    /**
         * Generates a success Result object.
         *
         * @param errorMessage Error message.
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> success(String errorMessage) {
        // This overload stores the text as the error message on a SUCCESS result and leaves data
        // null. An argument whose static type is String selects this overload over success(T). A
        // String meant as data would therefore land in errorMessage. ResultHandler avoids this
        // because its argument is typed T.
        return new Result<>(State.SUCCESS, null, errorMessage);
    }

    /**
         * Generates an unknown Result object.
         *
         * @param errorMessage Error message.
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> unknown(String errorMessage) {
        return new Result<>(State.UNKNOWN, null, errorMessage);
    }

    /**
         * Generates a service not connect Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> serviceNotConnected() {
        return new Result<>(State.SERVICE_NOT_CONNECTED);
    }

    /**
         * Generates a Glass not connect Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> glassNotConnected() {
        return new Result<>(State.GLASS_NOT_CONNECTED);
    }

    /**
         * Generates a version inconsistency Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> versionInconsistent() {
        return new Result<>(State.VERSION_INCONSISTENT);
    }

    /**
         * Generates a not found MiRZA app Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> notFoundMirzaApp() {
        return new Result<>(State.NOT_FOUND_MIRZA_APP);
    }

    /**
         * Generates a MiRZA app in not spaces mode Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> mirzaAppInNotSpacesMode() {
        return new Result<>(State.MIRZA_APP_NOT_IN_SPACES_MODE);
    }

    /**
         * Generates a Glass not paired Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> glassNotPaired() {
        return new Result<>(State.GLASS_NOT_PAIRED);
    }

    /**
         * Generates a service error Result object.
         *
         * @param errorMessage Error message.
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> serviceError(String errorMessage) {
        return new Result<>(State.SERVICE_ERROR, null, errorMessage);
    }

    /**
         * Generates an unexpected response data Result object.
         *
         * @param errorMessage Error message.
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> unexpectedResponseData(String errorMessage) {
        return new Result<>(State.UNEXPECTED_RESPONSE_DATA, null, errorMessage);
    }

    /**
         * Generates an glass not connected or timeout Result object.
         *
         * @param <T> Data type.
         * @return The Result object.
         */
    public static <T> Result<T> glassNotConnectedOrTimeout() {
        return new Result<>(State.GLASS_NOT_CONNECTED_OR_TIMEOUT);
    }

    /**
         * Returns true if the Result state is successful, false otherwise.
         *
         * @return True if the Result state is successful
         */
    public boolean isSuccess() {
        // Only SUCCESS counts. A successful result may still have null data and a message, as from
        // success(String), so check getData before using it.
        return state == State.SUCCESS;
    }
}
