/*
 * Fills two fields of BlackNameFragment from the providers stored at construction. create() is a
 * static shortcut to the constructor. Each injectMembers call asks both providers again, so what
 * is injected depends on how those providers are scoped.
 */
package app.callshow.core;

import com.welvelio.callshow.ui.fragment.BlackNameFragment;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the black list presenter and the call blocker on the blocked-number fragment.
 */
public final class BlackNameFragmentMembersInjector implements MembersInjector<BlackNameFragment> {
  private final Provider<BlackListPresenter> blackListPresenterProvider;
  private final Provider<CallBlockerManager> callBlockerManagerProvider;

  public BlackNameFragmentMembersInjector(
      Provider<BlackListPresenter> blackListPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider) {
    // The asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails with a NullPointerException on the first injectMembers.
    assert blackListPresenterProvider != null;
    this.blackListPresenterProvider = blackListPresenterProvider;
    assert callBlockerManagerProvider != null;
    this.callBlockerManagerProvider = callBlockerManagerProvider;
  }

  @Override
  public void injectMembers(BlackNameFragment instance) {
    // The explicit check gives a named cause instead of an NPE on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are assigned directly, so in BlackNameFragment they must not be private.
    instance.presenter = blackListPresenterProvider.get();
    instance.mCallBlockerManager = callBlockerManagerProvider.get();
  }

  public static MembersInjector<BlackNameFragment> create(
      Provider<BlackListPresenter> blackListPresenterProvider,
      Provider<CallBlockerManager> callBlockerManagerProvider) {
    return new BlackNameFragmentMembersInjector(
        blackListPresenterProvider, callBlockerManagerProvider);
  }
}
