package com.welvelio.callshow.util.exception;

/**
 * Thrown when the torch cannot be used because the camera permission is missing.
 */
public class NoCameraPermissionException extends Exception {
}
