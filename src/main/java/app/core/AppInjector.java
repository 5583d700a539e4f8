/*
 * Single-method interface that HiltApplication.onCreate uses to inject the MyApplication instance.
 */
package app.core;

import com.soltator.MyApplication;

public interface AppInjector {

  void inject(MyApplication application);

}
