/*
 * Dagger module built around one BaseActivity. It supplies that activity, the activity's support
 * FragmentManager, and two lists under the name "main": page titles read from string resources,
 * and new fragment instances.
 */
package app.callshow.core;

import android.support.v4.app.FragmentManager;

import com.welvelio.callshow.R;
import com.welvelio.callshow.base.BaseActivity;
import com.welvelio.callshow.ui.fragment.CallBolockFragment;
import com.welvelio.callshow.ui.fragment.MainShowFragment;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Named;

@Module
public class ActivityModule {
    private BaseActivity activity;

    public ActivityModule(BaseActivity activity) {
        this.activity = activity;
    }

    @Provides
    BaseActivity provideActivity() {
        return activity;
    }


    @Provides
    FragmentManager provideFragmentManager(BaseActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * Positions line up with provideFragments: index 0 reads R.string.call_flash beside
     * MainShowFragment, and index 1 reads R.string.call_blocker beside CallBolockFragment.
     */
    @Provides
    @Named("main")
    List<String> provideTitles(BaseActivity activity){
        List<String> list= new ArrayList<>();
        list.add(activity.getResources().getString(R.string.call_flash));
        list.add(activity.getResources().getString(R.string.call_blocker));
        return list;
    }

    @Provides
    @Named("main")
    List<BaseFragment> provideFragments(){
        // Each call creates new fragment objects, so two calls never return the same fragment
        // instances.
        List<BaseFragment> list= new ArrayList<>();
        list.add(new MainShowFragment());
        list.add(new CallBolockFragment());
        return list;
    }
}
