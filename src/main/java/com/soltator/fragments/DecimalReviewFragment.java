/*
 * Runs the wine review editor: a note field capped at 512 encoded characters with user mentions,
 * two matching rows of flavour and mention chips, and a MotionLayout that moves between collapsed
 * and expanded states. onAttach requires the host to be a LoadingCallback. onCreateView builds
 * `binding` by hand. onViewCreated then takes the activity-scoped WineDetailViewModel, fills the
 * note from it and attaches ReviewTextWatcher, which debounces edits into a background keyword
 * filter and posts the encoded note back to the model. When FlavorCache already holds groups, the
 * wine's taste characteristics are fetched and create() groups their keywords for a hidden
 * FlavourFragment. The static reviewDrafts map carries an unsent note from onPause to the next
 * onResume for the same user vintage.
 */
package com.soltator.fragments;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.databasemanager.vivinomodels.UserDorvoTro;
import com.soltator.databasemanager.vivinomodels.UserDorvoTroDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.DorvoTro;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.views.AnimationUtils;

import app.about.WineDetailViewModel;
import app.actions.ReviewActionsBinding;
import app.bindings.DecimalReviewButtonsBinding;
import app.click.DispatchingClickListener2;
import app.callbacks3.DecimalReviewChipListener;
import app.callbacks3.DecimalReviewLayoutListener;
import app.callbacks3.KeyExtractorFunction;
import app.callbacks3.ParamConsumer;
import app.dispatch3.MultiTaskCallback;
import app.database.DaoOpenHelper;
import app.feed.ReviewExtrasAdapter;
import app.flavors.KeywordGroupMap;
import app.listeners.DispatchingFunction;
import app.listeners.ParentTouchInterceptListener;
import app.navigation.ScreenListener;
import app.review.AddReviewBinding;
import app.review.ClubComparators;
import app.review.RatingChipObserver;
import app.support2.FlavorCache;
import app.support2.MentionHelper;
import app.support2.MentionSearchController;
import app.support2.SharedHolder;
import app.touch.FragmentTouchListener;
import io.AnalyticsTracker;

import callbacks.LoadingCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import soltator.web.app.R;
import soltator.web.app.databinding.FragmentDecimalReviewBinding;

/**
 * Besides the Fragment lifecycle, the overriding methods here serve the two implemented
 * interfaces: clearText, onMentionSelected and setSearching for the mention helper, and
 * onDiscardReview and onSubmitReview for the activity; the two review callbacks only send
 * analytics.
 */
public class DecimalReviewFragment extends Fragment implements MentionHelper.MentionListener, DecimalReviewActivity.ReviewCallback {

    /**
     * Set in onAttach from the host context; attaching to a host that is not a LoadingCallback
     * throws before this is assigned.
     */
    public LoadingCallback callback;

    /**
     * Static, so drafts outlive a single fragment instance for as long as the class stays loaded.
     * The key is the user vintage's local id and the value is the mention-encoded note. onPause
     * writes an entry, and onResume restores it and then removes it.
     */
    public static final androidx.collection.LongSparseArray<String> reviewDrafts = new androidx.collection.LongSparseArray<>(10);
    /**
     * Holds the pending debounce timer. ReviewTextWatcher cancels it on every change and installs
     * a fresh one after each change, and onDestroyView cancels it, so at most the latest edit's
     * typing task is still waiting.
     */
    public Timer timer;
    /**
     * Attached and detached through setSearching. Callers wrap programmatic edits (decoding
     * mentions, truncating) in setSearching(false)/setSearching(true) so that those edits do not
     * run the watcher again.
     */
    public TextWatcher textWatcher;
    /**
     * Changes only when a MotionLayout transition completes at state_collapsed (false) or
     * state_expanded (true); it starts false and stays as it was for any other end state.
     */
    public boolean isExpanded;
    public FragmentDecimalReviewBinding binding;
    public FlavourFragment flavourFragment;
    public ReviewActionsFragment reviewActionsFragment;
    public MentionsFragment mentionsFragment;
    public MentionSearchController mentionsPopup;
    public WineDetailViewModel viewModel;

    /**
     * Guideline position used for the collapsed state while no chip in the review actions row is
     * checked.
     */
    public float collapsedGuidelinePercent = 0.5f;

