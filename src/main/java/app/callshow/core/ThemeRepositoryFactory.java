/*
 * Produces ThemeRepository for the injection graph in two steps: constructor injection with values
 * pulled from the context, theme manager and path-helper providers, then member injection through
 * the supplied MembersInjector. Nothing is cached, so every get() returns a new repository.
 */
package app.callshow.core;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a ThemeRepository from fresh provider values on each get(), then runs member injection on
 * it.
 */
public final class ThemeRepositoryFactory implements Factory<ThemeRepository> {
  private final MembersInjector<ThemeRepository> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<ThemeManager> themeManagerProvider;
  private final Provider<PathUtils> pathUtilsProvider;

  public ThemeRepositoryFactory(
      MembersInjector<ThemeRepository> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<PathUtils> pathUtilsProvider) {
    // These asserts only check when assertions are enabled; a null argument otherwise passes here
    // and fails later in get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert themeManagerProvider != null;
    this.themeManagerProvider = themeManagerProvider;
    assert pathUtilsProvider != null;
    this.pathUtilsProvider = pathUtilsProvider;
  }

  @Override
  public ThemeRepository get() {
    // The object must be fully constructed before the injector sees it; the providers are called
    // in argument order: context, theme manager, then path helper.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ThemeRepository(
            contextProvider.get(), themeManagerProvider.get(), pathUtilsProvider.get()));
  }

  public static Factory<ThemeRepository> create(
      MembersInjector<ThemeRepository> membersInjector,
      Provider<Context> contextProvider,
      Provider<ThemeManager> themeManagerProvider,
      Provider<PathUtils> pathUtilsProvider) {
    return new ThemeRepositoryFactory(
        membersInjector, contextProvider, themeManagerProvider, pathUtilsProvider);
  }
}
