package com.jalmetro.common.common.track.exceptions;

/**
 * Thrown when an event handed to tracking is not valid.
 */
public class InvalidDataException extends Exception {
    public InvalidDataException(String detailMessage) {
        super(detailMessage);
    }
}
