/*
 * Receives its three collaborators through constructor injection and keeps them in fields; the
 * @Named("AppContext") qualifier decides which Context binding the graph supplies, so an
 * unqualified Context binding does not satisfy it.
 */
package app.callshow.core;

import android.content.Context;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Holds the application context, the theme manager and the path helper for the theme screens.
 */
public class ThemeRepository {
    private Context mContext;
    private ThemeManager mThemeManager;
    private PathUtils mPathUtils;

    @Inject
    public ThemeRepository(@Named("AppContext") Context context, ThemeManager themeManager,
                           PathUtils pathUtils) {
        this.mContext = context;
        this.mThemeManager = themeManager;
        this.mPathUtils = pathUtils;
    }
}
