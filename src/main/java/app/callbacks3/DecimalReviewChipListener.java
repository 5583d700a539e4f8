/*
 * One listener object serves the review screen's chip groups, mentions list, flavour keyword list
 * and keyboard visibility, and the mode field picks what onCheckedChanged does. Mode 1 mirrors the
 * checked chip between the sticky chip group and the secondary chip group inside reviewActions.
 * Any other mode shows or hides the reviewActions, flavour and mentions child fragments in one
 * transaction, collapses the motion layout, and either hides the keyboard or starts a mention in
 * the note. Keyword and user picks write straight into the review note EditText.
 */
package app.callbacks3;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.chip.ChipGroup;
import com.soltator.fragments.DecimalReviewFragment;

import app.feed.FlavorKeywordAdapter;
import app.feed.MentionsAdapter;
import app.navigation.NavigationHost;
import app.support2.MentionHelper;
import app.bindings.DecimalReviewButtonsBinding;
import io.AnalyticsTracker;

import soltator.web.app.R;

public final class DecimalReviewChipListener implements MentionsAdapter.MentionsCallback, ChipGroup.OnCheckedChangeListener, NavigationHost.Listener, FlavorKeywordAdapter.OnItemClickListener {
    /**
     * Only onCheckedChanged reads this value: 1 selects chip mirroring, and every other value
     * selects the child-fragment handling. The other callbacks ignore it.
     */
    public final int mode;
    public final DecimalReviewFragment fragment;

