/*
 * Turns a Base64 response body back into text by decoding it to bytes and reading those bytes as
 * UTF-8.
 */
package app.callshow.core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The decoding of the config server's response bodies.
 */
public class StringUtils {

    /**
     * The server sends its JSON Base64-encoded (the protocol's encoding); this returns the JSON
     * text. Input that is not Base64 throws IllegalArgumentException.
     */
    public static String decode(String body) {
        return new String(Base64.decode(body, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
