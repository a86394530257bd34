/*
 * Members injector with one dependency. injectMembers rejects a null target, then writes the
 * provider's GreenDaoHelper into the fragment's mGreenDaoHelper field. That field must not be
 * private, because it is assigned from this class.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the database helper on the call blocker fragment.
 */
public final class CallBolockFragmentMembersInjector
    implements MembersInjector<CallBolockFragment> {
  private final Provider<GreenDaoHelper> greenDaoHelperProvider;

  public CallBolockFragmentMembersInjector(Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider surfaces on the first
    // injectMembers.
    assert greenDaoHelperProvider != null;
    this.greenDaoHelperProvider = greenDaoHelperProvider;
  }

  @Override
  public void injectMembers(CallBolockFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGreenDaoHelper = greenDaoHelperProvider.get();
  }

  public static MembersInjector<CallBolockFragment> create(
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // Only wraps the constructor, so both paths give an equivalent injector.
    return new CallBolockFragmentMembersInjector(greenDaoHelperProvider);
  }
}
