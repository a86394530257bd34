/*
 * Builds the service injection graph. builder() takes an ApplicationComponent, and build() refuses
 * to continue without one. initialize() wraps ApplicationComponent accessors in providers that
 * reject a null result, then passes the dao helper provider to the CallShowService members
 * injector. inject() simply forwards to that injector.
 */
package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ServiceModule;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.service.CallShowService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * Dagger component that injects CallShowService with a GreenDaoHelper taken from ApplicationComponent.
 * Nothing is cached, so each get() asks ApplicationComponent again.
 */
public final class DaggerServiceComponent implements ServiceComponent {
  private Provider<GreenDaoHelper> daoHelperProvider;

  private MembersInjector<CallShowService> serviceInjector;

  private Provider<Context> contextProvider;

  private DaggerServiceComponent(DaggerServiceComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerServiceComponentBuilder builder() {  
    return new DaggerServiceComponentBuilder();
  }

  private void initialize(final DaggerServiceComponentBuilder builder) {  
    // Copies builder.appComponent once, so a later appComponent() call on the builder does not
    // change what this component uses.
    this.daoHelperProvider = new Factory<GreenDaoHelper>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public GreenDaoHelper get() {  
        return Preconditions.checkNotNull(
            appComponent.greenDaoHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // daoHelperProvider is assigned just above; running this line first would pass the injector a
    // null provider.
    this.serviceInjector = CallShowServiceMembersInjector.create(daoHelperProvider);

    this.contextProvider = new Factory<Context>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public Context get() {  
        return Preconditions.checkNotNull(
            appComponent.context(), "Cannot return null from a non-@Nullable component method");
      }
    };
  }

  @Override
  public void inject(CallShowService callShowService) {  
    // The service's fields are filled from the providers built in initialize, and each injection
    // asks ApplicationComponent again.
    serviceInjector.injectMembers(callShowService);
  }

  public static final class DaggerServiceComponentBuilder {
    private ApplicationComponent appComponent;

    private DaggerServiceComponentBuilder() {}

    public ServiceComponent build() {  
      // Fails early when ApplicationComponent was never supplied.
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerServiceComponent(this);
    }

    /**
     * @deprecated This module is not used by this component; it is only checked for null.
     */
    @Deprecated
    public DaggerServiceComponentBuilder serviceModule(ServiceModule serviceModule) {
      Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Null is rejected here, so the IllegalStateException in build() only appears when this method
     * was never called.
     */
    public DaggerServiceComponentBuilder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
