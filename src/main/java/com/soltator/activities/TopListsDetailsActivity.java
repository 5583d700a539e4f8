/*
 * Shows one top list's header (banner image, name, description, author) above a fragment with the
 * list's details, and handles /toplists/ deep links. onCreate loads the list from the local
 * database by one of two extra keys, postpones the window's enter transition and fills the header.
 * Unless started from "RedirectActivity", it waits for the slide transition to end before init
 * adds the fragment. populateHeader releases the postponed transition through a shared runnable
 * guarded by transitionStarted. onResume resolves deep links by numeric id or SEO name, first
 * locally and then through the REST interface.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Slide;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.TopListDao;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.fragments.TopListsDetailsFragment;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import androidx.core.view.ViewCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.database.DaoOpenHelper;
import app.navigation.ActivityNavigator;
import app.support2.ImageUrls;
import app.support2.TopListStore;
import app.support2.VintageHelper;


import app.transition.TransitionListenerBase;

import soltator.web.app.R;

/**
 * Top list details activity with text header and description
 * holding fragment with top list details.
 */
public class TopListsDetailsActivity extends BaseShoppingCartIconFragmentActivity {

    /**
     * Fallback for missing long extras, so a missing TopListId or TopListDorvoTro reads as id 0.
     */
    public static final int defaultValue = 0;
    /**
     * Set in onCreate from the database and replaced by populateHeader; the author click listener
     * reads it again at click time.
     */
    public TopList topList;
    public Toolbar toolbar;
    public LinearLayout fragmentContainer;
    /**
     * Copy of the "from" extra; the value "RedirectActivity" makes onCreate call init at once
     * instead of after the enter transition.
     */
    public String fromSource;
    /**
     * Set only after a non-null list has filled the header, so the first list shown wins and later
     * populateHeader calls return early.
     */
    public boolean headerLoaded;
    /**
     * Stays null until init or the deep-link path adds a fragment; onResume checks it so a second
     * fragment is not added on later resumes.
     */
    public TopListsDetailsFragment fragment;
    /**
     * Shared by the timer, the Picasso callbacks and the null-list branches so the runnable asks
     * to start the postponed enter transition at most once.
     */
    public final AtomicBoolean transitionStarted = new AtomicBoolean(false);


