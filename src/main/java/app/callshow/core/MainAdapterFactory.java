/*
 * Injection factory for the main pager adapter: each get() reads the fragment manager, fragment
 * list and title list from their providers, passes them to the @Inject constructor, then hands the
 * new object to the members injector before returning it. No instance is kept between calls.
 */
package app.callshow.core;

import android.support.v4.app.FragmentManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds a MainAdapter from fresh provider values on each get(), then runs member injection on it.
 */
public final class MainAdapterFactory implements Factory<MainAdapter> {
  private final MembersInjector<MainAdapter> membersInjector;
  private final Provider<FragmentManager> fragmentManagerProvider;
  private final Provider<List<BaseFragment>> fragmentsProvider;
  private final Provider<List<String>> titlesProvider;

  public MainAdapterFactory(
      MembersInjector<MainAdapter> membersInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<List<BaseFragment>> fragmentsProvider,
      Provider<List<String>> titlesProvider) {
    // Assertions only run when the JVM enables them, so a null provider otherwise surfaces later
    // as a NullPointerException inside get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert fragmentManagerProvider != null;
    this.fragmentManagerProvider = fragmentManagerProvider;
    assert fragmentsProvider != null;
    this.fragmentsProvider = fragmentsProvider;
    assert titlesProvider != null;
    this.titlesProvider = titlesProvider;
  }

  @Override
  public MainAdapter get() {
    // Constructor arguments are fetched left to right, and member injection runs after
    // construction, so field injection cannot feed the constructor.
    return MembersInjectors.injectMembers(
        membersInjector,
        new MainAdapter(
            fragmentManagerProvider.get(), fragmentsProvider.get(), titlesProvider.get()));
  }

  public static Factory<MainAdapter> create(
      MembersInjector<MainAdapter> membersInjector,
      Provider<FragmentManager> fragmentManagerProvider,
      Provider<List<BaseFragment>> fragmentsProvider,
      Provider<List<String>> titlesProvider) {
    return new MainAdapterFactory(
        membersInjector, fragmentManagerProvider, fragmentsProvider, titlesProvider);
  }
}
