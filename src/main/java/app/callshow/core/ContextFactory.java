/*
 * Dagger factory for the application Context held by ApplicationModule. Each get() asks the module
 * again and rejects a null result.
 */
package app.callshow.core;

import android.content.Context;

import com.welvelio.callshow.dagger.moulde.ApplicationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  @Override
  public Context get() {
    return provideContext();
  }

  public ContextFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module's provideAppContext, since the module offers no method under the factory's
   * own name.
   */
  public Context provideContext() {
    return Preconditions.checkNotNull(
        module.provideAppContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ContextFactory(module);
  }
}
