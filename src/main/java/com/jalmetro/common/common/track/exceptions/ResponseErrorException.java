/*
 * Checked exception carrying only a detail message, passed to Exception.
 */
package com.jalmetro.common.common.track.exceptions;

public class ResponseErrorException extends Exception {
    public ResponseErrorException(String detailMessage) {
        super(detailMessage);
    }
}
