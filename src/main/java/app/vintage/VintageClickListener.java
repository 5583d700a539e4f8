/*
 * Handles a tap on a vintage row: reads the object tagged on the row view, resolves it to a
 * vintage, and either shows a quantity picker through the host's fragment manager or launches the
 * vintage details screen through the host's activity. It then sends one analytics event describing
 * the wine, enriched with the user's rating count for the wine's style and, for user vintages, the
 * user's price and rating. The host, source and list position are fixed at construction; the
 * position only feeds the event's parent field.
 */
package app.vintage;

import android.util.Log;
import android.view.View;

import app.analytics2.AnalyticsTracker;
import app.database.DaoOpenHelper;
import app.listeners.LocalVintageLoader;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import soltator.web.app.R;

public class VintageClickListener implements View.OnClickListener {

	public final FragmentHost host;
	public final View view;
	public final ActivitySource source;
	public final int position;

	public VintageClickListener(FragmentHost host, View view, ActivitySource source, int position) {
		this.host = host;
		this.view = view;
		this.source = source;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The tag may be a UserVintage, VintageBackend, Vintage or Long; an absent tag ends the
		// click with no navigation and no event.
		Object vintageId =  this.view.getTag(R.id.vintage_id);
		if(vintageId == null){
			return;
		}
		String sourceString = ActivitySource.getDisplayName(source);

		Vintage vintage = null;
		UserVintage _vintage = null;
		if(vintageId instanceof UserVintage) {
			// _vintage stays non-null only on this path, which is what later supplies the user's
			// price and review to the event.
			_vintage = (UserVintage)vintageId;
			vintage = _vintage.getLocal_vintage();
			if (host.fragmentManager != null) {
				QuantityPickerBottomSheetDialogFragment f = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, _vintage.getVintage_id(), _vintage.getVintage_id(), null, sourceString, null);
				f.show(host.fragmentManager, f.getTag());
			} else {
				VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
				builder.withUserVintage(_vintage);
				builder.source = source;
				builder.launch();
			}
		} else if(vintageId instanceof VintageBackend) {
			VintageDao vintagedao = DaoOpenHelper.getVintageDao();
			VintageBackend backend = (VintageBackend)vintageId;
			// Looks up a stored vintage for the backend object through the vintage DAO.
			vintage = (Vintage)LocalVintageLoader.loadLocalVintage(backend, vintagedao);
			if (vintage == null) {
				// No local copy yet: store the backend vintage and use it directly
				VintageHelper.saveVintage(backend, false);
				vintage = backend;
			}
			if (host.fragmentManager != null) {
				QuantityPickerBottomSheetDialogFragment f = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, vintage.getId(), vintage.getId(), null, sourceString, null);
				f.show(host.fragmentManager, f.getTag());
			} else {
				VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
				builder.withVintageId(vintage.getId());
				builder.source = source;
				builder.launch();
			}
		} else if(vintageId instanceof Vintage) {
			vintage = (Vintage) vintageId;
			if (host.fragmentManager != null) {
				QuantityPickerBottomSheetDialogFragment f = QuantityPickerBottomSheetDialogFragment.newInstanceForSource(null, vintage.getId(), vintage.getId(), null, sourceString, null);
				f.show(host.fragmentManager, f.getTag());
			} else {
				VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
				builder.withVintageId(vintage.getId());
				builder.source = source;
				builder.launch();
			}
		} else if(vintageId instanceof Long) {
			vintage = DaoOpenHelper.getVintageDao().load(Long.valueOf(vintageId.toString()));
			VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(host.activity);
			builder.withVintageId((Long) vintageId);
			builder.source = source;
			builder.launch();
		}

		AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance2();
		// vintage is still null when the tag matched no branch or the Long id had no stored row;
		// the exception that follows is caught and logged, so the click never fails over
		// analytics.
		try {
			Long style_id = vintage.getLocal_wine().getStyle_id();
			int ratings_count = 0;
			// Without a style id the dorvotro rating count stays 0.
			if (style_id != null){
				// Look up the user's ratings for this wine style
				QueryBuilder qb;
				qb = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
				qb.where(UserDorvoTroDao.Properties.User_id.eq(CoreApplication.getUserId()), new WhereCondition[]{UserDorvoTroDao.Properties.Style_id.eq(style_id)});
				// limit(1) keeps unique() from throwing if several rows match the user and style.
				qb.limit(1);
				UserDorvoTro uws = (UserDorvoTro)qb.unique();
				if (uws != null){
					ratings_count = uws.getRatings_count();
				}
			}
			// For backend, plain or Long taps there is no user vintage, so price and review are
			// null and the event falls back to 0.0, an empty currency and 0.0.
			Price local_price = _vintage != null?_vintage.getLocal_price():null;
			Review local_review = _vintage != null?_vintage.getLocal_review():null;
			String country = VintageHelper.getCountryName(vintage);
			Wine wine = vintage.getLocal_wine();
			// Arguments alternate key and value after the event; region falls back to an empty
			// string when the wine has none, and parent is empty for position 0.
			analyticsTracker.track(io.AnalyticsTracker.AnalyticsEvent.WINE_ONLINE_MERCHANTS_ANCHOR
					, "wine_name", wine.getName()
					, "winery_name", wine.getLocal_winery().getName()
					, "vintage_name", vintage.getName()
					, "avg_rate", vintage.getLocal_statistics().getRatings_average()
					, "total_rating", vintage.getLocal_statistics().getRatings_count()
					, "type", wine.getType_id()
					, "user_price", local_price!=null?local_price.getAmount():0.0
					, "currency", local_price!=null?local_price.getCurrency().getCurrencyCode():""
					, "user_rate", local_review!=null?local_review.getRating():0.0F
					, "winery", wine.getLocal_winery().getName()
					, "region", wine.getLocal_region() != null? wine.getLocal_region().getName() : ""
					, "country", country
					, "dorvotro", ""
					, "dorvotro_ratings", ratings_count
					, "Number of online merchants", 0
					, "Online merchants (name)", ""
					, "Online merchants (id)", ""
					, "Event occurences", io.AnalyticsTracker.incrementEventOccurrences(io.AnalyticsTracker.AnalyticsEvent.WINE_ONLINE_MERCHANTS_ANCHOR)
					, "parent", position!=0? androidx.compose.runtime.IntEnums.buyButtonParentName(position):""
					, "top anchor type", ""
			);
		}
		catch (Exception e){
			Log.e("b", "error", e);
		}
	}
}