    @Override
    public void onDiscardReview() {
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Discard review activity");
    }

    /**
     * Edits the collapsed ConstraintSet and pushes it back with updateState, so the change takes
     * effect whenever the layout is in, or next reaches, state_collapsed. ChipGroup reports -1
     * when nothing is checked. With no chip checked, the guideline sits at
     * collapsedGuidelinePercent (0.5 by default, i.e. half the height); with any chip checked it
     * moves up to 0.3.
     */
    public final void applyCollapsedState() {
        ConstraintSet constraintSet = binding.motionLayout.getConstraintSet(R.id.state_collapsed);

        if (-1 == binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId()) {
            constraintSet.setGuidelinePercent(binding.horizontalGuideline.getId(), collapsedGuidelinePercent);
        } else {
            constraintSet.setGuidelinePercent(binding.horizontalGuideline.getId(), 0.3f);
        }
        binding.motionLayout.updateState(R.id.state_collapsed, constraintSet);
    }

    /**
     * Returns the displayed text with mentions encoded. This encoded length, not the on-screen
     * length, is what the 512-character limit and the remaining-characters counter use.
     */
    public final String getReviewText() {
        return MentionHelper.getInstance().encodeMentions(binding.addReviewContainer.reviewNote.getText().toString());
    }

    /**
     * Does nothing once the fragment has no activity, so it is safe to call only while attached.
     */
    public final void showKeyboard() {
        if (getActivity() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.showSoftInput(binding.addReviewContainer.reviewNote, 0);
        }
    }

    /**
     * Cuts the encoded text to its first `size` characters, writes it back and decodes mentions
     * again for display, then puts the caret at the end. `size` must not exceed the encoded
     * length. The watcher is detached during both edits so that truncation does not run
     * afterTextChanged again. Example: 530 encoded characters with size 512 keep characters 0 to
     * 511.
     */
    public final void truncateReviewText(int size) {
        setSearching(false);
        binding.addReviewContainer.reviewNote.setText(getReviewText().substring(0, size));
        MentionHelper.getInstance().decodeEditText(binding.addReviewContainer.reviewNote);
        setSearching(true);
        binding.addReviewContainer.reviewNote.setSelection(binding.addReviewContainer.reviewNote.length());
    }

    /**
     * The event's coordinates are relative to `target`, so target's global left and top are added
     * to turn them into global coordinates before testing them against v1's global visible
     * rectangle. Example: target at left 100, top 200 and a touch at (10, 20) test the point (110,
     * 220).
     */
    public final boolean isTouchInsideView(View target, MotionEvent event, View v1) {
        Rect targetRect = new Rect();
        target.getGlobalVisibleRect(targetRect);
        Rect rect1 = new Rect();
        v1.getGlobalVisibleRect(rect1);
        return rect1.contains((int) event.getX() + targetRect.left, (int) event.getY() + targetRect.top);
    }

    @Override
    public void clearText() {
        // A null text empties the field. If the watcher is attached, this runs like any edit and
        // posts an empty note to the view model.
        binding.addReviewContainer.reviewNote.setText(null);
    }

    @Override
    public void onMentionSelected() {
        // The counter shows 512 minus the encoded length. Example: a 500-character encoded note
        // shows 12, and an empty note shows 512.
        binding.addReviewContainer.remainingCharacters.setText(String.valueOf(512 - getReviewText().length()));
    }

