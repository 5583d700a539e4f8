package app.core;

import app.settings.listeners.FragmentInjector;
import app.listener.ListenerHost;

/**
 * View-level component combining the listener host and fragment injector interfaces.
 */
public abstract class BaseViewComponent
  implements ListenerHost, FragmentInjector, cq.a_2.b_2, eq.a_2 {

}
