/*
 * Dagger module holding one BaseFragment and declaring no provider methods.
 */
package app.callshow.core;

import dagger.Module;

@Module
public class FragmentModule {
    private final BaseFragment fragment;

    public FragmentModule(BaseFragment fragment){
        this.fragment=fragment;
    }
}
