/*
 * Lets the injection graph obtain ThemeManager through the Factory interface by delegating to
 * ApiModule; get() and provideThemeManager() take the same path and keep no instance between
 * calls.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ThemeManager from the module's provideThemeManager() on each get(). Null is rejected
 * with a NullPointerException.
 */
public final class ThemeManagerFactory implements Factory<ThemeManager> {
  private final ApiModule module;

  @Override
  public ThemeManager get() {
    return provideThemeManager();
  }

  public ThemeManagerFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  public ThemeManager provideThemeManager() {
    // A null from the module stops here instead of reaching injected fields.
    return Preconditions.checkNotNull(
        module.provideThemeManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThemeManager> create(ApiModule module) {
    return new ThemeManagerFactory(module);
  }
}
