/*
 * Members injector for the call show service. After rejecting a null target, it writes the
 * GreenDaoHelper from its provider into mGreenDaoHelper. That field must therefore not be private
 * in CallShowService.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.service.CallShowService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets only the database helper on the call show service.
 */
public final class CallShowServiceMembersInjector implements MembersInjector<CallShowService> {
  private final Provider<GreenDaoHelper> greenDaoHelperProvider;

  public CallShowServiceMembersInjector(Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // Checked only with assertions enabled. Otherwise a null provider fails on the first
    // injectMembers.
    assert greenDaoHelperProvider != null;
    this.greenDaoHelperProvider = greenDaoHelperProvider;
  }

  @Override
  public void injectMembers(CallShowService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mGreenDaoHelper = greenDaoHelperProvider.get();
  }

  public static MembersInjector<CallShowService> create(
      Provider<GreenDaoHelper> greenDaoHelperProvider) {
    // Only wraps the constructor, so the two paths give equivalent injectors.
    return new CallShowServiceMembersInjector(greenDaoHelperProvider);
  }
}
