/*
 * Declares the injection entry points for six activities. Each overload fills the fields of the
 * activity it is given. DaggerActivityComponent implements it. It builds only when both an
 * ApplicationComponent and an ActivityModule are supplied.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.ActivityCallDetilsActivity;
import com.welvelio.callshow.ui.activity.AdBackupActivity;
import com.welvelio.callshow.ui.activity.MainActivity;
import com.welvelio.callshow.ui.activity.SettingsActivity;
import com.welvelio.callshow.ui.activity.TestActivity;
import com.welvelio.callshow.ui.activity.ThemeActivity;

import dagger.Component;

/**
 * Activity injection graph. Its app-wide bindings come from ApplicationComponent and its
 * per-activity ones (fragment manager, main tabs) from ActivityModule.
 */
@Component(
  dependencies = ApplicationComponent.class,
  modules = ActivityModule.class
)
public interface ActivityComponent {
    /**
     * Java picks the overload by the argument's compile-time type, so each activity must be passed
     * as its own class.
     */
    void inject(MainActivity activity);

    void inject(ActivityCallDetilsActivity activity);

    void inject(SettingsActivity activity);

    void inject(AdBackupActivity activity);

    void inject(ThemeActivity activity);

    void inject(TestActivity activity);
}
