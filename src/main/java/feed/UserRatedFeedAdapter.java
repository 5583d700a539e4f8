/*
 * Binds rated-wine entries in an activity feed. Each item's object_id is the primary key of a
 * UserVintage row in the local greenDAO database; onBindViewHolder loads that row and, through it,
 * the vintage, review, label scan and place, and shows or hides each view according to what
 * exists. The item's subject user, loaded by subject_id, fills the title, avatar and context
 * message. Click listeners are attached once per holder in onCreateViewHolder and find their item
 * again from the adapter position when clicked. A non-null listener switches rows to an expanded
 * form: a wrap-content image at its natural size and the full note view.
 */
package feed;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityContextType;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.databasemanager.vivinomodels.DorvoTroLevel;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.views.FancyPriceView;
import com.soltator.views.PicassoHelper;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.database.DaoOpenHelper;
import app.feed.CheckChangeListener;
import app.listeners.DispatchingClickListener;
import app.support2.CountryRepository;
import app.support2.ExploreResultMapper;
import app.support2.FormatUtils;
import app.support2.MentionHelper;
import app.support2.VintageHelper;
import checkout3.LegalClickListener;
import dates.DateStyle;
import app.adapter.AdapterConfig;
import org.greenrobot.greendao.DaoException;
import java.util.IllegalFormatException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class UserRatedFeedAdapter extends BaseFeedAdapter<UserRatedFeedAdapter.RatedViewHolder> {
    public static final int DEFAULT_MODE = 0;
    /**
     * Picks the source label passed to the quantity picker: notification center when true,
     * newsfeed otherwise.
     */
    public boolean showNotificationCenter;
    /**
     * Date style handed to the time formatter for the review date in the meta line.
     */
    public DateStyle userTimeSource;

    /**
     * Holds the views looked up once from the row layout, so binding needs no repeated
     * findViewById calls.
     */
    public static class RatedViewHolder extends BaseViewHolder {
        public final TextView avgRatingView;
        public final ImageView avgRatingIconView;
        public final FancyPriceView priceView;
        public final TextView priceTextView;
        public final ImageView avgPriceIconView;
        /**
         * Used in expanded rows; noteView is used otherwise and carries the click that opens the
         * activity.
         */
        public final TextView fullNoteView;
        public final TextView noteView;
        public final ImageView imageView;
        public final ImageView userImageView;
        public final ImageView featuredView;
        public final SpannableTextView titleView;
        public final SpannableTextView metaView;
        public final Chip ratingChip;
        public final TextView wineryView;
        public final TextView wineView;
        public final TextView locationView;
        public final ImageView countryIconView;
        public final View contextDividerView;
        public final ImageView contextImageView;
        public final TextView contextMessageView;
        public final View noteContainerView;
        public final CheckBox wishlistCheckBox;

        public RatedViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.userImageView = (ImageView) view.findViewById(R.id.user_image);
            this.priceView = (FancyPriceView) view.findViewById(R.id.buy);
            this.featuredView = (ImageView) view.findViewById(R.id.featured);
            this.titleView = (SpannableTextView) view.findViewById(R.id.title);
            this.ratingChip = (Chip) view.findViewById(R.id.rating);
            this.metaView = (SpannableTextView) view.findViewById(R.id.meta);
            this.fullNoteView = (TextView) view.findViewById(R.id.full_note);
            this.noteView = (TextView) view.findViewById(R.id.note);
            this.wineryView = (TextView) view.findViewById(R.id.winery);
            this.wineView = (TextView) view.findViewById(R.id.wine);
            this.locationView = (TextView) view.findViewById(R.id.location);
            this.avgRatingView = (TextView) view.findViewById(R.id.avg_rating);
            this.priceTextView = (TextView) view.findViewById(R.id.price);
            this.countryIconView = (ImageView) view.findViewById(R.id.country_icon_imageview);
            this.avgRatingIconView = (ImageView) view.findViewById(R.id.avgrating_icon_imageview);
            this.avgPriceIconView = (ImageView) view.findViewById(R.id.avgprice_icon_imageview);
            this.contextImageView = (ImageView) view.findViewById(R.id.context_img);
            this.contextMessageView = (TextView) view.findViewById(R.id.context_message);
            this.contextDividerView = view.findViewById(R.id.context_divider);
            this.noteContainerView = view.findViewById(R.id.note_container);
            this.wishlistCheckBox = (CheckBox) view.findViewById(R.id.wishlist);
        }
    }

    /**
     * dateStyle is kept for formatting review times in onBindViewHolder.
     */
    public UserRatedFeedAdapter(AdapterConfig adapterConfig, FragmentActivity fragmentActivity, DateStyle dateStyle) {
        super(adapterConfig, fragmentActivity);
        this.userTimeSource = dateStyle;
    }

    /**
     * Fills the context divider, icon and message: no context hides all three, a milestone shows a
     * badge with an ordinal rating message, and other contexts show a level-of-style message.
     * alias names the subject user in messages about someone else.
     */
    public static void bindContextMessage(FragmentActivity fragmentActivity, ActivityItem activityItem, String alias, View view, ImageView imageView, TextView textView) {
        if (activityItem.context != null) {
            view.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (ActivityContextType.milestone.equals(activityItem.context.type)) {
                // A milestone value of 1 gets the latest-vintage badge; every other value gets the
                // top-rated badge.
                imageView.setImageResource(activityItem.context.parameters.value == 1 ? R.drawable.ic_badge_latestvintage_28dp : R.drawable.ic_badge_toprated_28dp);
                String ordinalSuffix = FormatUtils.getOrdinalSuffix(activityItem.context.parameters.value);
                // Wording switches to the second person when the item's subject is the signed-in
                // user.
                if (CoreApplication.getUserId() == activityItem.subject_id) {
                    textView.setText(fragmentActivity.getString(R.string.this_is_your_xth_winerating, new Object[]{ordinalSuffix}));
                } else {
                    textView.setText(fragmentActivity.getString(R.string.this_is_users_xth_winerating, new Object[]{alias, ordinalSuffix}));
                }
            } else if (activityItem.context.parameters == null || activityItem.context.parameters.style_id == 0) {
                view.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
            } else {
                // Level and style are read from the local database; a missing row gives an empty
                // name rather than a failure.
                DorvoTroLevel dorvoTroLevel = DaoOpenHelper.getDorvoTroLevelDao().load(activityItem.context.parameters.level_id);
                String name = dorvoTroLevel != null ? dorvoTroLevel.getName() : "";
                DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(activityItem.context.parameters.style_id);
                String name2 = dorvoTro != null ? dorvoTro.getName() : "";
                // Only the level named Ambassador gets the honour icon; every other level gets the
                // rosette.
                if (name.equals("Ambassador")) {
                    imageView.setImageResource(R.drawable.icon_honour_28dp);
                } else {
                    imageView.setImageResource(R.drawable.icon_rosette_28dp);
                }
                if (CoreApplication.getUserId() == activityItem.subject_id) {
                    textView.setText(fragmentActivity.getString(R.string.you_are_an_levelname_of_stylename, new Object[]{name, name2}));
                } else {
                    textView.setText(fragmentActivity.getString(R.string.user_is_an_levelname_of_stylename, new Object[]{alias, name, name2}));
                }
            }
        } else {
            view.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    public RatedViewHolder onCreateViewHolder(ViewGroup viewGroup, View view) {
        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.feed_item_user_rated, viewGroup, true);
        RatedViewHolder ratedViewHolder = new RatedViewHolder(view);
        ratedViewHolder.priceView.setOnClickListener(new FeedRatedClickListener(this, ratedViewHolder, 0));
        ratedViewHolder.wishlistCheckBox.setOnCheckedChangeListener(new CheckChangeListener(this, ratedViewHolder));
        ratedViewHolder.noteView.setOnClickListener(new FeedRatedClickListener(this, ratedViewHolder, 1));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, letting the image take its natural height in
        // expanded rows, where Picasso loads without fit or crop.
        if (this.listener != null) {
            ViewGroup.LayoutParams layoutParams = ratedViewHolder.imageView.getLayoutParams();
            layoutParams.height = -2;
            ratedViewHolder.imageView.setLayoutParams(layoutParams);
        }
        return ratedViewHolder;
    }

    /**
     * Returns the signed-in user's own entry for a vintage, or null when none is stored; it
     * decides the wishlist checkbox state.
     */
    public final UserVintage findUserVintageByVintageId(long vintageId) {
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId()), UserVintageDao.Properties.Vintage_id.eq(Long.valueOf(vintageId)));
        // limit(1) keeps unique() to at most one row.
        queryBuilder.limit(1);
        return (UserVintage) queryBuilder.unique();
    }

    /**
     * Finds the holder's current item and loads the UserVintage whose id equals its object_id, the
     * same lookup onBindViewHolder performs; returns null when no row matches.
     */
    public final UserVintage findUserVintageForHolder(RatedViewHolder ratedViewHolder) {
        ActivityItemBase activityItem = getItem(toItemIndex(ratedViewHolder.getAdapterPosition()));
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.Id.eq(activityItem.object_id), new WhereCondition[0]);
        return (UserVintage) queryBuilder.unique();
    }

    @Override
    public void onBindViewHolder(RatedViewHolder ratedViewHolder, int position) {
        super.onBindViewHolder(ratedViewHolder, position);
        ActivityItem activityItem = getItem(position);
        // Views that are only sometimes shown are reset first, because recycled holders would
        // otherwise keep the previous row's image, click handler or visibility.
        ratedViewHolder.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
        ratedViewHolder.imageView.setOnClickListener(null);
        ratedViewHolder.wineryView.setVisibility(View.GONE);
        ratedViewHolder.wineView.setVisibility(View.GONE);
        ratedViewHolder.avgRatingView.setVisibility(View.GONE);
        ratedViewHolder.noteContainerView.setVisibility(View.GONE);
        ratedViewHolder.noteView.setVisibility(View.GONE);
        ratedViewHolder.fullNoteView.setVisibility(View.GONE);
        ratedViewHolder.priceView.setVisibility(View.GONE);
        QueryBuilder queryBuilder = DaoOpenHelper.getUserVintageDao().queryBuilder();
        // Same primary-key lookup as findUserVintageForHolder, but keyed by the bind position.
        queryBuilder.where(UserVintageDao.Properties.Id.eq(activityItem.object_id), new WhereCondition[0]);
        // May be null; then only the user, title and context message are bound below.
        UserVintage userVintage = (UserVintage) queryBuilder.unique();
        Resources resources = this.activity.getResources();
        boolean isOwn = false;
        // Vintage details, image and review are bound only when the entry exists.
        if (userVintage != null) {
            // isOwn decides the title: an entry by the signed-in user gets the you-rated title.
            isOwn = userVintage.getUser_id() == CoreApplication.getUserId();
            Vintage local_vintage = userVintage.getLocal_vintage();
            if (local_vintage != null) {
                // Looks up the signed-in user's own entry for the same vintage, which differs from
                // the shown one when another user rated it; the box is checked only when that
                // entry has a wishlisted date.
                UserVintage findUserVintageByVintageId = findUserVintageByVintageId(local_vintage.getId());
                ratedViewHolder.wishlistCheckBox.setChecked(findUserVintageByVintageId != null && findUserVintageByVintageId.getWishlisted_at() != null);
                PriceAvailability priceAvailability = local_vintage.getPriceAvailability();
                // Market price shows only when the feature is on, a market price exists and its
                // type is in ExploreResultMapper.marketPriceTypes.
                if (CountryRepository.isMarketPriceEnabled() && priceAvailability != null && priceAvailability.getMarketPrice() != null && ((ArrayList) ExploreResultMapper.marketPriceTypes).contains(priceAvailability.getMarketPrice().getType())) {
                    ratedViewHolder.priceView.setVisibility(View.VISIBLE);
                    ratedViewHolder.priceView.setPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                }
                String wineName = VintageHelper.getWineName(userVintage.getLocal_vintage());
                // Each name or location view is hidden when its value is empty, so no blank line
                // remains.
                if (TextUtils.isEmpty(wineName)) {
                    ratedViewHolder.wineView.setVisibility(View.GONE);
                } else {
                    ratedViewHolder.wineView.setText(wineName);
                    ratedViewHolder.wineView.setVisibility(View.VISIBLE);
                }
                String wineryName = VintageHelper.getWineryName(userVintage.getLocal_vintage());
                if (TextUtils.isEmpty(wineryName)) {
                    ratedViewHolder.wineryView.setVisibility(View.GONE);
                } else {
                    ratedViewHolder.wineryView.setText(wineryName);
                    ratedViewHolder.wineryView.setVisibility(View.VISIBLE);
                }
                String countryCode = VintageHelper.getCountryCode(userVintage.getLocal_vintage());
                String region = VintageHelper.getRegion(userVintage.getLocal_vintage());
                if (TextUtils.isEmpty(countryCode)) {
                    ratedViewHolder.locationView.setVisibility(View.GONE);
                    ratedViewHolder.countryIconView.setVisibility(View.GONE);
                } else {
                    // An empty language with the country code gives a locale whose display country
                    // is the country name in the app locale, e.g. ES gives Spain in English.
                    String displayCountry = new Locale("", countryCode).getDisplayCountry(CoreApplication.locale);
                    ratedViewHolder.countryIconView.setImageDrawable(ViewUtils.getCountryFlagDrawable(this.activity, countryCode));
                    ratedViewHolder.countryIconView.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(displayCountry)) {
                        ratedViewHolder.locationView.setVisibility(View.GONE);
                    } else {
                        // Region is joined with a comma only when present: Rioja and Spain give
                        // "Rioja, Spain", and no region gives "Spain".
                        if (!TextUtils.isEmpty(region)) {
                            region = region + ", ";
                        }
                        ratedViewHolder.locationView.setText(region + displayCountry);
                        ratedViewHolder.locationView.setVisibility(View.VISIBLE);
                    }
                }
                try {
                    String formatPriceLabel = ExploreResultMapper.formatPriceLabel(userVintage.getLocal_vintage(), false);
                    if (TextUtils.isEmpty(formatPriceLabel)) {
                        ratedViewHolder.priceTextView.setVisibility(View.GONE);
                        ratedViewHolder.avgPriceIconView.setVisibility(View.GONE);
                    } else {
                        ratedViewHolder.avgPriceIconView.setVisibility(View.VISIBLE);
                        ratedViewHolder.priceTextView.setText(formatPriceLabel);
                        ratedViewHolder.priceTextView.setVisibility(View.VISIBLE);
                    }
                } catch (IllegalFormatException | DaoException e) {
                    ratedViewHolder.priceTextView.setVisibility(View.GONE);
                    ratedViewHolder.avgPriceIconView.setVisibility(View.GONE);
                }
                // Average rating shows only when statistics exist and the average is above zero;
                // an average of 4.2 shows as "4.2".
                if (userVintage.getLocal_vintage().getLocal_statistics() == null || userVintage.getLocal_vintage().getLocal_statistics().getRatings_average() == null || !(userVintage.getLocal_vintage().getLocal_statistics().getRatings_average().floatValue() > 0.0f)) {
                    ratedViewHolder.avgRatingView.setVisibility(View.GONE);
                    ratedViewHolder.avgRatingIconView.setVisibility(View.GONE);
                } else {
                    TextView textView = ratedViewHolder.avgRatingView;
                    textView.setText(String.valueOf(userVintage.getLocal_vintage().getLocal_statistics().getRatings_average()));
                    ratedViewHolder.avgRatingView.setVisibility(View.VISIBLE);
                    ratedViewHolder.avgRatingIconView.setVisibility(View.VISIBLE);
                }
            }
            LabelScan labelScan = userVintage.getLabelScan();
            // The user's label-scan photo wins over the vintage's catalogue image; without either,
            // or without a large variation, the placeholder set above stays.
            WineImage wineImage = labelScan != null && labelScan.getWineImage() != null ? labelScan.getWineImage() : userVintage.getLocal_vintage() != null ? userVintage.getLocal_vintage().getWineImage() : null;
            if (!(wineImage == null || wineImage.getVariation_large() == null)) {
                if (this.listener != null) {
                    this.listener.getClass();
                    // Expanded rows load the image at its natural size, matching the wrap-content
                    // height set in onCreateViewHolder.
                    RequestCreator requestCreator = Picasso.get().load(wineImage.getVariation_large());
                    requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
                    requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                    requestCreator.into(ratedViewHolder.imageView, null);
                } else {
                    RequestCreator requestCreator = Picasso.get().load(wineImage.getVariation_large());
                    requestCreator.placeholder(R.drawable.thumbnail_placeholder_square);
                    requestCreator.transform(PicassoHelper.transformationCornerRadiusFive);
                    // Compact rows fit and center-crop the image into the view's fixed bounds.
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    requestCreator.into(ratedViewHolder.imageView, null);
                }
            }
            // The image click is wired only for a real vintage id; null or 0 leaves the listener
            // cleared above.
            if (!(userVintage.getVintage_id() == null || userVintage.getVintage_id().longValue() == 0)) {
                ratedViewHolder.imageView.setOnClickListener(new DispatchingClickListener(this, userVintage, ratedViewHolder));
            }
            // Without a review, the note views stay hidden from the reset above.
            Review local_review = userVintage.getLocal_review();
            if (local_review != null) {
                float rating = local_review.getRating();
                Date created_at = local_review.getCreated_at();
                // The chip and meta line need both a positive rating and a creation date.
                if (!(rating > 0.0f) || created_at == null) {
                    ratedViewHolder.ratingChip.setVisibility(View.INVISIBLE);
                    ratedViewHolder.metaView.setVisibility(View.INVISIBLE);
                } else {
                    String time = com.soltator.views.TextUtils.getTime(created_at, CoreApplication.locale, ratedViewHolder.metaView.getContext(), this.userTimeSource);
                    // When a scan location id is set and that place is stored, the meta line
                    // becomes the location string filled with the time and the place name.
                    Place place = userVintage.getScan_location_id() != null ? DaoOpenHelper.getPlaceDao().load(userVintage.getScan_location_id()) : null;
                    if (place != null) {
                        time = resources.getString(R.string.feed_user_rated_meta_location, new Object[]{time, place.getName()});
                    }
                    ratedViewHolder.metaView.setText(time);
                    ratedViewHolder.ratingChip.setText(com.soltator.views.TextUtils.getRatingString(rating));
                    ratedViewHolder.ratingChip.setVisibility(View.VISIBLE);
                    ratedViewHolder.metaView.setVisibility(View.VISIBLE);
                }
                String note = local_review.getNote();
                // A non-empty note also reveals the container hidden at the start of the bind.
                if (!TextUtils.isEmpty(note)) {
                    ratedViewHolder.noteContainerView.setVisibility(View.VISIBLE);
                    // Expanded rows show the note in fullNoteView; compact rows use noteView,
                    // whose click opens the activity. Mentions are rendered according to
                    // mentionsEnabled.
                    if (this.listener != null) {
                        this.listener.getClass();
                        ratedViewHolder.fullNoteView.setVisibility(View.VISIBLE);
                        ratedViewHolder.fullNoteView.setText(note);
                        MentionHelper.getInstance().displayMentions(ratedViewHolder.fullNoteView, this.mentionsEnabled);
                    } else {
                        ratedViewHolder.noteView.setVisibility(View.VISIBLE);
                        ratedViewHolder.noteView.setText(note);
                        MentionHelper.getInstance().displayMentions(ratedViewHolder.noteView, this.mentionsEnabled);
                    }
                }
            } else {
                // With no review, the chip and meta line are hidden (4 is INVISIBLE) but keep their space.
                ratedViewHolder.ratingChip.setVisibility(View.INVISIBLE);
                ratedViewHolder.metaView.setVisibility(View.INVISIBLE);
            }
        }
        // The subject user is keyed by the item's subject_id; without a stored user, the context
        // message and avatar are not bound.
        User user = DaoOpenHelper.getUserDao().load(activityItem.subject_id);
        if (user != null) {
            bindContextMessage(this.activity, activityItem, user.getAlias(), ratedViewHolder.contextDividerView, ratedViewHolder.contextImageView, ratedViewHolder.contextMessageView);
            bindUser(this.activity, user, userVintage, ratedViewHolder.featuredView, ratedViewHolder.userImageView);
        }
        String title;
        // A missing user falls back to the you-rated title; the title is clickable only for
        // another user, whose alias it shows.
        if (isOwn || user == null) {
            title = resources.getString(R.string.feed_you_rated_title);
            ratedViewHolder.titleView.setClickable(false);
            ratedViewHolder.titleView.setOnTextClickedListener(null);
        } else {
            title = resources.getString(R.string.feed_user_rated_title, new Object[]{user.getAlias()});
            ratedViewHolder.titleView.setClickable(true);
            ratedViewHolder.titleView.setOnTextClickedListener(new LegalClickListener(this, user));
        }
        ratedViewHolder.titleView.setText(title);
    }
}
