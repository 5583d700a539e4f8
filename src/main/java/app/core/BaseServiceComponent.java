package app.core;

import com.soltator.jobqueue.UserRefreshJob;

import app.network2.AnalyticsProvider;
import app.network2.ComponentProvider;
import app.network2.GoRestProvider;
import app.network2.RestManagerProvider;
import app.network2.TranslateRestProvider;
import app.network2.TranslateTokenRestProvider;

/**
 * Service-level component; it also implements AppInjector, so it can inject the application
 * alongside the REST and analytics providers.
 */
public abstract class BaseServiceComponent
  implements AppInjector, ComponentProvider, RestManagerProvider, GoRestProvider, AnalyticsProvider, TranslateRestProvider, TranslateTokenRestProvider, UserRefreshJob.JobComponent, aq.a_2.a_3,
  dagger.hilt.android.internal.managers.c_2.a_2, eq.a_2 {

}
