/*
 * Checks how ResultHandler turns the service's ExternalResult into a library Result for a
 * requested data type.
 */
package com.galsanex.devices.android.mirzalibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galsanex.devices.android.mirzahome.app.services.external.data.ExternalResult;

import org.junit.Test;

public class ResultHandlerTest {

    @Test
    public void successWithoutDataCarriesTheServiceMessage() {
        // The payload "done" is a String, not the Integer asked for, so data is null and the text
        // is passed on as the message.
        Result<Integer> message = ResultHandler.handleExternalResult(ExternalResult.success("done"), Integer.class);
        assertEquals(Result.State.SUCCESS, message.getState());
        assertNull(message.getData());
        assertEquals("done", message.getErrorMessage());
    }

    @Test
    public void failureStatesMapAsDocumented() {
        assertEquals(Result.State.GLASS_NOT_CONNECTED_OR_TIMEOUT,
                ResultHandler.handleExternalResult(ExternalResult.timeout(), Integer.class).getState());
        Result<Integer> unexpected =
                ResultHandler.handleExternalResult(ExternalResult.unexpectedError("broken"), Integer.class);
        // An unexpected error keeps its text as the message.
        assertEquals(Result.State.UNKNOWN, unexpected.getState());
        assertEquals("broken", unexpected.getErrorMessage());
        // A failure gives UNKNOWN with null data, even though its payload 5 is an Integer.
        Result<Integer> failure = ResultHandler.handleExternalResult(ExternalResult.failure(5), Integer.class);
        assertEquals(Result.State.UNKNOWN, failure.getState());
        assertNull(failure.getData());
    }
}
