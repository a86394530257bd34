/*
 * Injection factory whose get() simply delegates to providePathUtils, so both entry points run the
 * module method afresh.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ApiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Supplies PathUtils from the module's provideApiHelper() and fetches an OkHttpClient from
 * clientProvider on every get(). Nothing is cached here.
 */
public final class PathUtilsFactory implements Factory<PathUtils> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  @Override
  public PathUtils get() {
    return providePathUtils();
  }

  public PathUtilsFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  public PathUtils providePathUtils() {
    // A null from the module's provideApiHelper becomes a NullPointerException carrying the
    // message, rather than a null handed to the injecting class; the client provider is queried
    // first on each call.
    return Preconditions.checkNotNull(
        module.provideApiHelper(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PathUtils> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new PathUtilsFactory(module, clientProvider);
  }
}
