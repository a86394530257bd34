/*
 * Dagger factory for the RxJava call adapter factory that ApiModule supplies to Retrofit. get()
 * asks the module again on each call and throws a NullPointerException if it returns null.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public final class RxCallAdapterProviderFactory implements Factory<RxJavaCallAdapterFactory> {
  private final ApiModule module;

  @Override
  public RxJavaCallAdapterFactory get() {
    return provideRxCallAdapterFactory();
  }

  public RxCallAdapterProviderFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module's provideRxJavaCallAdapterFactory, whose name differs from this method's
   * name.
   */
  public RxJavaCallAdapterFactory provideRxCallAdapterFactory() {
    return Preconditions.checkNotNull(
        module.provideRxJavaCallAdapterFactory(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RxJavaCallAdapterFactory> create(ApiModule module) {
    return new RxCallAdapterProviderFactory(module);
  }
}
