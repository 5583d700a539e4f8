package app.core;

/**
 * Fragment-level counterpart that only combines the injector interfaces listed.
 */
public abstract class BaseFragmentComponent
  implements zp.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, eq.a_2 {


}
