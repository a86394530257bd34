/*
 * Dagger factory for the OkHttpClient from ApiModule. Each get() asks the module again and rejects
 * a null client.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient();
  }

  public OkHttpClientFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Reads the module's provideBaseClient, even though the method here is named
   * provideOkHttpClient.
   */
  public OkHttpClient provideOkHttpClient() {
    return Preconditions.checkNotNull(
        module.provideBaseClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module) {
    return new OkHttpClientFactory(module);
  }
}
