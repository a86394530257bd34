package app.callshow.core;

import com.welvelio.callshow.dagger.moulde.ServiceModule;
import com.welvelio.callshow.ui.service.CallShowService;

import dagger.Component;

/**
 * Service injection graph whose bindings come from AppComponent.
 */
@Component(
  dependencies = AppComponent.class,
  modules = ServiceModule.class
)
public interface ServiceComponent {
    void inject(CallShowService service);
}