    /**
     * Fills the header views from a list and ends the postponed enter transition once the banner
     * loads or fails, or after 2 s. It needs toolbar assigned first, which onCreate does before
     * calling it. A null list skips all view setup and releases the transition at once.
     */
    public void populateHeader(TopList topList) {
        // Keeps a later call, such as the deep-link path in onResume, from overwriting a header
        // already filled.
        if (headerLoaded) {
            return;
        }

        String imageUrl = null;

        this.topList = topList;

        TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
        TextView txtDescription = (TextView) findViewById(R.id.txtDescription);

        // Tapping expands the description to unlimited lines with 2dp extra line spacing; nothing
        // collapses it again.
        txtDescription.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                txtDescription.setMaxLines(Integer.MAX_VALUE);
                txtDescription.setLineSpacing(getResources().getDimension(R.dimen.dimen_2dp), 1f);
            }
        });

        final ImageView featuredImage = (ImageView) findViewById(R.id.imgFeatured);                     //featured strip
        RelativeLayout rlForAuthor = (RelativeLayout) findViewById(R.id.rlForAuthor);           //whole author layout
        ImageView imgAuthor = (ImageView) findViewById(R.id.imgAuthor);                          //author picture
        ImageView imgFeatuedAuthor = (ImageView) findViewById(R.id.imgFeaturedAuthor);           //star image for featured author
        TextView txtAuthorName = (TextView) findViewById(R.id.txtAuthorName);                    //author name
        TextView txtByUser = (TextView) findViewById(R.id.txtByUserForAuthor);                   //author tag

        // The featured strip is hidden here and nothing below shows it again.
        featuredImage.setVisibility(View.GONE);

        if (this.topList != null) {                                                                           //if toplists is not null then set values.

            // Banner URL order: the URI from VintageHelper if non-empty, else the image's raw
            // location, else imageUrl stays null.
            WineImage wineImage = this.topList.getWineImage();

            if (wineImage != null) {
                Uri uri = VintageHelper.getImageUri(wineImage);
                if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                    imageUrl = uri.toString();
                } else if (!TextUtils.isEmpty(wineImage.getLocation())) {
                    imageUrl = wineImage.getLocation();
                }
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                // Normalization runs only on a non-empty URL, so a missing image reaches Picasso
                // as null.
                imageUrl = ImageUrls.normalizeUrl(imageUrl);
            }

            final ImageView imageView = (ImageView) findViewById(R.id.imgBanner);
            // Gives the banner the shared-element name "EXTRA_IMAGE" for the window transition.
            ViewCompat.setTransitionName(imageView, "EXTRA_IMAGE");

            // The first of timer, Picasso success or Picasso error to run starts the postponed
            // transition; later runs see the flag set and do nothing. All of them post it with
            // runOnUiThread, so the check and set happen on the UI thread.
            final Runnable runnable = new Runnable() {
                public void run() {
                    if (!(TopListsDetailsActivity.this.transitionStarted.get())) {
                        transitionStarted.set(true);
                        supportStartPostponedEnterTransition();
                    }
                }
            };

            // With no stored image, the list is fetched from the REST interface, stored, and its
            // medium variation loaded into the banner. The local load below still runs with a null
            // URL.
            if (wineImage == null) {
                Call<TopListBackend> call = SoltatorSession.getInstance().getRestInterface().getTopList(topList.getId().toString());
                call.enqueue(new Callback<TopListBackend>() {
                    @Override
                    public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                        TopListBackend topListBackend = response.body();
                        if (topListBackend != null) {
                            // The stored copy is used only for the banner; it is not assigned to
                            // this.topList, so the header text still comes from the local list.
                            TopList topList1 = TopListStore.store(topListBackend);
                            if (topList1.getWineImage() != null) {
                                RequestCreator picassoRequest = Picasso.get().load(topList1.getWineImage().getVariation_medium());
                                picassoRequest.fit();
                                picassoRequest.centerCrop();
                                picassoRequest.into(imageView, null);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<TopListBackend> call, Throwable error) {
                        Log.e("TopListsDetailsActivity", "onFailure: " + error.getMessage());
                    }
                });
            }

            // Fallback after 2000 ms, so the screen does not stay postponed if the image never
            // answers. The TimerTask runs on the timer's own thread and cancels the timer after
            // its single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    TopListsDetailsActivity.this.runOnUiThread(runnable);
                }
            }, 2000);

            Picasso picassoInstance = Picasso.get();
            RequestCreator picassoRequest = picassoInstance.load(imageUrl);
            picassoRequest.fit();
            picassoRequest.centerCrop();
            // Success and error both release the transition, so a bad URL still lets the screen
            // appear.
            picassoRequest.into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    TopListsDetailsActivity.this.runOnUiThread(runnable);
                }

                @Override
                public void onSuccess() {
                    TopListsDetailsActivity.this.runOnUiThread(runnable);
                }
            });
            txtHeader.setText(this.topList.getName());

            // Replaces the list-name title set in onCreate with the generic string and moves the
            // name into the subtitle.
            this.toolbar.setTitle(R.string.toplist);
            this.toolbar.setSubtitle(this.topList.getName());
            ViewUtils.setActionBarTypeface(this, this.toolbar);

            if (!TextUtils.isEmpty(this.topList.getDescription())) {
                txtDescription.setText(this.topList.getDescription());
            }

            //if toplist author is set then set values.
            if (this.topList.getLocalAuthor() != null && this.topList.getLocalAuthor().getId() > 0) {
                rlForAuthor.setVisibility(View.VISIBLE);

                // Stays empty when the author has no small square image; the user placeholder is
                // shown while loading.
                String url = "";
                if (this.topList.getLocalAuthor().getWineImage() != null && this.topList.getLocalAuthor().getWineImage().getVariation_small_square() != null && !TextUtils.isEmpty(this.topList.getLocalAuthor().getWineImage().getVariation_small_square().toString())) {
                    url = this.topList.getLocalAuthor().getWineImage().getVariation_small_square().toString();
                }
                RequestCreator picassoRequest1 = Picasso.get().load(ImageUrls.parseUrl(url));
                picassoRequest1.fit();
                picassoRequest1.centerCrop();
                picassoRequest1.placeholder(PicassoHelper.getUserPlaceholderImage());
                picassoRequest1.into(imgAuthor, null);

                // Both star and tag are hidden first and shown again only for a featured author.
                imgFeatuedAuthor.setVisibility(View.GONE);
                txtByUser.setVisibility(View.GONE);

                if (this.topList.getLocalAuthor().getIs_featured()) {
                    imgFeatuedAuthor.setVisibility(View.VISIBLE);
                    txtByUser.setVisibility(View.VISIBLE);
                }

                txtAuthorName.setText(this.topList.getLocalAuthor().getAlias());

                //this listener takes user to user profile
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TopListsDetailsActivity.this.topList.getLocalAuthor().getId() != 0) { //check if id is not 0 then open user profile
                            ActivityNavigator.openUserProfile(TopListsDetailsActivity.this, TopListsDetailsActivity.this.topList.getLocalAuthor().getId());
                        }
                    }
                };
                imgAuthor.setOnClickListener(onClickListener);                          //setting click listener
                txtAuthorName.setOnClickListener(onClickListener);
            }

            // Set only in this branch, so a call with null can still be followed by one with a
            // real list.
            headerLoaded = true;
        } else {
            // No list: the transition is released at once so the window is not left waiting for an
            // image.
            transitionStarted.set(true);
            this.supportStartPostponedEnterTransition();
        }
    }

    /** This method shows the fragment content */
    public final void init() {
        //get from property
        String from = this.getIntent().getStringExtra("from");


        //if started with a top list id
        if (this.getIntent().hasExtra("TopListId")) {
            // TopListId wins over TopListDorvoTro when both extras are present.
            this.fragment = TopListsDetailsFragment.newInstance(this.getIntent().getLongExtra("TopListId", defaultValue), from, 1);
        }
        //if called from wine style then it will run
        else if (this.getIntent().hasExtra("TopListDorvoTro")) {
            // Mode 2 marks a TopListDorvoTro start, while a TopListId start uses mode 1; a missing
            // value arrives as id 0.
            this.fragment = TopListsDetailsFragment.newInstance(this.getIntent().getLongExtra("TopListDorvoTro", defaultValue), from, 2);
        }

        //if toplist content fragment found then open it.
        if (this.fragment != null) {
            // commitNow adds the fragment at once; the add is skipped while the activity is
            // finishing.
            if (!this.isFinishing()) {
                FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.add(fragmentContainer.getId(), this.fragment);
                transaction.commitNow();
            }
        } else {
            // Neither extra was present, so there is nothing to show and the activity closes.
            finish();
        }
    }

    /**
     * Sets up the layout, the slide transitions and the toolbar, loads the list from the database
     * and fills the header. The fragment is added immediately or after the enter transition,
     * depending on fromSource.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_top_lists_details);
        // Must be set before init runs, because init adds the fragment into this container's id.
        this.fragmentContainer = (LinearLayout) this.findViewById(R.id.llForParantLayout);

        Slide slide = new Slide();
        // The status bar, action bar container and navigation bar are excluded so only the content
        // slides.
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(this.getWindow().getDecorView().findViewById(androidx.appcompat.R.id.action_bar_container), true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);

        this.getWindow().setEnterTransition(slide);
        // The same Slide object serves as enter and return transition, which is why the listener
        // below removes itself after its first run.
        this.getWindow().setReturnTransition(slide);

        View view = this.findViewById(R.id.fab);
        ViewCompat.setTransitionName(view, "EXTRA_FAB");

        // Holds the enter transition until populateHeader, the null-list branch or the 2 s timer
        // releases it.
        this.supportPostponeEnterTransition();

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // load returns null when no row has that id, which leads to the empty-title branch
            // below.
            if (bundle.containsKey("TopListId")) {
                //getting TopList object from DB to display in this activity
                this.topList = DaoOpenHelper.getTopListDao().load(bundle.getLong("TopListId", defaultValue));
            } else if (bundle.containsKey("TopListDorvoTro")) {
                this.topList = DaoOpenHelper.getTopListDao().load(bundle.getLong("TopListDorvoTro", defaultValue));
            }

            if (bundle.containsKey("from")) {
                this.fromSource = bundle.getString("from");
            }
        }

        //if the activity is not started from redirect activity then this code will run.
        if (!"RedirectActivity".equals(this.fromSource)) {
            // Runs init once after the slide finishes, then unregisters so the same Slide playing
            // as return transition does not add another fragment.
            this.getWindow().getEnterTransition().addListener(new TransitionListenerBase() {
                public void onTransitionEnd(Transition transition) {
                    TopListsDetailsActivity.this.init();
                    TopListsDetailsActivity.this.getWindow().getEnterTransition().removeListener(this);
                }
            });
        } else {
            //if started from redirect activity then show the content right away.
            this.init();
        }

        // Assigned before populateHeader, which sets the title and subtitle on it.
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (this.topList != null) {
            this.toolbar.setTitle(this.topList.getName());
        } else {
            // No local list: blank title and release the postponed transition now, since no banner
            // load will do it.
            this.toolbar.setTitle("");
            transitionStarted.set(true);
            supportStartPostponedEnterTransition();
        }
        this.populateHeader(this.topList);
        ViewUtils.setActionBarTypeface(this, this.toolbar);
        this.setSupportActionBar(this.toolbar);

        androidx.appcompat.app.ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        //listener to appbarlayout's collapse and collapsible state
        AppBarLayout appBarLayout = (AppBarLayout) this.findViewById(R.id.app_bar);
        // The toolbar title fades in as the app bar collapses. alpha works out to 255 / range;
        // with range 400 and offset -200 it is 0.6375 × 200 = 127.5, rounded to 128. A full
        // collapse forces 255. A range of 0 gives Infinity × 0 = NaN, which rounds to 0, then the
        // range check sets 255.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //fade the toolbar title in as the app bar collapses
                float alpha = 0xFF * 0xFF / (float) appBarLayout.getTotalScrollRange();
                alpha /= 0xFF;
                int min = Math.round(alpha * -verticalOffset);

                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    min = 0xFF;
                }
                if (min >= 0xFF) {
                    min = 0xFF;
                }

                TopListsDetailsActivity.this.toolbar.setTitleTextColor(Color.argb(min, 0xFF, 0xFF, 0xFF)); //set text color
                TopListsDetailsActivity.this.toolbar.setSubtitleTextColor(Color.argb(min, 0xFF, 0xFF, 0xFF));
            }
        });
    }


    /**
     * Besides the fallback init call, handles deep links whose path is /toplists/<id or SEO name>
     * when no fragment exists yet.
     */
    @Override public void onResume() {
        super.onResume();
        //getting deeplink data
        Uri uri = this.getIntent().getData();
        Objects.toString(uri);
        // init() waits for the window's enter transition to end; where none runs (this build's host plays no activity
        // transitions), the list is shown at once.
        if (this.fragment == null && uri == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && !this.isActivityTransitionRunning()) {
            this.init();
        }
        if (uri != null && this.fragment == null) {
            // The regex must match the whole path: "/toplists/42" gives "42", "/toplists/" gives
            // "" and closes below, and "/toplists/a/b" gives "a/b", which is looked up as an SEO
            // name.
            Pattern pattern = Pattern.compile("\\/toplists\\/(.*)");
            Matcher matcher = pattern.matcher(uri.getPath());
            if (matcher.matches()) {
                String topListIdOrName = matcher.group(1); //get id or name from deeplink url

                if (TextUtils.isEmpty(topListIdOrName)) {
                    finish();
                    return;
                }

                TopList localTopList;
                // An all-digit segment is taken as a database id; a digit string beyond long range
                // makes Long.parseLong throw.
                if (TextUtils.isDigitsOnly(topListIdOrName)) //check if passed value in deep link url is id or not
                    localTopList = DaoOpenHelper.getTopListDao().load(Long.parseLong(topListIdOrName));
                else {
                    // Any other segment is matched against Seo_name; unique() returns the single
                    // row or null and expects at most one match.
                    QueryBuilder queryBuilder = DaoOpenHelper.getTopListDao().queryBuilder();
                    WhereCondition condition = TopListDao.Properties.Seo_name.eq(topListIdOrName);
                    WhereCondition[] conditions = new WhereCondition[0];
                    queryBuilder.where(condition, conditions);
                    localTopList = (TopList) queryBuilder.unique();
                }

                if (localTopList == null) {
                    // The REST lookup uses the same id-or-name string taken from the link.
                    Call<TopListBackend> call = SoltatorSession.getInstance().getRestInterface().getTopList(topListIdOrName); //getting toplist from REST API
                    call.enqueue(new Callback<TopListBackend>() {
                        @Override
                        public void onResponse(Call<TopListBackend> call, Response<TopListBackend> response) {
                            if (response.isSuccessful()) {

                                TopListBackend topListBackend = response.body();
                                TopListStore.store(topListBackend);

                                TopListsDetailsActivity.this.fragment = TopListsDetailsFragment.newInstance(topListBackend.getId(), "RedirectActivity", 1);
                                FragmentManager supportFragmentManager = TopListsDetailsActivity.this.getSupportFragmentManager();
                                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                transaction.add(fragmentContainer.getId(), TopListsDetailsActivity.this.fragment);
                                // The response can arrive after the activity's state is saved, so
                                // commitAllowingStateLoss is used instead of commit, which would
                                // throw at that point.
                                transaction.commitAllowingStateLoss();

                                TopListsDetailsActivity.this.setTitle(topListBackend.getName());
                                // Fills the header from the backend object directly; it has no
                                // effect if a header was already loaded.
                                TopListsDetailsActivity.this.populateHeader(topListBackend);        //populate header from toplist details
                            } else if (response.raw().code() == 404) {
                                // Only a 404 closes the screen; other error codes and onFailure
                                // leave it as it is.
                                TopListsDetailsActivity.this.supportFinishAfterTransition(); //if toplist api does not find the toplist then close current activity.
                            }
                        }


                        @Override
                        public void onFailure(Call<TopListBackend> call, Throwable error) {
                        }
                    });
                } else {
                    // Found locally: the fragment gets "RedirectActivity" as its source and mode
                    // 1, and a plain commit suffices inside onResume.
                    this.fragment = TopListsDetailsFragment.newInstance(localTopList.getId(), "RedirectActivity", 1);
                    FragmentManager supportFragmentManager = this.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.add(fragmentContainer.getId(), this.fragment);
                    transaction.commit();

                    // This sets the activity title; populateHeader then sets the toolbar's own
                    // title and subtitle.
                    this.setTitle(localTopList.getName());
                    this.populateHeader(localTopList);
                }
            } else {
                // A link whose path is not under /toplists/ closes the activity.
                finish();
            }
        }
    }

    /**
     * Every launch from this screen checks the user id; when it is zero or negative, this activity
     * finishes and SplashActivity starts in place of the requested intent.
     */
    @Override public void startActivity(Intent intent) {
        CoreApplication.getUserId();
        if (CoreApplication.getUserId() <= 0) {
            this.finish();
            super.startActivity(new Intent(this, SplashActivity.class)); //start splash screen
        } else {
            super.startActivity(intent);
        }
    }

    public void onCartUpdated(JSONObject cart, boolean fullUpdate) {
    }

    @Override public int getCartSourceName() {
        return 7;
    }

}
