/*
 * Builds the fragment injection graph. builder() collects an ApplicationComponent, and build()
 * checks it and runs initialize(). initialize() wraps each ApplicationComponent accessor in a
 * provider that checks for null. It then combines those providers into repository and presenter
 * factories and into one members injector per fragment type, and the inject overloads forward to
 * the matching injector. Wiring order inside initialize matters: each factory or injector receives
 * the field values assigned above it, so moving a line earlier would pass it a null provider.
 */
package app.callshow.core;

import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.ui.fragment.BlackNameFragment;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;
import com.welvelio.callshow.ui.fragment.CallLogFragment;
import com.welvelio.callshow.ui.fragment.MainShowFragment;
import com.welvelio.callshow.ui.fragment.ThemeFragment;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

/**
 * Dagger component that fills the fields of five fragments from bindings that ApplicationComponent
 * exposes. It keeps no scoped instances, so every provider asks ApplicationComponent or a factory again on
 * each get().
 */
public final class DaggerFragmentComponent implements FragmentComponent {
  /**
   * Used by four consumers: the ThemeFragment injector, the repository factory, the theme
   * presenter factory and the MainShowFragment injector.
   */
  private Provider<ThemeManager> themeManagerProvider;

  private Provider<PathUtils> pathUtilsProvider;

  private MembersInjector<ThemeFragment> themeFragmentInjector;

  /**
   * Read by the theme presenter factory and directly by the MainShowFragment injector.
   */
  private Provider<ThemeApi> themeApiProvider;

  /**
   * Only the repository factory consumes this provider.
   */
  private Provider<Context> contextProvider;

  private Provider<ThemeRepository> repositoryProvider;

  private Provider<ThemePresenter> themePresenterProvider;

  private MembersInjector<MainShowFragment> mainShowFragmentInjector;

  /**
   * Shared by the CallBolockFragment injector and both presenter factories, so all three reach the
   * same ApplicationComponent accessor.
   */
  private Provider<GreenDaoHelper> daoHelperProvider;

  private MembersInjector<CallBolockFragment> callBlockFragmentInjector;

  private Provider<CallBlockerManager> callBlockerManagerProvider;

  private Provider<BlackListPresenter> blackListPresenterProvider;

  private MembersInjector<BlackNameFragment> blackNameFragmentInjector;

  private Provider<CallDetailsPresenter> callDetailsPresenterProvider;

  private MembersInjector<CallLogFragment> callLogFragmentInjector;

  /**
   * Only build() calls this, and build() has already rejected a missing ApplicationComponent.
   */
  private DaggerFragmentComponent(DaggerFragmentComponentBuilder builder) {  
    assert builder != null;
    initialize(builder);
  }

  public static DaggerFragmentComponentBuilder builder() {  
    return new DaggerFragmentComponentBuilder();
  }

