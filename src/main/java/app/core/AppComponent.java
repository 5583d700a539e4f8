/*
 * Abstract activity-level Hilt component type with no members of its own. It gathers the app's
 * activity callback and listener interfaces together with Hilt's ActivityComponent marker, the
 * default view-model factory entry point, the fragment component builder entry point and
 * GeneratedComponent. The result is a single type that carries all of those contracts at once.
 */
package app.core;

import app.callbacks.RegionBrowserListener;

import app.listeners.ActivityCallback;
import app.listeners.AddWineCallback;
import app.listeners.AllReviewComponent;
import app.listeners.AllWinesStylesInjector;
import app.listeners.BaseWineListConsumer;
import app.listeners.CaptureCameraListener;
import app.listeners.FacebookFriendsCallback;
import app.listeners.FollowersCallback;
import app.listeners.FragmentActivityCallback;
import app.listeners.MagicLinkComponent;
import app.listeners.MainActivityReadyListener;
import app.listeners.MyCellarTransactionsListener;
import app.listeners.NewPasswordActivityListener;
import app.listeners.RankActivityCallback;
import app.listeners.SearchWineActivityCallback;
import app.listeners.SplashActivityCallback;
import app.listeners.TranslationCallback;
import app.listeners.VerifyAccountCallback;
import app.listeners.VintageDetailsCallback;
import app.listeners.ChangeWineListConsumer;
import app.listeners.DorvoTroRankCallback;
import app.listeners.WineryDetailsCallback;
import app.listeners.WineryReviewListener;

/**
 * Being abstract with an empty body, it implements nothing itself. Adding an interface here adds
 * that interface's methods to what any concrete subclass must implement.
 */
public abstract class AppComponent
  implements MyCellarTransactionsListener, MagicLinkComponent, CaptureCameraListener, DorvoTroRankCallback, VerifyAccountCallback, NewPasswordActivityListener, RankActivityCallback, MainActivityReadyListener,
  SplashActivityCallback, TranslationCallback, WineryReviewListener, AllWinesStylesInjector, ActivityCallback, BaseWineListConsumer, SearchWineActivityCallback,
  FacebookFriendsCallback, ChangeWineListConsumer, AllReviewComponent, WineryDetailsCallback, FragmentActivityCallback, FollowersCallback, AddWineCallback, VintageDetailsCallback,
  RegionBrowserListener, app.alrovia.LabelActivityHost, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
