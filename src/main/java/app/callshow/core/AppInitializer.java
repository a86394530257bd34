/*
 * A static entry point whose body is empty, so calling it changes no state.
 */
package app.callshow.core;

import android.app.Application;

/**
 * Early start-up hook CallShowApplication calls before building the injector. Nothing needs
 * initialising there yet, so it does nothing.
 */
public class AppInitializer {

    public static void init(Application application) {
    }
}