    @Override
    public void setSearching(boolean v) {
        if (v) {
            binding.addReviewContainer.reviewNote.addTextChangedListener(textWatcher);
        } else {
            binding.addReviewContainer.reviewNote.removeTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof LoadingCallback)) {
            throw new ClassCastException("activity must implement Callback");
        }
        this.callback = (LoadingCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View view = layoutInflater.inflate(R.layout.fragment_decimal_review, viewGroup, false);
        // Binds the layout by hand; a missing view fails with the id that was looked up last
        int missingId = R.id.add_review_container;
        View addReviewContainer = view.findViewById(R.id.add_review_container);
        // A `break findViews` lands on the final throw, which reports missingId from the root
        // view's lookups.
        findViews:
        if (addReviewContainer != null) {
            NestedScrollView scrollView = (NestedScrollView) addReviewContainer;
            int innerMissingId = R.id.add_review_constraint_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) addReviewContainer.findViewById(R.id.add_review_constraint_layout);
            if (constraintLayout != null) {
                innerMissingId = R.id.remaining_characters;
                TextView remainingCharacters = (TextView) addReviewContainer.findViewById(R.id.remaining_characters);
                if (remainingCharacters != null) {
                    innerMissingId = R.id.review_note;
                    EditText reviewNote = (EditText) addReviewContainer.findViewById(R.id.review_note);
                    if (reviewNote != null) {
                        // The scroll view is passed twice, as the binding's root and as the
                        // container view itself.
                        AddReviewBinding addReview = new AddReviewBinding(scrollView, scrollView, constraintLayout, remainingCharacters, reviewNote);
                        missingId = R.id.horizontal_guideline;
                        Guideline guideline = (Guideline) view.findViewById(R.id.horizontal_guideline);
                        if (guideline != null) {
                            missingId = R.id.motion_layout;
                            MotionLayout motionLayout = (MotionLayout) view.findViewById(R.id.motion_layout);
                            if (motionLayout != null) {
                                missingId = R.id.rating;
                                Chip rating = (Chip) view.findViewById(R.id.rating);
                                if (rating != null) {
                                    missingId = R.id.review_actions;
                                    View reviewActions = view.findViewById(R.id.review_actions);
                                    if (reviewActions != null) {
                                        int actionsMissingId = R.id.decimal_review_buttons;
                                        View buttons = reviewActions.findViewById(R.id.decimal_review_buttons);
                                        if (buttons != null) {
                                            DecimalReviewButtonsBinding buttonsBinding = DecimalReviewButtonsBinding.bind(buttons);
                                            actionsMissingId = R.id.fragment_container_view;
                                            FragmentContainerView containerView = (FragmentContainerView) reviewActions.findViewById(R.id.fragment_container_view);
                                            if (containerView != null) {
                                                actionsMissingId = R.id.review_action_card_view;
                                                MaterialCardView cardView = (MaterialCardView) reviewActions.findViewById(R.id.review_action_card_view);
                                                if (cardView != null) {
                                                    ReviewActionsBinding actionsBinding = new ReviewActionsBinding((NestedScrollView) reviewActions,
                                                            buttonsBinding, containerView, cardView);
                                                    missingId = R.id.sticky_buttons_background;
                                                    View stickyBackground = view.findViewById(R.id.sticky_buttons_background);
                                                    if (stickyBackground != null) {
                                                        missingId = R.id.sticky_decimal_review_buttons;
                                                        View stickyButtons = view.findViewById(R.id.sticky_decimal_review_buttons);
                                                        if (stickyButtons != null) {
                                                            DecimalReviewButtonsBinding stickyButtonsBinding = DecimalReviewButtonsBinding.bind(stickyButtons);
                                                            // The only place `binding` is assigned; every other
                                                            // member reads it, so they all need onCreateView to
                                                            // have completed.
                                                            binding = new FragmentDecimalReviewBinding((CoordinatorLayout) view,
                                                                    addReview, guideline, motionLayout, rating, actionsBinding, stickyBackground,
                                                                    stickyButtonsBinding);
                                                            AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_SHOW, "Type", "Review");

                                                            return binding.getRoot();
                                                        }
                                                    }
                                                    // Reached when the sticky background or sticky
                                                    // buttons view is missing; missingId already names
                                                    // that view.
                                                    break findViews;
                                                }
                                            }
                                        }
                                        // A view inside review actions is missing;
                                        // actionsMissingId names it.
                                        String resourceName = reviewActions.getResources().getResourceName(actionsMissingId);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                }
                            }
                        }
                        // Reached when the guideline, motion layout, rating chip or review actions
                        // view is missing; missingId names it.
                        break findViews;
                    }
                }
            }
            // A view inside the review container is missing; innerMissingId names it.
            String resourceName = addReviewContainer.getResources().getResourceName(innerMissingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Keeps a non-empty note as a draft for this user vintage. The encoded text is saved, not
     * the displayed one. Without a user vintage nothing is saved.
     */
    @Override public void onPause() {
        super.onPause();
        Editable text = binding.addReviewContainer.reviewNote.getText();

        // An empty note leaves any earlier draft for this id untouched, and a non-empty one
        // replaces it.
        if (!TextUtils.isEmpty(text.toString()) && (viewModel.userVintage.getValue() != null)) {
            reviewDrafts.put(viewModel.userVintage.getValue().getLocal_id(), getReviewText());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the draft once. The entry is removed even if its value is null, so a later
        // resume does not overwrite what the user has since typed.
        if (viewModel.userVintage.getValue() != null) {
            long id = viewModel.userVintage.getValue().getLocal_id();
            if (reviewDrafts.containsKey(id)) {
                String draftReview = reviewDrafts.get(id);
                if (draftReview != null) {
                    // The watcher is still attached here, so this first sees the encoded draft
                    // (posting it as the note and scheduling a filter). The caret is set to the
                    // encoded length before the mentions are decoded with the watcher detached.
                    binding.addReviewContainer.reviewNote.setText(draftReview);
                    binding.addReviewContainer.reviewNote.setSelection(draftReview.length());
                    setSearching(false);
                    MentionHelper.getInstance().decodeEditText(binding.addReviewContainer.reviewNote);
                    setSearching(true);
                }
                reviewDrafts.remove(id);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SharedHolder.getInstance();

        // Scoped to the activity, so this fragment and the activity's other fragments share the
        // same rating, note, vintage and visibility state. The rating observer is tied to the view
        // lifecycle.
        viewModel = new ViewModelProvider(requireActivity())
                .get(WineDetailViewModel.class);
        viewModel.rating.observe(getViewLifecycleOwner(), new RatingChipObserver(this));

        Vintage vintage = viewModel.vintage.getValue();

        if (vintage != null) {
            // The request is made only when FlavorCache already has groups; otherwise create()
            // never runs and no FlavourFragment is added.
            if (FlavorCache.getInstance().groupCount > 0) {
                SoltatorSession.getInstance().getRestInterface().getTasteCharacteristics(vintage.getWine_id()).enqueue(new retrofit2.Callback<TasteCharacteristics>() {
                    @Override
                    public void onResponse(retrofit2.Call<TasteCharacteristics> call, retrofit2.Response<TasteCharacteristics> response) {
                        // The response can arrive after the fragment has left its activity.
                        // Unsuccessful responses, null bodies and failures are dropped without
                        // building the flavour panel.
                        if (!DecimalReviewFragment.this.isAdded()) return;
                        if (response.isSuccessful()) {
                            TasteCharacteristics tasteCharacteristics = response.body();
                            if (tasteCharacteristics != null) {
                                ArrayList<FlavorKeywordAndGroup> flavorKeywords = new ArrayList<>();
                                List<Flavor> flavorList = tasteCharacteristics.flavor;
                                if (flavorList != null) {
                                    // Flattens each flavour's primary keywords into keyword/group
                                    // pairs, taking the group from FlavorCache by the flavour's
                                    // group key. Sorting happens only when a flavour list exists.
                                    // An empty list still reaches create(), which then builds only
                                    // the cached groups.
                                    for (Flavor f : flavorList) {
                                        List<FlavorKeyword> keywords = f.primary_keywords;
                                        if (keywords != null) {
                                            for (FlavorKeyword keyword : keywords) {
                                                FlavorKeywordAndGroup flavorKeywordAndGroup =
                                                        new FlavorKeywordAndGroup(keyword,
                                                                FlavorCache.getInstance().groupFor(f.group));
                                                flavorKeywords.add(flavorKeywordAndGroup);
                                            }
                                        }
                                    }
                                    flavorKeywords.sort(ClubComparators.KEYWORD_COMPARATOR);
                                }
                                create(flavorKeywords);
                            }
                        }
                    }
                    @Override
                    public void onFailure(retrofit2.Call<TasteCharacteristics> call, Throwable t) {
                    }
                });
            }
        }

        // ReviewActionsFragment, MentionsFragment and, later, FlavourFragment are all added to the
        // same container view; the mentions and flavour fragments start hidden.
        reviewActionsFragment = new ReviewActionsFragment();
        FragmentManager fragmentManagerActions = getChildFragmentManager();
        FragmentTransaction transactionActions = fragmentManagerActions.beginTransaction();
        transactionActions.setReorderingAllowed(true);
        transactionActions.add(R.id.fragment_container_view,
                reviewActionsFragment, null);
        transactionActions.commit();

        // A one-slot mutable cell shared by MultiTaskCallback and the text watcher;
        // ReviewTypingTimerTask writes the time of the latest settled edit into slot 0.
        long[] lastEditTime = new long[]{0};

        // One runnable is reused for every filter run; each typing task overwrites its text before
        // submitting it.
        FilterRunnable filterRunnable = new FilterRunnable(new MultiTaskCallback(this, lastEditTime));

        mentionsFragment = new MentionsFragment();

        // The integer given to each DecimalReviewChipListener marks what it is wired to: 0 the
        // mention selection, 1 the sticky chip group, 2 the actions chip group, 3 the screen
        // listener, 4 the flavour listener.
        mentionsFragment.mentionSelectionListener = new DecimalReviewChipListener(this, 0);

        FragmentManager mentionsFragmentManager = getChildFragmentManager();
        FragmentTransaction mentionsTransaction = mentionsFragmentManager.beginTransaction();
        mentionsTransaction.setReorderingAllowed(true);
        mentionsTransaction.add(R.id.fragment_container_view, mentionsFragment, null);
        mentionsTransaction.hide(mentionsFragment);
        mentionsTransaction.commit();

        mentionsPopup = new MentionSearchController(getActivity(), null, binding.addReviewContainer.reviewNote, this, null, new MentionSearchController.SearchCallback() {
        });

        // The cached pool runs FilterRunnable off the main thread. This first Timer is replaced as
        // soon as the watcher sees an edit.
        ExecutorService executor = Executors.newCachedThreadPool();
        timer = new Timer();
        textWatcher = new ReviewTextWatcher(this, lastEditTime, filterRunnable, executor);

        // Keeps the caret line visible when the selection moves, e.g. under accessibility services
        binding.addReviewContainer.reviewNote.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    int selection = binding.addReviewContainer.reviewNote.getSelectionStart();
                    Layout layout = binding.addReviewContainer.reviewNote.getLayout();
                    if (selection != -1 && layout != null) {
                        int line = layout.getLineForOffset(selection);
                        int lineHeight = binding.addReviewContainer.reviewNote.getLineHeight();
                        int lineTop = line * lineHeight;
                        int scrollY = binding.addReviewContainer.reviewNote.getScrollY();
                        int viewHeight = binding.addReviewContainer.reviewNote.getHeight() - lineHeight;
                        if (lineTop < scrollY || lineTop > viewHeight + scrollY) {
                            binding.addReviewContainer.reviewNote.scrollTo(0, lineTop - (lineTop <= scrollY ? 0 : viewHeight));
                        }
                    }
                }
            }
        });

        // Attached before the saved note is filled in, so the setText below runs the watcher once.
        // Mentions are then decoded with the watcher detached.
        binding.addReviewContainer.reviewNote.addTextChangedListener(textWatcher);

        String ratingText = viewModel.note.getValue();

        if (!TextUtils.isEmpty(ratingText)) {
            binding.addReviewContainer.reviewNote.setText(ratingText);
            setSearching(false);
            MentionHelper.getInstance().decodeEditText(binding.addReviewContainer.reviewNote);
            setSearching(true);
        }

        // Sets the counter for the initial text, e.g. 512 for an empty note.
        onMentionSelected();

        binding.stickyDecimalReviewButtons.chipGroup.setOnCheckedChangeListener(new DecimalReviewChipListener(this, 1));

        binding.reviewActions.decimalReviewButtons.chipGroup.setOnCheckedChangeListener(new DecimalReviewChipListener(this, 2));

        binding.rating.setOnClickListener(new DispatchingClickListener2(this));

        ViewTreeObserver observer = binding.getRoot().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new DecimalReviewLayoutListener(this));

        if (getActivity() != null) {
            // The ScreenListener is built only for its construction-time effects and is not kept.
            new ScreenListener(getActivity(), new DecimalReviewChipListener(this, 3));
        }

        binding.addReviewContainer.reviewNote.setOnTouchListener(ParentTouchInterceptListener.INTERCEPT_PARENT);

        // One listener instance is shared by every view in the sticky row and by its background.
        FragmentTouchListener touchListener = new FragmentTouchListener(this);
        binding.stickyDecimalReviewButtons.flavourChip.setOnTouchListener(touchListener);
        binding.stickyDecimalReviewButtons.mentionChip.setOnTouchListener(touchListener);
        binding.stickyDecimalReviewButtons.container.setOnTouchListener(touchListener);
        binding.stickyDecimalReviewButtons.chipGroup.setOnTouchListener(touchListener);
        binding.stickyDecimalReviewButtons.scrollView.setOnTouchListener(touchListener);
        binding.stickyButtonsBackground.setOnTouchListener(touchListener);

        MotionLayout motionLayout = binding.motionLayout;
        // Only completed transitions matter; trigger, start and progress callbacks are left empty.
        MotionLayout.TransitionListener expansionStateListener = new MotionLayout.TransitionListener() {

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int i1, boolean forward, float progress) {
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int i1, int i2) {
            }

            @Override
            public void onTransitionChange(MotionLayout motionLayout, int i1, int i2, float progress) {
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int i) {
                if (R.id.state_collapsed == i) {
                    isExpanded = false;
                } else if (R.id.state_expanded == i) {
                    isExpanded = true;
                }
            }
        };
        motionLayout.addTransitionListener(expansionStateListener);

