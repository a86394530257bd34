/*
 * Dagger factory for the base URL string from ApiModule. Every get() asks the module again and
 * throws a NullPointerException instead of passing on a null URL.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
  private final ApiModule module;

  @Override
  public String get() {
    return provideBaseUrl();
  }

  public BaseUrlFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  public String provideBaseUrl() {
    return Preconditions.checkNotNull(
        module.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(ApiModule module) {
    return new BaseUrlFactory(module);
  }
}
