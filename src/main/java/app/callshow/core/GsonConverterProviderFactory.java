/*
 * Dagger factory for the Retrofit GsonConverterFactory from ApiModule. get() calls
 * provideGsonConverterFactory, which asks the module on every call and rejects null with a
 * NullPointerException.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.converter.gson.GsonConverterFactory;

public final class GsonConverterProviderFactory implements Factory<GsonConverterFactory> {
  private final ApiModule module;

  @Override
  public GsonConverterFactory get() {
    return provideGsonConverterFactory();
  }

  public GsonConverterProviderFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * The module method named here is provideGsonConverterFactory, matching this factory's public
   * method.
   */
  public GsonConverterFactory provideGsonConverterFactory() {
    return Preconditions.checkNotNull(
        module.provideGsonConverterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GsonConverterFactory> create(ApiModule module) {
    return new GsonConverterProviderFactory(module);
  }
}
