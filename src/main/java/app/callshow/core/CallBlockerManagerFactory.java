/*
 * Dagger factory for the CallBlockerManager that ApplicationModule supplies. get() goes through
 * provideCallBlockerManager, which calls the module each time and turns a null result into a
 * NullPointerException.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApplicationModule;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CallBlockerManagerFactory implements Factory<CallBlockerManager> {
  private final ApplicationModule module;

  @Override
  public CallBlockerManager get() {
    return provideCallBlockerManager();
  }

  public CallBlockerManagerFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Whether repeated calls return one shared manager depends on the module, since nothing is
   * stored here.
   */
  public CallBlockerManager provideCallBlockerManager() {
    return Preconditions.checkNotNull(
        module.provideCallBlockerManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CallBlockerManager> create(ApplicationModule module) {
    return new CallBlockerManagerFactory(module);
  }
}
