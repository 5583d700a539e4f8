/*
 * Wires the app's shared services into the application object, activities, fragments and view
 * models through a tree of component objects. The top component holds one lazily built, cached
 * provider per service, and a single switch picks how each is made by an integer id. The network
 * services form a chain: the OkHttp client feeds Retrofit, and Retrofit creates the main REST
 * interface. Child components for retained activity state, activities, fragments, view models and
 * services each hold the top component and read its providers, so every injection target gets the
 * same instances. View models are created through a factory that the activity component builds,
 * keyed by class name.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.birbit.android.jobqueue.DefaultQueueFactory;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.config.Configuration;
import com.birbit.android.jobqueue.network.NetworkUtilImpl;
import com.birbit.android.jobqueue.scheduling.GcmJobSchedulerService;
import com.birbit.android.jobqueue.timer.SystemTimer;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.activities.AddWineActivity;
import com.soltator.activities.AllReviewActivity;
import com.soltator.activities.AllWineryReviewActivity;
import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.MagicLinkActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyCellarTransactionsActivity;
import com.soltator.activities.NewPasswordActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.activities.TranslationActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.activities.DorvoTroRankActivity;
import com.soltator.activities.WineryDetailsActivity;
import com.soltator.dialogfragments.AddEditPersonalNoteDialogFragment;
import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.elbevik.activities.RegionBrowserActivity;
import com.soltator.retrofit.AppHeadersInterceptor;
import com.soltator.retrofit.LoggingInterceptor;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.viewModels.AboutViewModel;
import com.soltator.viewModels.RankViewModel;
import com.soltator.winedetails.NonVintageLabelActivity;

import dao.DaoMaster;

import app.database.DaoOpenHelper;

import app.analytics2.AnalyticsTracker;
import app.network2.ApiClient;
import app.network2.JobLogger;
import app.network2.NoOpListeners;

import okhttp3.Cache;
import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import java.io.File;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import network.AdapterFactory;

import app.support2.ActionCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


/**
 * Top-level component: its constructor only wires the providers, so no service object exists until
 * something first calls get() on its provider.
 */
public final class DaggerAppComponent extends BaseServiceComponent {
	/**
	 * Reference to this component that is handed to the service and retained-component builders.
	 */
	public final DaggerAppComponent self = this;
	public final NoOpListeners applicationModule;
	/**
	 * Source of the application Context for each binding that needs one; it is read through the
	 * context factory on every build.
	 */
	public final ApplicationContextModule contextModule;
	/**
	 * Network module: besides being null-checked, it creates the session authenticator as an inner
	 * object, and it gets the built OkHttp client stored in its httpClient field.
	 */
	public final ApiClient networkModule;
	/**
	 * Caches the NoOpListeners.NoOpListener built by case 0; it is exposed as ActionCallback
	 * through getComponent and injected into the app object and many activities.
	 */
	public Provider<ActionCallback> getUserSession;
	/**
	 * Caches the JobManager from case 1; activities that have both jobManager and jobQueue fields
	 * get this same instance in both.
	 */
	public Provider<JobManager> getJobManager;
	/**
	 * Caches the database helper from case 2; its database is opened and its tables created on the
	 * first get().
	 */
	public Provider<DaoOpenHelper> provideDatabaseHelperProvider;
	public Provider<SoltatorSession> provideApiClientProvider;
	public Provider<AnalyticsTracker> provideAnalyticsProvider;
	/**
	 * Caches the OkHttp client from case 7; the main Retrofit instance uses it, but the two
	 * translation interfaces build their own plain clients and do not.
	 */
	public Provider<OkHttpClient> httpClientProvider;
	public Provider<Retrofit> getRetrofitProvider;
	/**
	 * Caches the main REST interface from case 5; its first get() builds the client, Retrofit and
	 * the interface, in that order, if none is cached yet.
	 */
	public Provider<SoltatorGoRestInterface> getGoRestInterfaceProvider;
	public Provider<SoltatorTranslateRestInterface> getTranslateRestProvider;
	public Provider<SoltatorTranslateTokenRestInterface> getTranslateTokenRestProvider;
	public Provider<SharedPreferences> provideSharedPreferencesProvider;

