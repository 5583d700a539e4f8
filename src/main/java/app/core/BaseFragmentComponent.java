/*
 * Abstract, memberless activity-retained Hilt component type that also exposes the activity
 * component builder and retained-lifecycle entry points.
 */
package app.core;

public abstract class BaseFragmentComponent
  implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {


}
