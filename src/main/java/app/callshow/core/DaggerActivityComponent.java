/*
 * Implements ActivityComponent. initialize wires all providers once, and each inject overload
 * forwards to a prebuilt members injector. App-wide objects come through anonymous factories that
 * query the ApplicationComponent on every get() and reject null. Per-activity objects come from
 * ActivityModule factories. Those providers feed the MainAdapter and CallDetailsPresenter
 * factories, which in turn feed the injectors, so the assignment order in initialize follows that
 * chain. A component is obtained only through Builder, with the module and the application
 * component both set.
 */
package app.callshow.core;

import android.support.v4.app.FragmentManager;

import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.activity.ActivityCallDetilsActivity;
import com.welvelio.callshow.ui.activity.AdBackupActivity;
import com.welvelio.callshow.ui.activity.MainActivity;
import com.welvelio.callshow.ui.activity.SettingsActivity;
import com.welvelio.callshow.ui.activity.TestActivity;
import com.welvelio.callshow.ui.activity.ThemeActivity;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger component that fills the fields of the activities. App-wide bindings are taken from
 * ApplicationComponent, per-activity ones from ActivityModule. It keeps no scoped instances, so
 * every provider asks ApplicationComponent or a factory again on each get().
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Answered by the application component, so with DaggerApplicationComponent behind it every
   * activity receives the same bus.
   */
  private Provider<RxBus> rxBusProvider;

  private Provider<BaseActivity> activityProvider;

  private Provider<FragmentManager> fragmentManagerProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() on this provider or titlesProvider calls the module
   * again.
   */
  private Provider<List<BaseFragment>> fragmentsProvider;

  private Provider<List<String>> titlesProvider;

  private Provider<MainAdapter> mainAdapterProvider;

  /**
   * There is one injector per activity type. Each is built once in initialize and reused for every
   * inject call on this component.
   */
  private MembersInjector<MainActivity> mainActivityInjector;

  private Provider<CallBlockerManager> callBlockerManagerProvider;

  private Provider<GreenDaoHelper> greenDaoHelperProvider;

  /**
   * Not wrapped in DoubleCheck, so each injection that needs a presenter asks the factory again
   * rather than sharing a cached one.
   */
  private Provider<CallDetailsPresenter> callDetailsPresenterProvider;

  private MembersInjector<ActivityCallDetilsActivity> callDetailsActivityInjector;

  private MembersInjector<SettingsActivity> settingsActivityInjector;

  private Provider<ThemeManager> themeManagerProvider;

  private MembersInjector<AdBackupActivity> adBackupActivityInjector;

  private MembersInjector<ThemeActivity> themeActivityInjector;

  private MembersInjector<TestActivity> testActivityInjector;

  /**
   * Only build() calls this, and build() has already rejected a missing dependency.
   */
  private DaggerActivityComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A provider must be assigned before any injector or factory that takes it, because create()
   * receives the field's current value.
   */
  private void initialize(final Builder builder) {
    // Forwards to the application component on every get(). Any caching happens there, not in this
    // component.
    this.rxBusProvider = new Factory<RxBus>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public RxBus get() {
        // checkNotNull turns a null from the component into an exception with this message, so a
        // broken binding fails where it is read.
        return Preconditions.checkNotNull(
            applicationComponent.rxBus(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Must be assigned before fragmentManagerProvider and titlesProvider, because both are created
    // with it.
    this.activityProvider = ActivityFactory.create(builder.activityModule);

    this.fragmentManagerProvider =
        FragmentManagerFactory.create(builder.activityModule, activityProvider);

    this.fragmentsProvider = FragmentListFactory.create(builder.activityModule);

    this.titlesProvider = TitleListFactory.create(builder.activityModule, activityProvider);

    // The no-op members injector means MainAdapter gets everything through its constructor;
    // nothing is injected into its fields afterwards.
    this.mainAdapterProvider = MainAdapterFactory.create(
        MembersInjectors.<MainAdapter>noOp(),
        fragmentManagerProvider,
        fragmentsProvider,
        titlesProvider);

    // Placed after rxBusProvider, mainAdapterProvider and titlesProvider. Above them it would
    // receive null providers, because create() captures the fields' current values.
    this.mainActivityInjector =
        MainActivityInjector.create(rxBusProvider, mainAdapterProvider, titlesProvider);

    // Like rxBusProvider, asks the application component on each get(). Behind
    // DaggerApplicationComponent that call always returns one cached manager.
    this.callBlockerManagerProvider = new Factory<CallBlockerManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public CallBlockerManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.callBlockerManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.greenDaoHelperProvider = new Factory<GreenDaoHelper>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public GreenDaoHelper get() {
        return Preconditions.checkNotNull(
            applicationComponent.greenDaoHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // Assigned after both of its providers. Placing it above them would hand the factory null
    // providers.
    this.callDetailsPresenterProvider = CallDetailsPresenterFactory.create(
        MembersInjectors.<CallDetailsPresenter>noOp(),
        callBlockerManagerProvider,
        greenDaoHelperProvider);

    // Receives the same manager and database providers as the presenter factory, so the activity
    // and its presenter get the objects the application component hands out.
    this.callDetailsActivityInjector = CallDetailsActivityInjector.create(
        rxBusProvider,
        callDetailsPresenterProvider,
        callBlockerManagerProvider,
        greenDaoHelperProvider);

    this.settingsActivityInjector = SettingsActivityInjector.create(rxBusProvider);

    // Created just before its first users. Only AdBackupActivity and ThemeActivity take it.
    this.themeManagerProvider = new Factory<ThemeManager>() {
      private final ApplicationComponent applicationComponent = builder.applicationComponent;

      @Override
      public ThemeManager get() {
        return Preconditions.checkNotNull(
            applicationComponent.themeManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.adBackupActivityInjector = AdBackupActivityInjector.create(themeManagerProvider);

    this.themeActivityInjector = ThemeActivityInjector.create(rxBusProvider, themeManagerProvider);

    // TestActivity uses the same presenter provider as the call details activity. Because that
    // provider is not cached here, each injection asks the factory afresh.
    this.testActivityInjector =
        TestActivityInjector.create(rxBusProvider, callDetailsPresenterProvider);
  }

  /**
   * Each overload forwards to its matching injector. Java chooses the overload by the argument's
   * compile-time type.
   */
  @Override
  public void inject(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ActivityCallDetilsActivity activity) {
    callDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SettingsActivity activity) {
    settingsActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(AdBackupActivity activity) {
    adBackupActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(ThemeActivity activity) {
    themeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(TestActivity activity) {
    testActivityInjector.injectMembers(activity);
  }

  /**
   * Both the module and the ApplicationComponent must be set before build().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ActivityComponent build() {
      // ActivityModule needs its activity, so it cannot be created here when missing.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Checked after the module, so when both are unset the module's message is the one reported.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // checkNotNull rejects null in the setter, so build() only has to catch a setter that was
      // never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
