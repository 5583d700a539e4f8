/*
 * Maps an app bar's vertical scroll offset to fade effects on one of several screens. Each
 * constructor stores its argument in target and fixes kind, and onOffsetChanged switches on kind
 * to cast target back and apply that screen's fade. Most branches scale the scrolled fraction to
 * an alpha of 0 to 255 and bend it with 255 × ln((a − 53) / 75). That curve stays 0 until a passes
 * 128 and reaches 252 at a = 255. Toolbar text usually fades in while header content fades out by
 * the complement.
 */
package app.listeners;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.elbevik.activities.PageDetailBaseActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.views.SpannableTextView;
import com.soltator.winedetails.NonVintageLabelActivity;

import java.util.Objects;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Branch selector for onOffsetChanged, 0 to 7, set only by the constructors; 7 takes the
     * default branch.
     */
    public final int kind;
    /**
     * The view or activity being faded; its runtime type always matches kind because each
     * constructor sets both together.
     */
    public final Object target;

    public AppBarOffsetListener(EditorialArticleActivity editorialArticleActivity) {
        this.kind = 0;
        this.target = editorialArticleActivity;
    }

    public AppBarOffsetListener(ExploreResultsActivity exploreResultsActivity) {
        this.kind = 1;
        this.target = exploreResultsActivity;
    }

    public AppBarOffsetListener(VintageDetailsActivity vintageDetailsActivity) {
        this.kind = 2;
        this.target = vintageDetailsActivity;
    }

    public AppBarOffsetListener(PageDetailBaseActivity pageDetailBaseActivity) {
        this.kind = 3;
        this.target = pageDetailBaseActivity;
    }

    public AppBarOffsetListener(ImageView imageView) {
        this.kind = 4;
        this.target = imageView;
    }

    public AppBarOffsetListener(UserPreferenceActivity userPreferenceActivity) {
        this.kind = 5;
        this.target = userPreferenceActivity;
    }

    public AppBarOffsetListener(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity) {
        this.kind = 6;
        this.target = ixdaTixSubscriptionManagementActivity;
    }

    public AppBarOffsetListener(NonVintageLabelActivity nonVintageLabelActivity) {
        this.kind = 7;
        this.target = nonVintageLabelActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Becomes the appBarExpanded flag in the branches that set one: true only while the offset
        // is exactly 0.
        boolean z = true;
        switch (this.kind) {
            case 0: {
                EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity) this.target;
                Objects.requireNonNull(editorialArticleActivity);
                // Fraction of the scroll range used up, 0 when expanded and 1 when fully
                // collapsed; abs is needed because the app bar reports non-positive offsets while
                // collapsing.
                float abs = Math.abs(((float) offset) / appBarLayout.getTotalScrollRange());
                float f2 = (float) 255;
                // Scales to 0–255 and shifts by 53, e.g. offset −150 of range 200 gives 0.75 × 255
                // = 191.25, rounded to 191, minus 53 = 138.
                int round = Math.round(abs * f2) - 53;
                // Log curve: 138 / 75 = 1.84, ln 1.84 ≈ 0.61, times 255 ≈ 155 after truncation; a
                // negative argument gives NaN, which the int cast turns into 0, and zero gives
                // −Infinity, which becomes Integer.MIN_VALUE.
                int log = (int) (Math.log(round / 75.0f) * 255.0d);
                // Negative results are clamped, so the text stays invisible until the rounded
                // scaled fraction exceeds 128.
                if (log < 0) {
                    log = 0;
                }
                // Title and subtitle fade in with this alpha while the header image fades out by
                // the complement, 255 − 155 = 100 in the example.
                editorialArticleActivity.binding.toolbar.setTitleTextColor(Color.argb(log, 255, 255, 255));
                editorialArticleActivity.binding.toolbar.setSubtitleTextColor(Color.argb(log, 255, 255, 255));
                editorialArticleActivity.binding.headerImage.setImageAlpha(255 - log);
                return;
            }
            case 1: {
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) this.target;
                Objects.requireNonNull(exploreResultsActivity);
                // 65025 is 255², so this equals 255 × scrolled fraction, e.g. offset −120 of range
                // 200 gives 153.
                int alpha = Math.round(65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -offset);
                // Forces exactly 255 once the offset reaches the full range, whatever the float
                // rounding, and the next check caps any overshoot.
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    alpha = 255;
                }
                if (alpha >= 255) {
                    alpha = 255;
                }
                // Three bands: below 128 stays hidden, 128–249 follows the log curve (153 → ln(100
                // / 75) × 255 ≈ 73), and 250–255 is used as is, so the value jumps from 244 at 249
                // to 250.
                if (alpha < 128) {
                    alpha = 0;
                } else if (alpha < 250) {
                    alpha = (int) (Math.log((alpha - 53) / 75.0f) * 255.0d);
                }
                exploreResultsActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                exploreResultsActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                // The large title and subtitle views take the complementary alpha, so the two
                // titles cross-fade.
                exploreResultsActivity.titleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                exploreResultsActivity.subtitleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                if (offset != 0) {
                    z = false;
                }
                exploreResultsActivity.appBarExpanded = z;
                return;
            }
            case 2: {
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity) this.target;
                Objects.requireNonNull(vintageDetailsActivity);
                // Pixels of scrolling left before full collapse, e.g. range 600 at offset −500
                // leaves 100.
                int remaining = appBarLayout.getTotalScrollRange() + offset;
                // Only the last 400 px of scrolling drive the fade; before that the else branch
                // keeps the toolbar background and text fully transparent.
                if (remaining < 400) {
                    // Share of those 400 px already scrolled, scaled to 255: remaining 100 gives
                    // 0.75 × 255 = 191.25.
                    float logarithm = Math.abs((remaining - 400) / 400.0f) * 255.0f;
                    // Same log curve as the other branches: 191 gives ≈155, while remaining 200
                    // gives 128 and therefore 0.
                    int alpha = (int) (Math.log((Math.round(logarithm) - 53) / 75.0f) * 255.0d);
                    if (alpha < 0) {
                        alpha = 0;
                    }
                    // View alpha is a 0–1 float, so the int alpha is divided by 255.
                    vintageDetailsActivity.binding.toolbarBackground.setAlpha(alpha / 255.0f);
                    vintageDetailsActivity.binding.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                    vintageDetailsActivity.binding.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                } else {
                    vintageDetailsActivity.binding.toolbarBackground.setAlpha(0.0f);
                    vintageDetailsActivity.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                    vintageDetailsActivity.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
                }
                return;
            }
            case 3: {
                PageDetailBaseActivity pageDetailBaseActivity = (PageDetailBaseActivity) this.target;
                Objects.requireNonNull(pageDetailBaseActivity);
                // Same linear scaling, clamping and three bands as the ExploreResultsActivity
                // branch, but no expanded flag is written.
                int round = Math.round(65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -offset);
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    round = 255;
                }
                if (round >= 255) {
                    round = 255;
                }
                int alpha;
                if (round < 128) {
                    alpha = 0;
                } else if (round < 250) {
                    alpha = (int) (Math.log((round - 53) / 75.0f) * 255.0d);
                } else {
                    alpha = round;
                }
                pageDetailBaseActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                pageDetailBaseActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                pageDetailBaseActivity.titleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                pageDetailBaseActivity.subtitleView.setTextColor(Color.argb(255 - alpha, 255, 255, 255));
                return;
            }
            case 4: {
                ImageView imageView = (ImageView) this.target;
                float abs = Math.abs(((float) offset) / appBarLayout.getTotalScrollRange());
                // Same curve as the EditorialArticleActivity branch, applied only to the image,
                // which fades down to 255 − 252 = 3 at full collapse.
                int alpha = (int) (Math.log((Math.round(255.0f * abs) - 53) / 75.0f) * 255.0d);
                if (alpha < 0) {
                    alpha = 0;
                }
                imageView.setImageAlpha(255 - alpha);
                return;
            }
            case 5: {
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity) this.target;
                // Header and subtitle alpha fall linearly from 1 at offset 0 to 0 at offset −78
                // (78 / 312 × 4 = 1); further scrolling makes the value negative.
                float f5 = 1.0f - ((float) offset) / -312.0f * 4.0f;
                userPreferenceActivity.binding.headerView.setAlpha(f5);
                ((SpannableTextView) userPreferenceActivity.binding.subtitleView).setAlpha(f5);
                // Past 70 px of scroll the options get a factor that drops from 1 at −70 by 1 per
                // 312 px, e.g. 0.5 at offset −226.
                if (offset < -70) {
                    userPreferenceActivity.updateOptionsOffset(1.0f - ((((float) offset) + 70.0f) / -312.0f));
                } else {
                    // Near the top the factor is pinned to 1 and the four option buttons' vertical
                    // translations are reset to 0.
                    userPreferenceActivity.updateOptionsOffset(1.0f);
                    ((RadioButton) userPreferenceActivity.binding.firstOption).setTranslationY(0.0f);
                    ((RadioButton) userPreferenceActivity.binding.secondOption).setTranslationY(0.0f);
                    ((RadioButton) userPreferenceActivity.binding.thirdOption).setTranslationY(0.0f);
                    ((RadioButton) userPreferenceActivity.binding.fourthOption).setTranslationY(0.0f);
                }
                return;
            }
            case 6: {
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity = (IxdaTixSubscriptionManagementActivity) this.target;
                Objects.requireNonNull(ixdaTixSubscriptionManagementActivity);
                int round = Math.round(65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -offset);
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    round = 255;
                }
                if (round >= 255) {
                    round = 255;
                }
                int alpha;
                if (round < 128) {
                    alpha = 0;
                } else if (round < 250) {
                    alpha = (int) (Math.log((round - 53) / 75.0f) * 255.0d);
                } else {
                    alpha = round;
                }
                ixdaTixSubscriptionManagementActivity.toolbar.setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                ixdaTixSubscriptionManagementActivity.toolbar.setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                // The status bar gets a fixed RGB colour whose alpha follows the toolbar text, and
                // the toolbar background fades in by alpha / 255.
                ixdaTixSubscriptionManagementActivity.getWindow().setStatusBarColor(Color.argb(alpha, 182, 18, 39));
                ixdaTixSubscriptionManagementActivity.toolbarBackground.setAlpha(alpha / 255.0f);
                return;
            }
            default: {
                NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity) this.target;
                Objects.requireNonNull(nonVintageLabelActivity);
                // Linear only, with no 128 threshold and no log curve, e.g. offset −50 of range
                // 200 gives 63.75, rounded to 64.
                int alpha = Math.round(65025.0f / appBarLayout.getTotalScrollRange() / 255.0f * -offset);
                if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    alpha = 255;
                }
                if (alpha >= 255) {
                    alpha = 255;
                }
                ((Toolbar) nonVintageLabelActivity.binding.toolbar).setTitleTextColor(Color.argb(alpha, 255, 255, 255));
                ((Toolbar) nonVintageLabelActivity.binding.toolbar).setSubtitleTextColor(Color.argb(alpha, 255, 255, 255));
                if (offset != 0) {
                    z = false;
                }
                nonVintageLabelActivity.appBarExpanded = z;
                return;
            }
        }
    }
}
