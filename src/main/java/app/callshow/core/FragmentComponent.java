package app.callshow.core;

import dagger.Component;

import com.welvelio.callshow.ui.fragment.BlackNameFragment;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;
import com.welvelio.callshow.ui.fragment.CallLogFragment;
import com.welvelio.callshow.ui.fragment.MainShowFragment;
import com.welvelio.callshow.ui.fragment.ThemeFragment;

/**
 * Fragment injection graph. Its bindings come from ApplicationComponent, so an ApplicationComponent must be given
 * to the builder before build().
 */
@Component(
  dependencies = ApplicationComponent.class,
  modules = FragmentModule.class
)
public interface FragmentComponent {
    void inject(ThemeFragment fragment);

    void inject(MainShowFragment fragment);

    void inject(CallBolockFragment fragment);

    void inject(BlackNameFragment fragment);

    void inject(CallLogFragment fragment);
}
