/*
 * Abstract, memberless Hilt FragmentComponent type that adds ListenerHost, FragmentInjector and
 * the fragment view-model factory entry point.
 */
package app.core;

import app.settings.listeners.FragmentInjector;
import app.listener.ListenerHost;

public abstract class BaseViewComponent
  implements ListenerHost, FragmentInjector, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.internal.GeneratedComponent {

}
