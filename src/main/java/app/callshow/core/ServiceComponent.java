package app.callshow.core;

import dagger.Component;

import com.welvelio.callshow.dagger.moulde.ServiceModule;
import com.welvelio.callshow.ui.service.CallShowService;

/**
 * Service injection graph whose bindings come from ApplicationComponent.
 */
@Component(
  dependencies = ApplicationComponent.class,
  modules = ServiceModule.class
)
public interface ServiceComponent {
    void inject(CallShowService service);
}
