/*
 * A click handler with two modes chosen by the constructor. On the buying options screen it opens
 * the clicked vintage's details, fetching the vintage from the server first when the local copy is
 * missing or lacks required details. In user search results it opens the tapped user's profile for
 * a result. The vintage field holds a Vintage in mode 0 and a UserItem in mode 1.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import app.database.DaoOpenHelper;
import app.discovery.SearchUserAdapter;
import app.navigation.ActivityNavigator;
import app.support2.ActivitySource;
import app.support2.VintageDetailsIntentBuilder;
import app.support2.VintageHelper;

import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorSession;

import java.util.Objects;
import java.util.Random;

public final class VintageActionListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public final Object vintage;

    /**
     * In mode 0 it requires details to be present locally; in mode 1 it is passed unchanged to
     * openUserProfileForResult.
     */
    public final boolean flag;

    public VintageActionListener(BuyingOptionsActivity buyingOptionsActivity, Vintage vintage, boolean flag) {
        this.kind = 0;
        this.target = buyingOptionsActivity;
        this.vintage = vintage;
        this.flag = flag;
    }

    public VintageActionListener(SearchUserAdapter searchUserAdapter, SearchUserAdapter.UserItem userItem, boolean flag) {
        this.kind = 1;
        this.target = searchUserAdapter;
        this.vintage = userItem;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BuyingOptionsActivity buyingOptionsActivity = (BuyingOptionsActivity) this.target;
                Vintage vintage = (Vintage) this.vintage;
                boolean requireDetails = this.flag;
                Random random = BuyingOptionsActivity.random;
                Objects.requireNonNull(buyingOptionsActivity);
                long id = vintage.getId();
                ImageView imageView = buyingOptionsActivity.vintageImage;
                ActivitySource activitySource = ActivitySource.SHOW_ALL_BUYING_OPTIONS;
                // Looks the vintage up by primary key through the greenDAO vintage DAO; load
                // returns null when no row exists.
                Vintage load = DaoOpenHelper.getVintageDao().load(id);
                // Fetch the vintage from the server when it isn't cached locally with the needed data
                if (load == null || (requireDetails && VintageHelper.findDetails(load) == null)) {
                    // Reached when there is no local row, or when details are required and
                    // VintageHelper.findDetails finds none; a cached vintage with details skips
                    // the network.
                    VintageImageCallback vintageImageCallback = new VintageImageCallback(buyingOptionsActivity, null, buyingOptionsActivity, id, imageView, activitySource);
                    // Enqueued asynchronously with the id as a string and the stored
                    // pref_key_state value, which is null if unset; VintageImageCallback receives
                    // the activity, id, image view and source to handle the response.
                    SoltatorSession.getInstance().getRestInterface().getVintageDetails(String.valueOf(id), true, TopListInclude.reference, true, null, null, buyingOptionsActivity.preferences.getString("pref_key_state", null)).enqueue(vintageImageCallback);
                    return;
                }
                // Local data suffices, so the details screen opens at once with the vintage id,
                // the vintage image as sharedView and SHOW_ALL_BUYING_OPTIONS as the origin.
                VintageDetailsIntentBuilder vintageDetailsIntentBuilder = new VintageDetailsIntentBuilder(buyingOptionsActivity);
                vintageDetailsIntentBuilder.vintageId = id;
                vintageDetailsIntentBuilder.sharedView = imageView;
                vintageDetailsIntentBuilder.fromScreen = activitySource;
                vintageDetailsIntentBuilder.launch();
                return;
            default:
                SearchUserAdapter.UserItem userItem = (SearchUserAdapter.UserItem) this.vintage;
                boolean flag = this.flag;
                // Opens the profile from the adapter's activity, passing the user id, null and the
                // flag.
                ActivityNavigator.openUserProfileForResult(((SearchUserAdapter) this.target).activity, userItem.getId(), null, flag);
                return;
        }
    }
}
