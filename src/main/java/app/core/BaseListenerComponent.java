/*
 * Abstract, memberless Hilt ViewModelComponent type that also exposes the view-model factories
 * entry point.
 */
package app.core;

public abstract class BaseListenerComponent
  implements dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
}
