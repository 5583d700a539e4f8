package app.core;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

import dagger.hilt.android.internal.managers.d_2;
import dagger.hilt.android.internal.managers.e_2;

/**
 * A base application that injects {@link MyApplication} before running the rest of onCreate.
 */
public abstract class HiltApplication extends BaseApplication implements eq.b_2 {

  public final d_2 componentManager = new d_2(new e_2() {});

  @Override
   public void onCreate() {
    ((AppInjector) t()).inject((MyApplication)this);
    super.onCreate();
  }


  @Override
  public final Object t() {
    return componentManager.t();
  }


}