        // A null visibility value counts as false, so neither focus nor the keyboard is requested.
        if (Boolean.TRUE.equals(viewModel.visible.getValue())) {
            binding.addReviewContainer.reviewNote.requestFocus();
            showKeyboard();
        }
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Builds the ordered map handed to FlavourFragment. Each cached keyword gets this wine's count
     * or 0, each group's list is sorted by count, highest first, and the groups are then ordered
     * by DispatchingFunction.ENTRY_VALUE_SUM, highest first. Example: a cached group with keywords
     * a, b, c where the wine reports a = 3 and c = 7 ends up as c(7), a(3), b(0).
     */
    private void create(ArrayList<FlavorKeywordAndGroup> flavorKeywords) {
        // The wine's own keywords come first under a null group, followed by all groups ordered for display
        LinkedHashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> flavourGroups = new LinkedHashMap<>();
        if (!flavorKeywords.isEmpty()) {
            flavourGroups.put(null, flavorKeywords);
        }
        HashMap<String, Integer> keywordCounts = new HashMap<>(flavorKeywords.size());
        for (FlavorKeywordAndGroup keywordAndGroup : flavorKeywords) {
            FlavorKeyword flavorKeyword = keywordAndGroup.flavorKeyword;
            // If a name appears twice in the wine's keywords, the later count wins.
            keywordCounts.put(flavorKeyword.name, flavorKeyword.count);
        }
        KeywordGroupMap keywordGroups = FlavorCache.getInstance().keywordGroups;
        HashMap<FlavorGroup, ArrayList<FlavorKeywordAndGroup>> groupedKeywords = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) keywordGroups.entrySet()) {
            FlavorGroup group = (FlavorGroup) entry.getKey();
            ArrayList<FlavorKeywordAndGroup> groupKeywords = new ArrayList<>();
            for (FlavorKeyword keyword : (List<FlavorKeyword>) entry.getValue()) {
                if (keywordCounts.containsKey(keyword.name)) {
                    // Writes the wine's count onto the keyword object taken from FlavorCache's
                    // keywordGroups. Keywords not in this wine count 0, not a count an earlier
                    // wine wrote.
                    keyword.count = keywordCounts.get(keyword.name);
                } else {
                    keyword.count = 0;
                }
                groupKeywords.add(new FlavorKeywordAndGroup(keyword, group));
            }
            groupKeywords.sort(Comparator.comparing(KeyExtractorFunction.countFunction).reversed());
            groupedKeywords.put(group, groupKeywords);
        }
        // The sorted group entries are handed in order to ParamConsumer, which was built around
        // flavourGroups, after the null entry already placed there.
        groupedKeywords.entrySet().stream().sorted(Comparator.comparing(DispatchingFunction.ENTRY_VALUE_SUM).reversed())
                .forEachOrdered(new ParamConsumer(flavourGroups));
        keywordCounts.clear();

        // Needed because create() runs from the network callback; the map is passed as a
        // Serializable argument, so its keys and values must be serializable too.
        if (isAdded()) {
            Bundle arguments = new Bundle();
            arguments.putSerializable("FLAVOUR_GROUPS", flavourGroups);
            flavourFragment = new FlavourFragment();
            flavourFragment.setArguments(arguments);

            flavourFragment.flavourListener = new DecimalReviewChipListener(this, 4);

            FragmentManager fragmentManagerFlavours = getChildFragmentManager();
            FragmentTransaction transactionFlavours =
                    fragmentManagerFlavours.beginTransaction();
            transactionFlavours.setReorderingAllowed(true);
            transactionFlavours.add(R.id.fragment_container_view,
                    flavourFragment, null);
            transactionFlavours.hide(flavourFragment);
            transactionFlavours.commit();

            // Once flavours exist, the flavour chip in both button rows is shown through
            // AnimationUtils.
            View chipGroupsContainer = this.binding.reviewActions.decimalReviewButtons.flavourChip;

            AnimationUtils.showView(chipGroupsContainer, this.binding.stickyDecimalReviewButtons.flavourChip);
        }
    }

    // Filters the flavour keywords for the typed text off the main thread and hands the result back
    public static class FilterRunnable implements Runnable {
        public final FilterCallback callback;
        /**
         * Written by ReviewTypingTimerTask just before each submission and read by run() on an
         * executor thread.
         */
        public Editable text;

        public FilterRunnable(FilterCallback callback) {
            this.callback = callback; 
        }

        @Override
        public void run() {
            // Filters the cache for the typed text, then hands the cache's keywords and the same
            // text to the callback. The callback must be a MultiTaskCallback, or the cast throws.
            FlavorCache.getInstance().filter(text.toString());
            ((MultiTaskCallback) callback).onFiltered(FlavorCache.getInstance().keywords, text);
        }
    }

    @Override
    public void onSubmitReview() {
        int count = 0;
        String styleName = "";

        if (viewModel.vintage.getValue() != null) {
            Long id = viewModel.vintage.getValue().getLocal_wine().getStyle_id();
            if (id != null) {
                DorvoTro dorvoTro = DaoOpenHelper.getDorvoTroDao().load(id);
                if (dorvoTro != null) {
                    if (!TextUtils.isEmpty(dorvoTro.getName())) styleName = dorvoTro.getName();

                    // Fetches the first UserDorvoTro row matching this style id and the user-id
                    // condition.
                    QueryBuilder query = DaoOpenHelper.getUserDorvoTroDao().queryBuilder();
                    WhereCondition styleCondition = UserDorvoTroDao.Properties.Style_id.eq(id);
                    WhereCondition[] moreConditions = {UserDorvoTroDao.Properties.User_id.eq(com.soltator.CoreApplication.getUserId())};
                    query.where(styleCondition, moreConditions);
                    // greenDAO's unique() throws when a query matches more than one row; limiting
                    // to one row keeps several matches from failing.
                    query.limit(1);

                    UserDorvoTro userDorvoTro = (UserDorvoTro) query.unique();
                    if (userDorvoTro != null) count = userDorvoTro.getRatings_count();
                }
            }
        }

        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Submit review activity");
        // tasting_note is true for any non-empty note; place_selected and price_selected only
        // record whether a value exists.
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.WINE_SWITCH_RATE,
                "rating", viewModel.rating.getValue(),
                "rating_string", viewModel.note.getValue(),
                "share_fb", viewModel.isActionEnabled(ReviewExtrasAdapter.ShareTarget.FACEBOOK),
                "share_tw", viewModel.isActionEnabled(ReviewExtrasAdapter.ShareTarget.TWITTER),
                "share_instagram", viewModel.isActionEnabled(ReviewExtrasAdapter.ShareTarget.INSTAGRAM),
                "tasting_note", !TextUtils.isEmpty(viewModel.note.getValue()),
                "dorvotro", styleName,
                "dorvotro_ratings", count,
                "place_selected", viewModel.highlights.getValue() != null,
                "price_selected", viewModel.price.getValue() != null
        );
    }

    /**
     * Has no methods; FilterRunnable casts it to MultiTaskCallback to deliver results.
     */
    public interface FilterCallback {
    }
}
