/*
 * Injection factory that asks the application module for the bus on each get(); any sharing comes
 * from the module, not from this class.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApplicationModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RxBus from provideRxBus() on every get(). A null bus throws a NullPointerException.
 */
public final class RxBusFactory implements Factory<RxBus> {
  private final ApplicationModule module;

  @Override
  public RxBus get() {
    return provideRxBus();
  }

  public RxBusFactory(ApplicationModule module) {
    // Only checked when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  public RxBus provideRxBus() {
    return Preconditions.checkNotNull(
        module.provideRxBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxBus> create(ApplicationModule module) {
    return new RxBusFactory(module);
  }
}
