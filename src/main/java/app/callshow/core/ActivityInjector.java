/*
 * A static helper that the activity injectors share. It writes the bus field of any
 * ToolsBarActivity from the provider, calling get() once per injection.
 */
package app.callshow.core;

import com.welvelio.callshow.base.ToolsBarActivity;

import javax.inject.Provider;

/**
 * Shared members-injection step of the activity injectors: sets the bus field that ToolsBarActivity
 * declares.
 */
public final class ActivityInjector {
  private ActivityInjector() {}

  public static void injectBus(ToolsBarActivity instance, Provider<RxBus> busProvider) {
    instance.mRxBus = busProvider.get();
  }
}
