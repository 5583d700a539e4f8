/*
 * On a debounced click, makes sure the local country table holds data and then shows the
 * activity's country dialog. A background AsyncTask is stored in the activity's pendingTask. It
 * checks the database and, only when the table is empty, downloads the countries through the REST
 * session and saves them in one database transaction. Its Boolean result drives onPostExecute on
 * the UI thread: true shows the country dialog, false shows a connectivity error dialog.
 */
package app.listeners;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.core.DebouncedClickListener;
import app.database.DaoOpenHelper;
import app.support2.CountryRepository;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;

import io.AnalyticsTracker;
import soltator.web.app.R;

public class CountryPickerClickHandler extends DebouncedClickListener {
	public final NewProfileActivity activity;

	public CountryPickerClickHandler(NewProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDebouncedClick(View v) {
		// Storing the task on the activity exposes the running task to it; onPostExecute sets the
		// field back to null.
		activity.pendingTask = (new AsyncTask<Void, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(Void... voids) {
				AnalyticsTracker tracker = AnalyticsTracker.getInstance();
				tracker.track(AnalyticsTracker.AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY);
				org.greenrobot.greendao.query.QueryBuilder<Country> queryBuilder = DaoOpenHelper.getCountryDao().queryBuilder();
				queryBuilder.orderAsc(CountryDao.Properties.Name);
				Boolean result;
				// Any stored country means the table is already loaded, so no request is made and
				// the result is true; the network call happens only for an empty table.
				if (queryBuilder.list().isEmpty()) {
					try {
						// execute() blocks until the response arrives; this runs on the task's
						// worker thread, not the UI thread.
						retrofit2.Response response = SoltatorSession.getInstance().getRestInterface().getCountries(false, false).execute();
						if (response.isSuccessful()) {
							// markTransactionSuccessful is reached only after every country is
							// saved without throwing, and endTransaction in finally closes the
							// transaction either way.
							DaoOpenHelper.beginTransactionChecked();
							try {
								CountryBackend[] countries = (CountryBackend[]) response.body();
								for (CountryBackend country : countries) {
									CountryRepository.saveCountry(country);
								}
								DaoOpenHelper.markTransactionSuccessful();
							} finally {
								DaoOpenHelper.endTransaction();
							}
							result = Boolean.TRUE;
						} else {
							// A non-successful HTTP status and an IOException both yield false,
							// which leads to the error dialog below.
							result = Boolean.FALSE;
						}
					} catch (IOException e) {
						result = Boolean.FALSE;
					}
				} else {
					result = Boolean.TRUE;
				}

				return result;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("onPostExecute");

				try {
					// A cancelled task shows nothing.
					if (!this.isCancelled()) {
						if (result) {
							// The chosen code is stored only when non-empty, so an empty selection
							// keeps any earlier pref_key_country value.
							if (!TextUtils.isEmpty(activity.selectedCountryCode)) {
								CoreApplication.instance.getPreferences().edit().putString("pref_key_country", activity.selectedCountryCode).apply();
							}
							FragmentManager fragmentManager = activity.getSupportFragmentManager();
							androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
							// Any fragment still registered under the dialog tag is removed in the
							// same transaction before the new show.
							Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");
							if (previous != null) {
								transaction.remove(previous);
							}

							// With the transaction on the back stack, a back press undoes the show
							// together with the removal.
							transaction.addToBackStack(null);
							// show commits the transaction itself; a dialog that is already added
							// is not shown a second time.
							if (!activity.countryDialog.isAdded()) {
								com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("isAdded", Boolean.toString(false));

								try {
									activity.countryDialog.show(transaction, "selectCountryDialog");
								} catch (Exception e) {
									com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
								}
							}
						} else {
							FragmentManager fragmentManager = activity.getSupportFragmentManager();
							androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
							Fragment previous = activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog");
							if (previous != null) {
								transaction.remove(previous);
							}

							transaction.addToBackStack(null);
							DialogFragment errorDialog = NotificationDialogFragment.newInstance(activity.getString(R.string.error), activity.getString(R.string.networkconnectivity_title), 0);

							try {
								errorDialog.show(transaction, "countryErrorDialog");
							} catch (Exception e) {
							}
						}
					}
				} catch (IllegalStateException e) {
					// IllegalStateException from the fragment transactions, for example after the
					// activity's state is saved, is recorded instead of crashing the app.
					com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
				}

				// Runs after either dialog path, and also when an IllegalStateException was
				// caught.
				activity.pendingTask = null;
			}
		}).execute(new Void[0]);
	}
}
