/*
 * Application base that owns the app's Dagger component. A component manager builds
 * DaggerAppComponent from an ApiClient, the application context module and NoOpListeners. onCreate
 * casts that component to AppInjector and injects this instance as MyApplication.
 */
package app.core;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

import app.network2.ApiClient;
import app.network2.NoOpListeners;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * A base application that injects {@link MyApplication} before running the rest of onCreate.
 */
public abstract class HiltApplication extends BaseApplication implements dagger.hilt.internal.GeneratedComponentManager<Object> {

  /**
   * ApplicationComponentManager calls this supplier on the first generatedComponent() request and
   * hands back that same component on later calls.
   */
  public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return new DaggerAppComponent(new ApiClient(), new ApplicationContextModule(HiltApplication.this), new NoOpListeners(), null);
    }
  });

  @Override
   public void onCreate() {
    ((AppInjector) generatedComponent()).inject((MyApplication)this);
    super.onCreate();
  }


  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }


}
