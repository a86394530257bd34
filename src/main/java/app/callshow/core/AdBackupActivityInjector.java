/*
 * Fills an AdBackupActivity's mThemeManager field from a ThemeManager provider when injectMembers
 * runs, so the field is only set after injection. create() only wraps the constructor.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.activity.AdBackupActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdBackupActivityInjector implements MembersInjector<AdBackupActivity> {
  private final Provider<ThemeManager> themeManagerProvider;

  public AdBackupActivityInjector(Provider<ThemeManager> themeManagerProvider) {
    // Java assert statements only run when assertions are enabled, so without them a null provider
    // fails later, at get().
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
  }

  @Override
  public void injectMembers(AdBackupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so a shared ThemeManager comes back only if the provider
    // returns one.
    instance.mThemeManager = themeManagerProvider.get();
  }

  public static MembersInjector<AdBackupActivity> create(
      Provider<ThemeManager> themeManagerProvider) {
    return new AdBackupActivityInjector(themeManagerProvider);
  }
}