  private void initialize(final DaggerFragmentComponentBuilder builder) {  
    // Each bridge copies builder.appComponent once, so later changes to the builder do not reach
    // this component. A null return from ApplicationComponent becomes a NullPointerException with the
    // given message.
    this.themeManagerProvider = new Factory<ThemeManager>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public ThemeManager get() {  
        return Preconditions.checkNotNull(
            appComponent.themeManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    this.pathUtilsProvider = new Factory<PathUtils>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public PathUtils get() {  
        return Preconditions.checkNotNull(
            appComponent.pathUtils(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // Both providers are assigned just above; putting this line first would hand the injector two
    // nulls.
    this.themeFragmentInjector =
        ThemeFragmentMembersInjector.create(themeManagerProvider, pathUtilsProvider);

    this.themeApiProvider = new Factory<ThemeApi>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public ThemeApi get() {  
        return Preconditions.checkNotNull(
            appComponent.themeApi(), "Cannot return null from a non-@Nullable component method");
      }
    };

    this.contextProvider = new Factory<Context>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public Context get() {  
        return Preconditions.checkNotNull(
            appComponent.context(), "Cannot return null from a non-@Nullable component method");
      }
    };

    // MembersInjectors.noOp() gives the factory a members injector that does nothing, so the
    // repository gets no field injection beyond these three providers.
    this.repositoryProvider = ThemeRepositoryFactory.create(
        MembersInjectors.<ThemeRepository>noOp(),
        contextProvider,
        themeManagerProvider,
        pathUtilsProvider);

    // Depends on themeApiProvider and themeManagerProvider, so both must be assigned before this
    // line.
    this.themePresenterProvider = ThemePresenterFactory.create(
        MembersInjectors.<ThemePresenter>noOp(), themeApiProvider, themeManagerProvider);

    // MainShowFragment needs four providers, including the repository and presenter providers, so
    // those two must be wired before it.
    this.mainShowFragmentInjector = MainShowFragmentMembersInjector.create(
        themeApiProvider, themeManagerProvider, repositoryProvider, themePresenterProvider);

    this.daoHelperProvider = new Factory<GreenDaoHelper>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public GreenDaoHelper get() {  
        return Preconditions.checkNotNull(
            appComponent.greenDaoHelper(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // CallBolockFragment receives only the dao helper provider.
    this.callBlockFragmentInjector = CallBolockFragmentMembersInjector.create(daoHelperProvider);

    this.callBlockerManagerProvider = new Factory<CallBlockerManager>() {
      private final ApplicationComponent appComponent = builder.appComponent;

      @Override
      public CallBlockerManager get() {  
        return Preconditions.checkNotNull(
            appComponent.callBlockerManager(),
            "Cannot return null from a non-@Nullable component method");
      }
    };

    // blackListPresenterProvider is shared by the BlackNameFragment and CallLogFragment injectors,
    // and both also receive callBlockerManagerProvider.
    this.blackListPresenterProvider = BlackListPresenterFactory.create(
        MembersInjectors.<BlackListPresenter>noOp(), callBlockerManagerProvider, daoHelperProvider);

    this.blackNameFragmentInjector =
        BlackNameFragmentMembersInjector.create(
            blackListPresenterProvider, callBlockerManagerProvider);

    // Built from the same two providers as the black list presenter, but kept as a separate
    // provider for CallLogFragment.
    this.callDetailsPresenterProvider = CallDetailsPresenterFactory.create(
        MembersInjectors.<CallDetailsPresenter>noOp(),
        callBlockerManagerProvider,
        daoHelperProvider);

    // Needs three providers assigned above; callDetailsPresenterProvider is the last of them to be
    // set.
    this.callLogFragmentInjector = CallLogFragmentMembersInjector.create(
        blackListPresenterProvider, callDetailsPresenterProvider, callBlockerManagerProvider);
  }

  /**
   * Overload resolution uses the argument's compile-time type, so a reference typed as one of the
   * five fragment classes selects that class's injector.
   */
  @Override
  public void inject(ThemeFragment themeFragment) {  
    themeFragmentInjector.injectMembers(themeFragment);
  }

  @Override
  public void inject(MainShowFragment mainShowFragment) {  
    mainShowFragmentInjector.injectMembers(mainShowFragment);
  }

  @Override
  public void inject(CallBolockFragment callBolockFragment) {  
    callBlockFragmentInjector.injectMembers(callBolockFragment);
  }

  @Override
  public void inject(BlackNameFragment blackNameFragment) {  
    blackNameFragmentInjector.injectMembers(blackNameFragment);
  }

  @Override
  public void inject(CallLogFragment callLogFragment) {  
    callLogFragmentInjector.injectMembers(callLogFragment);
  }

  /**
   * appComponent must be set before build(). The same builder may build more than once, and each
   * component then uses the same ApplicationComponent.
   */
  public static final class DaggerFragmentComponentBuilder {
    private ApplicationComponent appComponent;

    private DaggerFragmentComponentBuilder() {}

    public FragmentComponent build() {  
      // A missing ApplicationComponent is reported here rather than on the first injection.
      if (appComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFragmentComponent(this);
    }

    /**
     * @deprecated This module is not used by this component; it is only checked for null.
     */
    @Deprecated
    public DaggerFragmentComponentBuilder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Rejects null right away with a NullPointerException, so build() fails only when this method
     * was never called.
     */
    public DaggerFragmentComponentBuilder appComponent(ApplicationComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
