/*
 * Dagger factory for the GreenDaoHelper that ApplicationModule supplies. Each get() calls the
 * module again and turns a null helper into a NullPointerException.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApplicationModule;
import com.welvelio.callshow.db.GreenDaoHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GreenDaoHelperFactory implements Factory<GreenDaoHelper> {
  private final ApplicationModule module;

  @Override
  public GreenDaoHelper get() {
    return provideGreenDaoHelper();
  }

  public GreenDaoHelperFactory(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is stored here, so any sharing of one helper across calls depends on the module.
   */
  public GreenDaoHelper provideGreenDaoHelper() {
    return Preconditions.checkNotNull(
        module.provideGreenDaoHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GreenDaoHelper> create(ApplicationModule module) {
    return new GreenDaoHelperFactory(module);
  }
}
