/*
 * Injection factory for the theme service interface: it holds the module plus four providers and,
 * on each get(), fetches the base URL, HTTP client, Gson converter and RxJava call adapter and
 * passes them to the module's provideApiService. The result goes through
 * Preconditions.checkNotNull, so a null from the module becomes a NullPointerException with a
 * fixed message instead of a null injected into a dependent class.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Produces ThemeApi from the module's provideApiService(), taking the base URL, client, Gson
 * converter and RxJava call adapter from their providers.
 */
public final class ThemeApiFactory implements Factory<ThemeApi> {
  private final ApiModule module;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<GsonConverterFactory> converterProvider;

  private final Provider<RxJavaCallAdapterFactory> adapterProvider;

  @Override
  public ThemeApi get() {
    // get() and provideThemeApi() are the same path, so calling either hands back whatever the
    // module builds.
    return provideThemeApi();
  }

  public ThemeApiFactory(
      ApiModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterProvider,
      Provider<RxJavaCallAdapterFactory> adapterProvider) {
    // Assertions only run when enabled, so in a normal run a null provider is accepted here and
    // fails later, on the first get().
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  /**
   * All four providers are queried on every get(), left to right: base URL, client, converter,
   * adapter. This factory caches nothing, so reuse of a ThemeApi depends only on the module.
   */
  public ThemeApi provideThemeApi() {
    return Preconditions.checkNotNull(
        module.provideApiService(
            baseUrlProvider.get(),
            clientProvider.get(),
            converterProvider.get(),
            adapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory on every call, with no checks beyond the constructor's assertions.
   */
  public static Factory<ThemeApi> create(
      ApiModule module,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> clientProvider,
      Provider<GsonConverterFactory> converterProvider,
      Provider<RxJavaCallAdapterFactory> adapterProvider) {
    return new ThemeApiFactory(
        module, baseUrlProvider, clientProvider, converterProvider, adapterProvider);
  }
}