	/**
	 * The marker argument is never read. The ids do not follow field order (client 7, Retrofit 6,
	 * REST interface 5); an id only selects a switch case. Cases read sibling providers inside
	 * get(), after the constructor has assigned every field, so the order of assignments here does
	 * not matter.
	 */
	public DaggerAppComponent(ApiClient networkModule, ApplicationContextModule contextModule, NoOpListeners applicationModule,
			ConstructorMarker marker) {
		this.applicationModule = applicationModule;
		this.contextModule = contextModule;
		this.networkModule = networkModule;
		// Each binding is wrapped once so it is created only on first use.
		Provider userSession = new SwitchingProvider<>(this, 0);
		// DoubleCheck.provider keeps the first value it gets and returns it on every later call,
		// with locking so that concurrent first calls still yield one instance; the instanceof
		// test would only skip re-wrapping, and a new SwitchingProvider is never a DoubleCheck.
		this.getUserSession = !(userSession instanceof DoubleCheck) ? DoubleCheck.provider(userSession) : userSession;
		Provider jobManager = new SwitchingProvider<>(this, 1);
		this.getJobManager = !(jobManager instanceof DoubleCheck) ? DoubleCheck.provider(jobManager) : jobManager;
		Provider databaseHelper = new SwitchingProvider<>(this, 2);
		this.provideDatabaseHelperProvider = !(databaseHelper instanceof DoubleCheck)
				? DoubleCheck.provider(databaseHelper) : databaseHelper;
		Provider apiClient = new SwitchingProvider<>(this, 3);
		this.provideApiClientProvider = !(apiClient instanceof DoubleCheck) ? DoubleCheck.provider(apiClient) : apiClient;
		Provider analytics = new SwitchingProvider<>(this, 4);
		this.provideAnalyticsProvider = !(analytics instanceof DoubleCheck) ? DoubleCheck.provider(analytics) : analytics;
		Provider httpClient = new SwitchingProvider<>(this, 7);
		this.httpClientProvider = !(httpClient instanceof DoubleCheck) ? DoubleCheck.provider(httpClient) : httpClient;
		Provider retrofit = new SwitchingProvider<>(this, 6);
		this.getRetrofitProvider = !(retrofit instanceof DoubleCheck) ? DoubleCheck.provider(retrofit) : retrofit;
		Provider goRest = new SwitchingProvider<>(this, 5);
		this.getGoRestInterfaceProvider = !(goRest instanceof DoubleCheck) ? DoubleCheck.provider(goRest) : goRest;
		Provider translateRest = new SwitchingProvider<>(this, 8);
		this.getTranslateRestProvider = !(translateRest instanceof DoubleCheck)
				? DoubleCheck.provider(translateRest) : translateRest;
		Provider translateTokenRest = new SwitchingProvider<>(this, 9);
		this.getTranslateTokenRestProvider = !(translateTokenRest instanceof DoubleCheck)
				? DoubleCheck.provider(translateTokenRest) : translateTokenRest;
		Provider sharedPreferences = new SwitchingProvider<>(this, 10);
		this.provideSharedPreferencesProvider = !(sharedPreferences instanceof DoubleCheck)
				? DoubleCheck.provider(sharedPreferences) : sharedPreferences;
	}

	@Override
	public ActionCallback getComponent() {
		// The first call builds the listener; later calls return the cached one.
		return this.getUserSession.get();
	}

	@Override
	public SoltatorSession getRestManager() {
		return this.provideApiClientProvider.get();
	}

	@Override
	public AnalyticsTracker getTracker() {
		return this.provideAnalyticsProvider.get();
	}

	@Override
	public SoltatorTranslateTokenRestInterface getTranslateTokenRestInterface() {
		return this.getTranslateTokenRestProvider.get();
	}

	@Override
	public SoltatorTranslateRestInterface getTranslateRestInterface() {
		return this.getTranslateRestProvider.get();
	}

	@Override
	public Set<Boolean> getDisableFragmentGetContextFix() {
		// Returns an empty set on every call.
		return com.google.common.collect.ImmutableSet.of();
	}

	@Override
	public DaoOpenHelper getDaoOpenHelper() {
		return this.provideDatabaseHelperProvider.get();
	}

	@Override
	public void inject(MyApplication application) {
		// Fetching the JobManager here builds it, with the Play Services check and scheduler
		// setup, if no earlier get() did, so the first run of this method can be slow.
		application.actionCallback = this.getUserSession.get();
		application.jobManager = this.getJobManager.get();
	}

