/*
 * Returns one constant string as the first-start app key; each call gives the same literal and
 * reads no state.
 */
package app.callshow.core;

/**
 * The app key a first start stores (CallShowApplication.initDefaultSetting). There is no key:
 * getDefault() returns the fixed marker "default", which unlocks nothing.
 */
public class DefaultKeyProvider {

    /** No key: the default marker. */
    public static String getDefault() {
        return "default";
    }
}
