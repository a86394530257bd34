/*
 * Dagger factory for the named list of fragments from ActivityModule. Each get() calls the module
 * again, which builds new fragment objects, and a null list is rejected with a
 * NullPointerException.
 */
package app.callshow.core;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FragmentListFactory implements Factory<List<BaseFragment>> {
  private final ActivityModule module;

  @Override
  public List<BaseFragment> get() {
    return provideFragments();
  }

  public FragmentListFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public List<BaseFragment> provideFragments() {
    return Preconditions.checkNotNull(
        module.provideFragments(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<BaseFragment>> create(ActivityModule module) {
    return new FragmentListFactory(module);
  }
}