	@Override
	public dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
		// Each call returns a new builder; the null is the unused marker argument.
		return new ServiceCBuilder(this.self, null);
	}

	@Override
	public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
		// Each call returns a new builder, and each build gives a new retained component with its
		// own lifecycle object.
		return new ActivityRetainedCBuilder(this.self);
	}

	@Override
	public SoltatorGoRestInterface getGoRestInterface() {
		return this.getGoRestInterfaceProvider.get();
	}

	// Builds each singleton binding, selected by its id.
	public static final class SwitchingProvider<T> implements Provider<T> {
		public final DaggerAppComponent self;
		/**
		 * Valid ids run from 0 to 10; any other value makes get() throw AssertionError. Every call
		 * builds a new object, and single instances come only from the DoubleCheck wrapper around
		 * this provider.
		 */
		public final int switchingId;

		public SwitchingProvider(DaggerAppComponent appComponent, int switchingId) {
			this.self = appComponent;
			this.switchingId = switchingId;
		}

		@Override
		public T get() {
			int id = this.switchingId;
			switch (id) {
				// Case 0 returns a new no-op listener; the module is only null-checked and the
				// locale read is not used in the result.
				case 0: {
					Objects.requireNonNull(this.self.applicationModule);
					Locale locale = CoreApplication.locale;
					return (T) new NoOpListeners.NoOpListener();
				}

				// Case 1 builds the job queue with a custom logger, consumer limits and, when
				// possible, a Play Services scheduler.
				case 1: {
					DaggerAppComponent component = this.self;
					NoOpListeners module = component.applicationModule;
					Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
					Configuration.Builder builder = new Configuration.Builder(context.getApplicationContext());
					builder.customLogger(new JobLogger(module));
					// Consumer threads stay between one and three; the library adds consumers as
					// pending jobs per consumer go past the load factor of 3, and idle consumers
					// are kept for 120 seconds before they exit.
					builder.minConsumerCount(1);
					builder.maxConsumerCount(3);
					builder.loadFactor(3);
					builder.consumerKeepAlive(120);
					// GCM scheduling is only used when Play Services is available.
					if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
						Context applicationContext = context.getApplicationContext();
						builder.scheduler(GcmJobSchedulerService.createSchedulerFor(applicationContext, MainGcmJobService.class), true);
					}
					JobManager jobManager;
					try {
						// The queue factory, network check and timer are the library's defaults.
						builder.queueFactory(new DefaultQueueFactory());
						builder.networkUtil(new NetworkUtilImpl(context.getApplicationContext()));
						builder.timer(new SystemTimer());
						jobManager = new JobManager(builder.build());
					} catch (Exception e) {
						// Report the failure and fall back to a default configuration.
						com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
						Pattern.compile("^([A-Za-z]|[0-9]|_|-)+$");
						// The fallback keeps only the queue factory, network check and timer, so
						// it drops the logger, consumer limits, keep-alive and scheduler; if this
						// build also throws, the exception leaves get(), DoubleCheck caches
						// nothing, and the next get() tries again.
						Configuration.Builder fallbackBuilder = new Configuration.Builder(context.getApplicationContext());
						fallbackBuilder.queueFactory(new DefaultQueueFactory());
						fallbackBuilder.networkUtil(new NetworkUtilImpl(context.getApplicationContext()));
						fallbackBuilder.timer(new SystemTimer());
						jobManager = new JobManager(fallbackBuilder.build());
					}
					return (T) jobManager;
				}

				// Case 2 opens the database with write-ahead logging, creates a DAO session on it,
				// and stores both on the helper before it creates the tables.
				case 2: {
					DaggerAppComponent component = this.self;
					NoOpListeners module = component.applicationModule;
					Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					boolean debug = DaoOpenHelper.DEBUG;
					DaoOpenHelper helper = new DaoOpenHelper(false, context, "acme-db", null);
					(helper.db = helper.getWritableDatabase()).enableWriteAheadLogging();
					SQLiteDatabase db = helper.db;
					// The session's database wraps the same SQLiteDatabase, so tables created
					// through it go into the file opened above.
					org.greenrobot.greendao.database.Database database = (helper.daoSession = new DaoMaster(db).newSession()).getDatabase();
					// Creates the tables, retrying without the "if not exists" form on failure.
					try {
						helper.createAllTables(database, true);
					} catch (Exception e) {
						try {
							helper.createAllTables(database, false);
						} catch (Exception e2) {
							// If both attempts fail, only a warning is logged; the helper is still
							// returned and cached, and table creation is not tried again for the
							// life of the component.
							Log.w(DaoOpenHelper.TAG, "Exception: " + e2);
						}
					}
					return (T) helper;
				}

				// Case 3 returns a new session object; the network module is only null-checked.
				case 3: {
					DaggerAppComponent component = this.self;
					ApiClient module = component.networkModule;
					ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					return (T) new SoltatorSession();
				}

				// Case 4 builds the analytics tracker from the application context, passing null
				// as its second argument.
				case 4: {
					DaggerAppComponent component = this.self;
					NoOpListeners module = component.applicationModule;
					Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					return (T) new app.analytics2.AnalyticsTracker(context, null);
				}

				// Case 5: getting Retrofit builds it through case 6, and that builds the client
				// through case 7, if they are not cached yet; Retrofit.create returns a proxy that
				// turns interface calls into HTTP calls.
				case 5: {
					DaggerAppComponent component = this.self;
					ApiClient module = component.networkModule;
					Retrofit retrofit = component.getRetrofitProvider.get();
					Objects.requireNonNull(module);
					SoltatorGoRestInterface goRestInterface = retrofit.create(SoltatorGoRestInterface.class);
					// Retrofit.create does not return null, so this check only guards the declared
					// non-null contract of the binding.
					Objects.requireNonNull(goRestInterface, "Cannot return null from a non-@Nullable @Provides method");
					return (T) goRestInterface;
				}

				// Case 6 builds the main Retrofit instance on the shared OkHttp client, with the
				// base URL from ApiClient and the shared Gson instance for bodies.
				case 6: {
					DaggerAppComponent component = this.self;
					ApiClient module = component.networkModule;
					OkHttpClient httpClient = component.httpClientProvider.get();
					Objects.requireNonNull(module);
					Retrofit.Builder builder = new Retrofit.Builder();
					builder.baseUrl(ApiClient.getBaseUrl());
					GsonConverterFactory gsonFactory = GsonConverterFactory.create(ApiClient.gson);
					builder.addConverterFactory(gsonFactory);
					builder.client(httpClient);
					AdapterFactory adapterFactory = new AdapterFactory();
					builder.addConverterFactory(adapterFactory);
					// The method reference posts each callback Runnable to a Handler on the main
					// looper, so callbacks of enqueued calls run on the UI thread.
					builder.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
					return (T) builder.build();
				}

				// Case 7 builds the shared OkHttp client with a connection pool, a disk cache, a
				// session authenticator and two interceptors.
				case 7: {
					DaggerAppComponent component = this.self;
					ApiClient module = component.networkModule;
					Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					// The user id is read once, when this client is first built. The client is
					// then cached for the life of the component, so the authenticator keeps the
					// value passed here; the header interceptor reads it again for each request.
					long userId = CoreApplication.getUserId();
					OkHttpClient.Builder builder = new OkHttpClient.Builder();
					ConnectionPool connectionPool = new ConnectionPool();
					Objects.requireNonNull(connectionPool, "connectionPool");
					builder.connectionPool(connectionPool);
					// 60000 ms is a 60-second connect timeout; read and write timeouts keep the
					// OkHttp defaults.
					builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);
					File cacheDir = context.getCacheDir();
					File file = new File(cacheDir, "api_cache");
					// 209715200 bytes is 200 × 1024 × 1024, a 200 MiB response cache in the
					// api_cache folder under the app cache directory; OkHttp evicts old entries
					// once it is full.
					builder.cache(new Cache(file, 209715200L));
					String baseUrl = ApiClient.getBaseUrl();
					// The authenticator is an inner instance of the network module, so it holds
					// the module as well; OkHttp calls it when a response comes back 401 to get a
					// retried request.
					ApiClient.SessionAuthenticator authenticator = module.new SessionAuthenticator(baseUrl, userId,
							context);
					Objects.requireNonNull(authenticator, "authenticator");
					builder.authenticator(authenticator);
					// The header interceptor gets fixed version strings and the user id of the
					// request's time. The logging interceptor is added after it.
					builder.addInterceptor(chain -> new AppHeadersInterceptor("2022.8.0", "9.0.0", CoreApplication.getUserId()).intercept(chain));
					Locale locale = CoreApplication.locale;
					builder.addInterceptor(new LoggingInterceptor(false));
					// The client is stored on the network module as well as returned, so code that
					// holds the module sees the same instance that this component caches.
					return (T) (module.httpClient = builder.build());
				}

				// Case 8 builds its own client, limited to HTTP/1.1 and without case 7's cache,
				// authenticator or interceptors, with a default Gson converter.
				case 8: {
					Objects.requireNonNull(this.self.networkModule);
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
					clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
					Retrofit.Builder builder = new Retrofit.Builder();
					// the translator replacement, where the app's setting points
					builder.baseUrl(ApiClient.getBaseUrl() + "/");
					builder.client(clientBuilder.build());
					GsonConverterFactory converterFactory = GsonConverterFactory.create();
					builder.addConverterFactory(converterFactory);
					SoltatorTranslateRestInterface translateRestInterface = builder.build()
							.create(SoltatorTranslateRestInterface.class);
					Objects.requireNonNull(translateRestInterface,
							"Cannot return null from a non-@Nullable @Provides method");
					return (T) translateRestInterface;
				}

				// Case 9 uses a default OkHttp client and a lenient Gson, which accepts input such
				// as unquoted names or single-quoted strings that strict parsing rejects.
				case 9: {
					Objects.requireNonNull(this.self.networkModule);
					Retrofit.Builder builder = new Retrofit.Builder();
					// Retrofit rejects a base URL whose path does not end in "/", hence the
					// suffix.
					builder.baseUrl(ApiClient.getBaseUrl() + "/");
					OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
					builder.client(clientBuilder.build());
					GsonBuilder gsonBuilder = new GsonBuilder();
					gsonBuilder.setLenient();
					Gson gson = gsonBuilder.create();
					GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
					builder.addConverterFactory(converterFactory);
					SoltatorTranslateTokenRestInterface translateTokenRestInterface = builder.build()
							.create(SoltatorTranslateTokenRestInterface.class);
					Objects.requireNonNull(translateTokenRestInterface,
							"Cannot return null from a non-@Nullable @Provides method");
					return (T) translateTokenRestInterface;
				}

				// Case 10 opens the "wine_list" preferences file in private mode; every activity
				// injection reads this one cached instance.
				case 10: {
					DaggerAppComponent component = this.self;
					NoOpListeners module = component.applicationModule;
					Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule);
					Objects.requireNonNull(module);
					SharedPreferences sharedPreferences = context.getSharedPreferences("wine_list", Context.MODE_PRIVATE);
					Objects.requireNonNull(sharedPreferences,
							"Cannot return null from a non-@Nullable @Provides method");
					return (T) sharedPreferences;
				}

				// Reached only for an id outside 0 to 10, which the constructor never uses.
				default: {
					int unknownId = this.switchingId;
					throw new AssertionError(unknownId);
				}
			}
		}
	}

	/**
	 * Component kept for one activity across configuration changes; it holds a single retained
	 * lifecycle object and builds the activity components below it.
	 */
	public static final class ActivityRetainedCImpl extends BaseFragmentComponent {
		public final ActivityRetainedCImpl self = this;
		public final DaggerAppComponent appComponent;
		public Provider lifecycleProvider;

		public ActivityRetainedCImpl(DaggerAppComponent appComponent, ConstructorMarker marker) {
			this.appComponent = appComponent;
			Provider lifecycle = new LifecycleProvider<>(appComponent, this, 0);
			// Wrapped in DoubleCheck so that every call for this retained component returns the
			// same lifecycle object, while each new retained component gets its own.
			this.lifecycleProvider = !(lifecycle instanceof DoubleCheck) ? DoubleCheck.provider(lifecycle) : lifecycle;
		}

		@Override
		public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
			return (dagger.hilt.android.ActivityRetainedLifecycle) this.lifecycleProvider.get();
		}

		@Override
		public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
			// Each call returns a new builder tied to this retained component; the null is the
			// unused marker.
			return new ActivityCBuilder(this.appComponent, this.self, null);
		}

		public static final class LifecycleProvider<T> implements Provider<T> {
			/**
			 * The arguments are not stored; get() needs none of them.
			 */
			public LifecycleProvider(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
					int id) {
			}

			@Override
			public T get() {
				// Each call makes a new lifecycle object; the DoubleCheck in the retained
				// component keeps just one.
				return (T) new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
			}
		}
	}

	/**
	 * Component made for one view model creation; it holds that view model's SavedStateHandle and
	 * a provider for each view model class it can build.
	 */
	public static final class ViewModelCImpl extends BaseListenerComponent {
		public final ViewModelCImpl self = this;
		public final DaggerAppComponent appComponent;
		public final ActivityRetainedCImpl retainedComponent;
		public final SavedStateHandle savedStateHandle;
		public Provider<AboutViewModel> aboutViewModelProvider;
		public Provider<RankViewModel> rankViewModelProvider;

		public ViewModelCImpl(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				SavedStateHandle savedStateHandle, ConstructorMarker marker) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
			this.savedStateHandle = savedStateHandle;
			// These providers are not wrapped in DoubleCheck, so every get() makes a new view
			// model; keeping one across configuration changes is left to the ViewModelStore that
			// holds it.
			this.aboutViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, retainedComponent, this, 0);
			this.rankViewModelProvider = new ViewModelSwitchingProvider<>(appComponent, retainedComponent, this, 1);
		}

		@Override
		public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
			Provider<AboutViewModel> aboutProvider = this.aboutViewModelProvider;
			Provider<RankViewModel> rankProvider = this.rankViewModelProvider;
			Objects.requireNonNull(aboutProvider, "com.soltator.viewModels.AboutViewModel");
			Objects.requireNonNull(rankProvider, "com.soltator.viewModels.RankViewModel");
			// Keys are fully qualified class names and must match the set in
			// ActivityCImpl.getHiltInternalFactoryFactory. For example, asking for RankViewModel
			// looks up "com.soltator.viewModels.RankViewModel", which reaches provider id 1 and
			// builds a new RankViewModel.
			return (Map) com.google.common.collect.ImmutableMap.of(
					"com.soltator.viewModels.AboutViewModel", aboutProvider,
							"com.soltator.viewModels.RankViewModel", rankProvider);
		}

		@Override
		public Map<String, Object> getHiltViewModelAssistedMap() {
			// No view model here uses assisted injection, so the map is empty.
			return com.google.common.collect.ImmutableMap.of();
		}

		public static final class ViewModelSwitchingProvider<T> implements Provider<T> {
			public final DaggerAppComponent appComponent;
			public final ViewModelCImpl viewModelComponent;
			public final int id;

			/**
			 * The retained component argument is not stored; the view model component already
			 * holds it.
			 */
			public ViewModelSwitchingProvider(DaggerAppComponent appComponent,
					ActivityRetainedCImpl retainedComponent, ViewModelCImpl viewModelComponent, int id) {
				this.appComponent = appComponent;
				this.viewModelComponent = viewModelComponent;
				this.id = id;
			}

			@Override
			public T get() {
				// Id 0 builds AboutViewModel, id 1 builds RankViewModel, and any other id throws
				// AssertionError.
				int currentId = this.id;
				if (currentId != 0) {
					if (currentId != 1) {
						int unknownId = this.id;
						throw new AssertionError(unknownId);
					}
					// RankViewModel gets this component's SavedStateHandle, which may be null if
					// the builder never set it, together with the shared REST interface.
					SavedStateHandle handle = this.viewModelComponent.savedStateHandle;
					SoltatorGoRestInterface goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
					return (T) new RankViewModel(handle, goRestInterface);
				}
				// The Application is unwrapped from the application context; AboutViewModel gets
				// it together with the shared REST interface.
				Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.contextModule));
				Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
				SoltatorGoRestInterface goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
				return (T) new AboutViewModel(application, goRestInterface);
			}
		}
	}

	/**
	 * Component for one activity; the activity argument is not kept. Each inject method copies
	 * app-level singletons into the activity's fields, so all activities share the same
	 * preferences, job manager, REST interface and listener.
	 */
	public static final class ActivityCImpl extends AppComponent {
		public final ActivityCImpl self = this;
		public final DaggerAppComponent appComponent;
		public final ActivityRetainedCImpl retainedComponent;

		public ActivityCImpl(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				Activity activity) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
		}

		@Override
		public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
			return new FragmentCBuilder(this.appComponent, this.retainedComponent, this.self, null);
		}

		@Override
		public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.appComponent.contextModule));
			Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
			com.google.common.collect.ImmutableSet<String> viewModelKeys = com.google.common.collect.ImmutableSet.of(
					"com.soltator.viewModels.AboutViewModel", "com.soltator.viewModels.RankViewModel");
			ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(this.appComponent, this.retainedComponent,
					null);
			// The factory uses the key set to decide which view models it creates, and the builder
			// to make a new ViewModelCImpl for each one.
			return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelCBuilder);
		}

		@Override
		public void injectBaseActivity(BaseActivity activity) {
			// A plain BaseActivity gets only the shared preferences.
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
		}

		@Override
		public void apply(BaseActivity activity) {
			// Same injection as injectBaseActivity.
			injectBaseActivity(activity);
		}

		@Override
		public void onWineList(WineListForChangeWine activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			// Fetching the job manager or the REST interface here builds it if no earlier get()
			// did, so the first activity injected pays that cost.
			activity.tracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void onLabelActivity(NonVintageLabelActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			// jobQueue and jobManager are set to the same cached JobManager.
			activity.jobQueue = this.appComponent.getJobManager.get();
		}

		@Override
		public void onWineryReviewLoaded(AllWineryReviewActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
		}

		@Override
		public void onVerifyAccount(VerifyAccountActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.screenTracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void inject(AllReviewActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
		}

		@Override
		public void onFollowers(FollowersActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.tracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void bind(WineryDetailsActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
		}

		@Override
		public void onStyleRanked(DorvoTroRankActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.tracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void onTranslationRequested(TranslationActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			// Only this activity gets the two translation interfaces; both run on their own
			// clients, not the shared one.
			activity.tokenRestInterface = this.appComponent.getTranslateTokenRestProvider.get();
			activity.translateRestInterface = this.appComponent.getTranslateRestProvider.get();
		}

		@Override
		public void onTransactions(MyCellarTransactionsActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
		}

		@Override
		public void onActivity(NewPasswordActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.analytics = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void accept(SplashActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			// restInterface is the same object as goRestInterface, and jobQueue the same as
			// jobManager.
			activity.restInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
		}

		@Override
		public void onSearchWineReady(SearchWineActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			// preferences and sharedPreferences are set to the same object.
			activity.preferences = this.appComponent.provideSharedPreferencesProvider.get();
		}

		@Override
		public void onMainActivityReady(MainActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.restInterface = this.appComponent.getGoRestInterfaceProvider.get();
		}

		@Override
		public void accept(BaseWineListActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
		}

		@Override
		public void onActivity(BaseFragmentActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
		}

		@Override
		public void inject(AllWinesStylesActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
			activity.restInterface = this.appComponent.getGoRestInterfaceProvider.get();
		}

		@Override
		public void onRegionSelected(RegionBrowserActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			// The daoSession field gets the database helper itself; its first get() opens the
			// database and creates the tables.
			activity.daoSession = this.appComponent.provideDatabaseHelperProvider.get();
		}

		@Override
		public void onCaptureCameraReady(CaptureCameraActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.analyticsTracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void inject(VintageDetailsActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
			DaoOpenHelper databaseHelper = this.appComponent.provideDatabaseHelperProvider.get();
		}

		@Override
		public void onWineAdded(AddWineActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.jobQueue = this.appComponent.getJobManager.get();
		}

		@Override
		public void inject(MagicLinkActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			// Only the preferences and the REST interface are injected; no job manager or
			// listener.
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
		}

		@Override
		public void onRankReady(RankActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
		}

		@Override
		public void onFriendsResult(FacebookFriendsActivity activity) {
			activity.sharedPreferences = this.appComponent.provideSharedPreferencesProvider.get();
			activity.jobManager = this.appComponent.getJobManager.get();
			activity.goRestInterface = this.appComponent.getGoRestInterfaceProvider.get();
			activity.actionCallback = this.appComponent.getUserSession.get();
			activity.preferences = this.appComponent.provideSharedPreferencesProvider.get();
		}
	}

	/**
	 * Component for one fragment; the fragment and retained component arguments are not kept.
	 */
	public static final class FragmentCImpl extends BaseViewComponent {
		public final DaggerAppComponent appComponent;
		public final ActivityCImpl activityComponent;

		public FragmentCImpl(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				ActivityCImpl activityComponent, Fragment fragment) {
			this.appComponent = appComponent;
			this.activityComponent = activityComponent;
		}

		@Override
		public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
			// Fragments reuse their activity's factory, so they can build the same two view
			// models.
			return this.activityComponent.getHiltInternalFactoryFactory();
		}

		@Override
		public void injectAddEditPersonalNoteDialogFragment(AddEditPersonalNoteDialogFragment fragment) {
			// Only the analytics tracker is injected into this dialog fragment.
			fragment.tracker = this.appComponent.provideAnalyticsProvider.get();
		}

		@Override
		public void inject(SettingsBaseFragment fragment) {
		}
	}

	/**
	 * Collects the SavedStateHandle for one view model, then builds its component.
	 */
	public static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
		public SavedStateHandle savedStateHandle;
		public final DaggerAppComponent appComponent;
		public final ActivityRetainedCImpl retainedComponent;

		public ViewModelCBuilder(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				ConstructorMarker marker) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
		}

		@Override
		public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
			// Returns this so calls can chain; if it is never called, build passes a null handle.
			this.savedStateHandle = handle;
			return this;
		}

		@Override
		public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
			// The lifecycle argument is ignored and not passed to the component.
			return this;
		}

		@Override
		public ViewModelCImpl build() {
			// Each build makes a new component, and with it new view model providers.
			return new ViewModelCImpl(this.appComponent, this.retainedComponent, this.savedStateHandle, null);
		}
	}

	public static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
		public Fragment fragment;
		public final DaggerAppComponent appComponent;
		public final ActivityRetainedCImpl retainedComponent;
		public final ActivityCImpl activityComponent;

		public FragmentCBuilder(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				ActivityCImpl activityComponent, ConstructorMarker marker) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
			this.activityComponent = activityComponent;
		}

		@Override
		public FragmentCBuilder fragment(Fragment fragment) {
			// Stores the fragment for build; returns this for chaining.
			this.fragment = fragment;
			return this;
		}

		@Override
		public FragmentCImpl build() {
			// Passes the fragment on, but FragmentCImpl does not keep it.
			return new FragmentCImpl(this.appComponent, this.retainedComponent, this.activityComponent, this.fragment);
		}
	}

	public static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
		public Activity activity;
		public final DaggerAppComponent appComponent;
		public final ActivityRetainedCImpl retainedComponent;

		public ActivityCBuilder(DaggerAppComponent appComponent, ActivityRetainedCImpl retainedComponent,
				ConstructorMarker marker) {
			this.appComponent = appComponent;
			this.retainedComponent = retainedComponent;
		}

		@Override
		public ActivityCBuilder activity(Activity activity) {
			// Stores the activity for build; returns this for chaining.
			this.activity = activity;
			return this;
		}

		@Override
		public ActivityCImpl build() {
			// Passes the activity on, but ActivityCImpl does not keep it.
			return new ActivityCImpl(this.appComponent, this.retainedComponent, this.activity);
		}
	}

	public static final class ServiceCBuilder implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
		public final DaggerAppComponent appComponent;

		public ServiceCBuilder(DaggerAppComponent appComponent, ConstructorMarker marker) {
			this.appComponent = appComponent;
		}

		@Override
		public ServiceCBuilder service(android.app.Service service) {
			// The service argument is ignored.
			return this;
		}

		@Override
		public ServiceCImpl build() {
			// Each build returns a new empty service component that holds no reference to this
			// component.
			return new ServiceCImpl();
		}
	}

	/** The service component: no service takes injections. */
	public static final class ServiceCImpl implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
	}

	/** Builds the component kept for one activity across configuration changes. */
	public static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
		public final DaggerAppComponent appComponent;

		public ActivityRetainedCBuilder(DaggerAppComponent appComponent) {
			this.appComponent = appComponent;
		}

		@Override
		public ActivityRetainedCBuilder savedStateHandleHolder(dagger.hilt.android.internal.managers.SavedStateHandleHolder holder) {
			// The holder is ignored, so no SavedStateHandle reaches the retained component.
			return this;
		}

		@Override
		public ActivityRetainedCImpl build() {
			// Each build makes a new retained component with its own lifecycle object; the null is
			// the unused marker.
			return new ActivityRetainedCImpl(this.appComponent, null);
		}
	}
}