    public DecimalReviewChipListener(final DecimalReviewFragment fragment, final int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final ChipGroup group, final int checkedId) {
        switch (this.mode) {
            case 1: {
                DecimalReviewFragment fragment = this.fragment;
                // Both branches do nothing unless the fragment is attached, because they reach
                // into its binding and child fragment manager.
                if (fragment.isAdded()) {
                    // Keep the tab chips and the secondary chips in sync
                    if (!fragment.isExpanded) {
                        if (fragment.binding.stickyDecimalReviewButtons.chipGroup.getCheckedChipId()
                                != fragment.binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId()) {
                            soltator.web.app.databinding.FragmentDecimalReviewBinding binding = fragment.binding;
                            binding.stickyDecimalReviewButtons.chipGroup
                                    .check(binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId());
                        }
                    } else if (-1 == group.getCheckedChipId()
                            && fragment.binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId() != -1) {
                        fragment.binding.reviewActions.decimalReviewButtons.chipGroup.check(-1);
                    } else if (fragment.binding.stickyDecimalReviewButtons.flavourChip.getId() == group.getCheckedChipId()
                            && fragment.binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId()
                            != fragment.binding.reviewActions.decimalReviewButtons.flavourChip.getId()) {
                        DecimalReviewButtonsBinding secondary = fragment.binding.reviewActions.decimalReviewButtons;
                        secondary.chipGroup.check(secondary.flavourChip.getId());
                    } else if (fragment.binding.stickyDecimalReviewButtons.mentionChip.getId() == group.getCheckedChipId()
                            && fragment.binding.reviewActions.decimalReviewButtons.chipGroup.getCheckedChipId()
                            != fragment.binding.reviewActions.decimalReviewButtons.mentionChip.getId()) {
                        DecimalReviewButtonsBinding secondary = fragment.binding.reviewActions.decimalReviewButtons;
                        secondary.chipGroup.check(secondary.mentionChip.getId());
                    }
                }
                return;
            }
            default: {
                DecimalReviewFragment fragment = this.fragment;
                // The same event is tracked for both tabs, and the "Type" value tells them apart.
                AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION;
                if (fragment.isAdded()) {
                    FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                    FragmentTransaction transaction = childFragmentManager.beginTransaction();
                    // With no chip checked, the review actions are shown again and the sticky
                    // group is cleared to match. Any checked chip hides them.
                    if (-1 == group.getCheckedChipId()) {
                        transaction.show(fragment.reviewActionsFragment);
                        fragment.binding.stickyDecimalReviewButtons.chipGroup.check(-1);
                    }
                    else {
                        transaction.hide(fragment.reviewActionsFragment);
                    }
                    // The layout is collapsed on every change in this mode, whichever chip is now
                    // checked.
                    fragment.applyCollapsedState();
                    fragment.binding.motionLayout.transitionToState(R.id.state_collapsed);
                    // Without a flavour fragment this whole block is skipped, including the
                    // showKeyboard call in its else branch.
                    if (fragment.flavourFragment != null) {
                        if (fragment.binding.reviewActions.decimalReviewButtons.flavourChip.getId() == group.getCheckedChipId()) {
                            transaction.show(fragment.flavourFragment);
                            // Hides the soft keyboard attached to the note's window, and is
                            // skipped when the fragment has no activity.
                            if (fragment.getActivity() != null) {
                                ((InputMethodManager) fragment.getActivity().getSystemService("input_method"))
                                        .hideSoftInputFromWindow(fragment.binding.addReviewContainer.reviewNote.getWindowToken(), 0);
                            }
                            DecimalReviewButtonsBinding tabs = fragment.binding.stickyDecimalReviewButtons;
                            tabs.chipGroup.check(tabs.flavourChip.getId());
                            AnalyticsTracker.getInstance().track(analyticsEvent, "Type", "Flavours tab");
                        }
                        else {
                            // This branch also runs when the mention chip or no chip is checked,
                            // so the keyboard is shown in those cases too.
                            transaction.hide(fragment.flavourFragment);
                            fragment.showKeyboard();
                        }
                    }
                    if (fragment.binding.reviewActions.decimalReviewButtons.mentionChip.getId() == group.getCheckedChipId()) {
                        fragment.mentionsFragment.setLoading(true);
                        transaction.show(fragment.mentionsFragment);
                        // count is 1 only when the note ends with '@'; for example, "hi @" gives 1
                        // and nothing is inserted. On an empty note, charAt(-1) throws, the catch
                        // leaves count at 0, and an "@" is inserted.
                        int count = 0;
                        try {
                            Editable text = fragment.binding.addReviewContainer.reviewNote.getText();
                            char lastChar = text.charAt(text.length() - 1);

                            if (lastChar == '@') {
                                count = 1;
                            }
                        } catch (Exception ignored) {}

                        // Start a mention unless the text already ends with '@'
                        if (count == 0) {
                            MentionHelper.getInstance().insertMention(fragment.binding.addReviewContainer.reviewNote, 512, "@", false);
                        }
                        fragment.showKeyboard();
                        DecimalReviewButtonsBinding tabs = fragment.binding.stickyDecimalReviewButtons;
                        tabs.chipGroup.check(tabs.mentionChip.getId());
                        AnalyticsTracker.getInstance().track(analyticsEvent, "Type", "Mention someone tab");
                    }
                    else {
                        transaction.hide(fragment.mentionsFragment);
                    }
                    // commitNow applies every show and hide in this transaction synchronously,
                    // before the method returns.
                    transaction.commitNow();
                }
                return;
            }
        }
    }

    /** Mode 0: a user picked in the mentions list goes into the note as a mention. */
    @Override
    public void onUserSelected(com.soltator.jsonModels.BasicUser user) {
        if (fragment.mentionsPopup != null) {
            fragment.mentionsPopup.insertUserMention(user);
            fragment.viewModel.note.postValue(fragment.getReviewText()); // inserted with the note's watcher off: the note saved holds the mention
        }
    }

    /** A flavour keyword picked in the flavour list is added to the note at the cursor. */
    @Override
    public void onKeywordClicked(com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup keyword) {
        EditText note = fragment.binding.addReviewContainer.reviewNote;
        // getSelectionStart gives -1 when the note has no cursor, and the clamp turns that into 0
        // so the keyword goes at the start.
        int cursor = Math.max(0, note.getSelectionStart());
        // The keyword is followed by a space. For example, with note "Dry " and cursor 4, the
        // keyword "cherry" gives "Dry cherry ".
        note.getText().insert(cursor, keyword.flavorKeyword.name + " ");
    }

    /**
     * Mode 3: an opening keyboard moves the layout to its collapsed state, so the note input gets
     * the room above the keyboard.
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean visible) {
        if (visible && fragment.isAdded()) {
            fragment.applyCollapsedState();
            fragment.binding.motionLayout.transitionToState(R.id.state_collapsed);
        }
    }
}
