package com.welvelio.callshow.dagger.moulde;

/**
 * Module of the service component. It provides nothing yet: the service's bindings come from
 * ApplicationComponent.
 */
@dagger.Module
public class ServiceModule {
}
