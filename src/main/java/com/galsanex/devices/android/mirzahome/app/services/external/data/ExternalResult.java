/*
 * Wraps an outcome state, an optional payload of type T and an optional message, and carries them
 * between processes as a Parcelable. Callers build instances through the static factories, each of
 * which fixes the state and leaves the unused fields null. The parcel layout is the state code,
 * then the payload through writeValue, then the message string, and the Parcel constructor must
 * read in that same order.
 */
package com.galsanex.devices.android.mirzahome.app.services.external.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalResult<T> implements Parcelable {
    private final State state;
    private final T data;
    private final String errorMessage;

    public ExternalResult(State state, T data, String errorMessage) {
        this.state = state;
        this.data = data;
        this.errorMessage = errorMessage;
    }

    protected ExternalResult(Parcel in) {
        state = State.fromCode(in.readInt());
        // readValue loads Parcelable classes through this class's own loader, which holds the data
        // classes on any thread. The cast is unchecked, so a wrong T only fails where the caller
        // uses the data.
        data = (T) in.readValue(ExternalResult.class.getClassLoader());
        errorMessage = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state.getCode());
        // data must be null or a type Parcel.writeValue can write, such as a Parcelable like
        // ExternalDeviceStatus; other types make this call throw.
        dest.writeValue(data);
        // A null message is written as null and comes back as null from readString.
        dest.writeString(errorMessage);
    }

    /**
     * The wildcard type lets one creator serve every T; the payload's real type is known only
     * after readValue.
     */
    public static final Creator<ExternalResult<?>> CREATOR = new Creator<ExternalResult<?>>() {
        @Override
        public ExternalResult<?> createFromParcel(Parcel in) {
            return new ExternalResult<>(in);
        }

        @Override
        public ExternalResult<?>[] newArray(int size) {
            return new ExternalResult[size];
        }
    };

    public State getState() {
        return state;
    }

    public T getData() {
        return data;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public static <T> ExternalResult<T> success(T data) {
        return new ExternalResult<>(State.SUCCESS, data, null);
    }

    /**
     * Because this overload is more specific, a call such as success("done") with a String
     * argument lands here, storing the text in errorMessage and leaving data null.
     */
    public static <T> ExternalResult<T> success(String message) {
        return new ExternalResult<>(State.SUCCESS, null, message);
    }

    public static <T> ExternalResult<T> failure(T data) {
        return new ExternalResult<>(State.FAILURE, data, null);
    }

    public static <T> ExternalResult<T> failure() {
        return new ExternalResult<>(State.FAILURE, null, null);
    }

    public static <T> ExternalResult<T> timeout() {
        return new ExternalResult<>(State.TIMEOUT, null, null);
    }

    public static <T> ExternalResult<T> unexpectedError(String errorMessage) {
        return new ExternalResult<>(State.UNEXPECTED_ERROR, null, errorMessage);
    }

    public static <T> ExternalResult<T> unknown() {
        return new ExternalResult<>(State.UNKNOWN, null, null);
    }

    public enum State {
        SUCCESS(0), FAILURE(1), TIMEOUT(2), UNEXPECTED_ERROR(3), UNKNOWN(4);

        private final int code;

        State(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        /**
         * Codes 0 to 4 map to the five states; any other code throws IllegalArgumentException.
         */
        public static State fromCode(int code) {
            for (State enumType : State.values()) {
                if (enumType.getCode() == code) {
                    return enumType;
                }
            }
            throw new IllegalArgumentException("Unknown code: " + code);
        }
    }
}
