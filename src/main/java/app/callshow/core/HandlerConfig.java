/*
 * Immutable holder of one name list; the list itself is stored as passed, so the caller can still
 * change it.
 */
package app.callshow.core;

import java.util.List;

/**
 * A handler registered with CallShowApplication under one or more names.
 */
public class HandlerConfig {

    private final List<String> names;

    public HandlerConfig(List<String> names) {
        this.names = names;
    }

    public List<String> getNames() {
        return names;
    }
}
