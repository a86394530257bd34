package app.callshow.core;

import com.welvelio.callshow.ui.fragment.BlackNameFragment;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;
import com.welvelio.callshow.ui.fragment.CallLogFragment;
import com.welvelio.callshow.ui.fragment.MainShowFragment;
import com.welvelio.callshow.ui.fragment.ThemeFragment;

import dagger.Component;

/**
 * Fragment injection graph. Its bindings come from AppComponent, so an AppComponent must be given
 * to the builder before build().
 */
@Component(
  dependencies = AppComponent.class,
  modules = FragmentModule.class
)
public interface FragmentComponent {
    void inject(ThemeFragment fragment);

    void inject(MainShowFragment fragment);

    void inject(CallBolockFragment fragment);

    void inject(BlackNameFragment fragment);

    void inject(CallLogFragment fragment);
}
