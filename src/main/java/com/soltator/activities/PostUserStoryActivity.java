/*
 * Screen for writing a photo story with up to 512 characters of text and user mentions, either
 * creating a new story or editing an existing one, depending on whether the launching intent
 * carries a story id. onCreate reads the image URI and the optional id and text, and finishes as
 * cancelled when there is no image; it then wires a bottom sheet whose drag and state changes fade
 * the toolbar background and show or hide the image preview. A text watcher keeps the text within
 * the limit, updates the counter, triggers user search and re-highlights mentions. Publishing
 * encodes mentions and enqueues background work on a shared queue: a new story also gets a
 * placeholder feed item with a negative temporary id, posted as a sticky event, while an edit
 * updates the local story row and records its id in a sticky list. Tapping the preview opens a
 * full-screen image viewer, and onResume restores the screen on return.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.databasemanager.vivinomodels.ViewToActivity;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.StoryBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.workers.AddUserStoryWorker;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.EditUserStoryWorker;

import app.dispatch.DispatchRunnable;
import app.dispatch.PlaceholderUtils;

import app.listeners.PostStoryClickListener;
import app.listeners.PostUserStoryRunnable;

import app.database.DaoOpenHelper;

import support.BlurHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.support2.ActivityViewTracker;
import app.support2.MentionHelper;
import app.support2.MentionSearchController;

import app.models.WineIdList;
import app.models.ActivityHolder;

public class PostUserStoryActivity extends BaseActivity implements MentionHelper.MentionListener {
    /**
     * Long.MIN_VALUE here means create mode; any other value is the id of the story being edited
     * and also decides whether story_text is read.
     */
    public Long storyId;

    public String storyText;
    public ActionBar actionBar;
    public Toolbar toolbar;
    public View toolbarBackground;
    public View storyImageContainer ;
    public Uri imageUri;
    public TextView charactersLeftView;
    public static final int INITIAL_STATE = 0;
    /**
     * Starts at 0, which is none of BottomSheetBehavior's collapsed or expanded constants, so the
     * first arrival at either state always runs its show or hide animation.
     */
    public int bottomSheetState = INITIAL_STATE;
    public EditText reviewNoteField;
    public TextWatcher textWatcher;
    /**
     * When true, onSlide leaves the toolbar background alpha alone; this class only reads it.
     */
    public boolean isAlphaLocked;
    public MentionSearchController userMentionHelper;
    public ViewGroup rootView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_user_story);

        imageUri = null;
        if (getIntent() != null) {
            imageUri = getIntent().getData();
            // The default makes a missing extra look like create mode, so the edit text is read
            // only when a real id was passed.
            storyId = getIntent().getLongExtra("story_id", Long.MIN_VALUE);
            if (storyId != Long.MIN_VALUE) {
                storyText = getIntent().getStringExtra("story_text");
            }
        }

        // Without an image there is nothing to post or preview, so the screen closes before any
        // view is bound.
        if (imageUri == null) {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
            return;
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarBackground = findViewById(R.id.toolbar_background);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);


        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back_white_android_24pt);
            actionBar.setHomeButtonEnabled(true);
        }

        ViewUtils.setActionBarTypeface(this, toolbar);

        storyImageContainer = findViewById(R.id.story_image_container);
        storyImageContainer.setOnClickListener(new PostStoryClickListener(this, 0));

        ImageView imageView = (ImageView) findViewById(R.id.story_image);
        RequestCreator postStoryImageRequest = Picasso.get().load(imageUri);
        postStoryImageRequest.fit();
        postStoryImageRequest.centerCrop();

        if(storyId == Long.MIN_VALUE) {
            // A newly picked image skips Picasso's memory cache in both directions, so it is
            // neither read from nor stored in the cache.
            postStoryImageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE, com.squareup.picasso.MemoryPolicy.NO_STORE);
        }

        postStoryImageRequest.into(imageView, null);

        charactersLeftView = (TextView) findViewById(R.id.characters_left);
        reviewNoteField = (EditText) findViewById(R.id.review_note);

        if (storyText != null && !TextUtils.isEmpty(storyText)) {
            reviewNoteField.setText(storyText);
            try {
                // The cursor is moved to the end of the prefilled text, and any failure while
                // doing so is ignored so that setup continues.
                reviewNoteField.setSelection(reviewNoteField.getText().length());
            } catch (Exception ignored) {
            }
            // Decoding runs after setText because it works on the field's current content.
            MentionHelper.getInstance().decodeEditText(reviewNoteField);
        }

        InputFilter[] FilterArray = new InputFilter[1];
        // The filter caps typed or pasted text at 512 characters, the same limit the watcher and
        // the counter in onMentionSelected use.
        FilterArray[0] = new InputFilter.LengthFilter(512);
        reviewNoteField.setFilters(FilterArray);

        View userMentionView = findViewById(R.id.user_mention);
        userMentionView.setOnClickListener(new PostStoryClickListener(this, 1));

        NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.bottom_sheet);
        final BottomSheetBehavior<NestedScrollView> behavior = BottomSheetBehavior.from(scrollView);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    setResult(RESULT_CANCELED);
                    supportFinishAfterTransition();
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    // Callbacks that repeat the current state are ignored, so the animations run
                    // only on an actual transition.
                    if (bottomSheetState != newState) {
                        showImageContainer();
                    }
                    bottomSheetState = newState;
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    if (bottomSheetState != newState) {
                        toolbarBackground.animate().alpha(1f).start();
                        toolbar.post(new PostUserStoryRunnable(PostUserStoryActivity.this, 2));
                        AnimationUtils.hideView(storyImageContainer);
                    }
                    bottomSheetState = newState;
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (!isAlphaLocked) {
                    // Example: at slideOffset 0.5, value = round(127.5) = 128, and ln(128 / 50) =
                    // ln 2.56 ≈ 0.94, so alpha ≈ 239 and the background is about 94% opaque. At
                    // value 50 (offset about 0.196) the log is 0, so the background stays
                    // transparent until the sheet passes that point.
                    int value = Math.round(255 * slideOffset);
                    int base = 50;
                    // truncated to whole alpha steps before clamping at zero
                    int alpha = (int) (Math.log(value / (float) base) * 255);
                    // Small values give negative logs, and a zero or negative value gives
                    // -Infinity or NaN, whose int cast is not positive, so all of them end as
                    // fully transparent.
                    if (alpha <= 0) {
                        alpha = 0;
                    }
                    toolbarBackground.setAlpha(alpha / 255f);
                }
            }
        });

        ImageView profileImageView = (ImageView) findViewById(R.id.profile_image);
        userMentionHelper = new MentionSearchController(this, profileImageView, reviewNoteField, this, null, null);
        textWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (reviewNoteField.length() > 512) {
                    // The watcher is detached before setText, because otherwise setText would call
                    // afterTextChanged again from inside itself.
                    reviewNoteField.removeTextChangedListener(textWatcher);
                    reviewNoteField.setText(reviewNoteField.getText().toString().substring(0, 512));
                    reviewNoteField.addTextChangedListener(textWatcher);
                }

                // Reuses the mention callback only to refresh the characters-left counter after
                // each edit.
                onMentionSelected();

                reviewNoteField.post(new DispatchRunnable(PostUserStoryActivity.this, behavior));

                userMentionHelper.searchUsers(PostUserStoryActivity.this);

                // Old spans are cleared first so that highlighting reflects only the mentions in
                // the current text.
                MentionHelper.getInstance().clearMentionSpans(editable);
                MentionHelper.getInstance().highlightMentions(PostUserStoryActivity.this.getBaseContext(), editable);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };
        reviewNoteField.addTextChangedListener(textWatcher);

        String logoUrl = CoreApplication.instance.getDefaultPreferences().getString("pref_key_logo", null);
        RequestCreator request = Picasso.get().load(logoUrl);
        request.fit();
        PlaceholderUtils.applyUserPlaceholder(request);
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(profileImageView, null);

        //start show image
        showImageContainer();
        // The delayed runnable gets the scroll view one second after creation, after
        // showImageContainer has started the preview animation.
        scrollView.postDelayed(new DispatchRunnable(this, scrollView), 1000);

        // Sets the counter for any prefilled text, because the watcher was attached after setText
        // and so did not run for it.
        onMentionSelected();
    }

    @Override
    public void onMentionSelected() {
        if (reviewNoteField != null) {
            // Example: 500 characters typed leaves 512 - 500 = 12 shown.
            int charactersLeftCount = 512 - reviewNoteField.getText().length();
            charactersLeftView.setText(String.valueOf(charactersLeftCount));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The action bar is hidden after the default back handling has started the finish.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.post_user_story, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
            return true;
        }

        if (item.getItemId() == R.id.action_publish) {
            Intent activityReturnIntent = new Intent();

            // The same sentinel check as in onCreate picks between creating a new story and
            // editing the existing one.
            if (storyId == Long.MIN_VALUE) {
                //create story

                if (imageUri == null || imageUri.getPath() == null) {
                    // Returning true consumes the click without finishing, so the user stays on
                    // the screen.
                    return true;
                }

                File imageFile = new File(imageUri.getPath());

                String text = MentionHelper.getInstance().encodeMentions(reviewNoteField.getText().toString());

                // Temporary activity item with a negative id, handed to AddUserStoryWorker by its tmp_id.
                long tmpId = -Math.abs(AddUserStoryWorker.random.nextInt());   // To ensure negative values

                ActivityItem activityItem = new ActivityItem();
                activityItem.id = tmpId;
                // The same temporary id serves as the item id, the object id and the story id, so
                // all three refer to one pending story.
                activityItem.object_id = tmpId;
                activityItem.object_type = ActivityObjectType.story;
                activityItem.subject_id = CoreApplication.getUserId();
                activityItem.occurred_at = new Date();

                StoryBackend story = new StoryBackend();
                story.id = tmpId;
                story.userId = CoreApplication.getUserId();
                story.createdAt = new Date();
                story.updatedAt = story.createdAt;

                WineImageBackend image = new WineImageBackend();
                // File's string form is its path, so the location becomes a file URI of the picked
                // image.
                image.setLocation("file://"+imageFile);

                story.image = image;
                story.image.variations = new ImageVariations();
                story.image.variations.placeholder = Uri.fromFile(imageFile);

                story.text = text;

                activityItem.setObject(story);

                // The item is registered in the feed view before the work is enqueued.
                ActivityViewTracker.addToView(activityItem, ViewToActivity.ViewType.FEED);

                Map<String, Object> data = new HashMap<>();
                // The work data carries only the temporary id, not the story text or image.
                data.put("tmp_id", activityItem.id);
                Data workerData = new Data.Builder().putAll(data).build();

                // Adds and edits share the unique work name queue_user_story with APPEND, so each
                // new job joins the existing chain instead of replacing it.
                ConnectedWorker.enqueue("queue_user_story", workerData, AddUserStoryWorker.class, ExistingWorkPolicy.APPEND);
                // Posted as sticky so that subscribers registering after this screen finishes
                // still receive the placeholder item.
                EventBus.getDefault().postSticky(new ActivityHolder(activityItem));
            } else {
                //edit story
                long editId = storyId;
                String text = MentionHelper.getInstance().encodeMentions(reviewNoteField.getText().toString());

                Map<String, Object> data = new HashMap<>();
                data.put("story_id", editId);
                data.put("text", text);
                Data workerData = new Data.Builder().putAll(data).build();
                ConnectedWorker.enqueue("queue_user_story", workerData, EditUserStoryWorker.class, ExistingWorkPolicy.APPEND);

                // The local row gets the encoded text at once, while EditUserStoryWorker sends the
                // change in the background.
                Story story = DaoOpenHelper.getStoryDao().load(editId);
                story.setText(text);
                story.update();

                // Edited ids accumulate in one sticky list: an existing list is extended,
                // otherwise an empty one is created before the id is added.
                WineIdList idList = EventBus.getDefault().getStickyEvent(WineIdList.class);
                if (idList == null) {
                    idList = new WineIdList(new ArrayList<Long>());
                }
                idList.ids.add(editId);
                EventBus.getDefault().postSticky(idList);
            }
            // Both branches return RESULT_OK with an empty intent, so callers cannot tell a create
            // from an edit by the result.
            setResult(RESULT_OK, activityReturnIntent);
            supportFinishAfterTransition();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // rootView is set only by showStoryImage, so this restores the blur, the preview and the
        // action bar only after the image viewer was opened.
        if (rootView != null) {
            BlurHelper.clearBlur(rootView);
            storyImageContainer.setVisibility(View.VISIBLE);

            if (actionBar != null) {
                actionBar.show();
            }
        }
    }

    /**
     * Hides the action bar and the preview, keeps the window root for onResume, schedules a
     * runnable after 250 ms, then opens the full-screen viewer for imageUri with startingView
     * passed as the starting view.
     */
    public void showStoryImage(View startingView) {
        if (actionBar != null) {
            actionBar.hide();
        }
        storyImageContainer.setVisibility(View.GONE);
        rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
        rootView.postDelayed(new PostUserStoryRunnable(this, 0), 250);
        ViewUtils.startShowImageActivity(this, imageUri.toString(), startingView, null, true, false);
    }

    @Override
    public void setSearching(boolean searching) {
        // While no search is running the watcher is detached, so text changes skip the length
        // check, the counter, the search and the mention highlighting.
        if (searching) {
            reviewNoteField.addTextChangedListener(textWatcher);
        } else {
            reviewNoteField.removeTextChangedListener(textWatcher);
        }
    }

    public final void showImageContainer() {
        // Reverses the expanded-state branch in onCreate: the toolbar background fades to
        // transparent and the preview is shown again.
        toolbarBackground.animate().alpha(0).start();
        toolbar.post(new PostUserStoryRunnable(this, 1));
        AnimationUtils.showView(storyImageContainer);
    }
}
