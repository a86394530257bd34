package com.welvelio.callshow.util.exception;

/**
 * Thrown when the torch cannot be turned on: the camera permission is missing, the camera is in
 * use, or no camera was found.
 */
public class NoCameraPermissionException extends Exception {
}
