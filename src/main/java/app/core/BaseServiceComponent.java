/*
 * Abstract, memberless component type. It combines the network2 provider interfaces, the
 * AppInjector used for MyApplication and the UserRefreshJob component with Hilt entry points for
 * fragment context handling, retained activity component building and service component building.
 */
package app.core;

import com.soltator.jobqueue.UserRefreshJob;

import app.network2.AnalyticsProvider;
import app.network2.ComponentProvider;
import app.network2.GoRestProvider;
import app.network2.RestManagerProvider;
import app.network2.TranslateRestProvider;
import app.network2.TranslateTokenRestProvider;

public abstract class BaseServiceComponent
  implements AppInjector, ComponentProvider, RestManagerProvider, GoRestProvider, AnalyticsProvider, TranslateRestProvider, TranslateTokenRestProvider, UserRefreshJob.JobComponent, dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
  dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
