/*
 * Builds the app-wide graph. initialize wraps every module factory in DoubleCheck, and each
 * accessor returns its provider's get(). ApplicationModule supplies the context, bus, database
 * helper and call blocker. ApiModule supplies the HTTP pieces that ThemeApi combines, plus
 * ThemeManager and PathUtils. Values are created lazily, so no module method runs until an
 * accessor, or a dependent component calling one, first asks for it.
 */
package app.callshow.core;

import android.content.Context;

import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.dagger.moulde.ApiModule;
import com.welvelio.callshow.dagger.moulde.ApplicationModule;
import com.welvelio.callshow.db.GreenDaoHelper;
import com.welvelio.callshow.util.CallBlockerManager;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Dagger component for the whole application. Every binding of ApplicationModule and ApiModule is
 * a singleton, so each provider is wrapped in DoubleCheck and builds its value once, on first use.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
  private Provider<Context> contextProvider;

  private Provider<RxBus> rxBusProvider;

  private Provider<GreenDaoHelper> greenDaoHelperProvider;

  private Provider<CallBlockerManager> callBlockerManagerProvider;

  /**
   * Also a singleton, so the base URL is read once per component. Any later change needs a new
   * component.
   */
  private Provider<String> baseUrlProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private Provider<RxJavaCallAdapterFactory> rxJavaCallAdapterFactoryProvider;

  private Provider<ThemeApi> themeApiProvider;

  private Provider<ThemeManager> themeManagerProvider;

  private Provider<PathUtils> pathUtilsProvider;

  /**
   * Only build() calls this, and build() has already rejected a missing module.
   */
  private DaggerApplicationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A provider must be assigned before any factory that takes it, because create() receives the
   * field's current value.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck makes the first get() create the value under a lock and every later call return
    // the cached one. Two threads asking at once still share one instance.
    this.contextProvider =
        DoubleCheck.provider(ContextFactory.create(builder.applicationModule));

    this.rxBusProvider =
        DoubleCheck.provider(RxBusFactory.create(builder.applicationModule));

    this.greenDaoHelperProvider =
        DoubleCheck.provider(GreenDaoHelperFactory.create(builder.applicationModule));

    this.callBlockerManagerProvider =
        DoubleCheck.provider(CallBlockerManagerFactory.create(builder.applicationModule));

    // The four network providers must be assigned before themeApiProvider, which receives them as
    // arguments.
    this.baseUrlProvider = DoubleCheck.provider(BaseUrlFactory.create(builder.apiModule));

    this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientFactory.create(builder.apiModule));

    this.gsonConverterFactoryProvider =
        DoubleCheck.provider(GsonConverterProviderFactory.create(builder.apiModule));

    this.rxJavaCallAdapterFactoryProvider =
        DoubleCheck.provider(RxCallAdapterProviderFactory.create(builder.apiModule));

    // ThemeApi and PathUtils share the one OkHttpClient held by okHttpClientProvider.
    this.themeApiProvider = DoubleCheck.provider(
        ThemeApiFactory.create(
            builder.apiModule,
            baseUrlProvider,
            okHttpClientProvider,
            gsonConverterFactoryProvider,
            rxJavaCallAdapterFactoryProvider));

    // ThemeManagerFactory takes no other provider, so its place in this order depends on nothing
    // above it.
    this.themeManagerProvider = DoubleCheck.provider(ThemeManagerFactory.create(builder.apiModule));

    // Needs okHttpClientProvider to be assigned first, since create() captures its current value.
    this.pathUtilsProvider =
        DoubleCheck.provider(PathUtilsFactory.create(builder.apiModule, okHttpClientProvider));
  }

  /**
   * BaseActivity has no injected fields, so this injects nothing.
   */
  @Override
  public void inject(BaseActivity activity) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  @Override
  public ThemeManager themeManager() {
    // Returns the cached singleton. The first call may run the module method and every provider it
    // depends on.
    return themeManagerProvider.get();
  }

  @Override
  public PathUtils pathUtils() {
    return pathUtilsProvider.get();
  }

  @Override
  public ThemeApi themeApi() {
    // The first call builds the base URL, OkHttpClient, Gson converter and RxJava adapter factory,
    // then the ThemeApi. Later calls return that same ThemeApi.
    return themeApiProvider.get();
  }

  @Override
  public Context context() {
    // Exposed as "AppContext" by the interface. The value comes from ApplicationModule's binding
    // and is cached on first use.
    return contextProvider.get();
  }

  @Override
  public GreenDaoHelper greenDaoHelper() {
    return greenDaoHelperProvider.get();
  }

  @Override
  public CallBlockerManager callBlockerManager() {
    return callBlockerManagerProvider.get();
  }

  @Override
  public RxBus rxBus() {
    return rxBusProvider.get();
  }

  @Override
  public PathUtils getUrlHelper() {
    // Uses the same provider as pathUtils(), so both methods return the identical object.
    return pathUtilsProvider.get();
  }

  /**
   * Both modules take a Context, so neither can be created here: build() fails when one is
   * missing.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private ApiModule apiModule;

    private Builder() {}

    public ApplicationComponent build() {
      // applicationModule is checked first, so when both are unset its message is the one
      // reported.
      if (applicationModule == null) {
        throw new IllegalStateException(
            ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        throw new IllegalStateException(ApiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // Null is rejected here, so build() only has to catch a setter that was never called.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
