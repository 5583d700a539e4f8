package app.nortador;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.soltator.CoreApplication;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment;
import com.soltator.retrofit.SoltatorSession;
import feed.FeedActionCallback;
import pricing.PriceSliderHelper;
import app.support2.FeatureFlag;
import app.support2.RemoteConfigManager;
import app.support2.SessionUtils;
import app.wine.VisitFrequency;
import app.wine.WineColor;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Helper class for onboarding-related functionality in the market section.
 */
public class OnboardingHelper {

    /**
     * Puts a wine type ratio value into the parameters map.
     * Converts percentage value to a float ratio and adds it with a key
     * formatted as "wine_type_{wineType}_ratio".
     *
     * @param items The parameters map to add the ratio to
     * @param wineType The wine type ID
     * @param value The percentage value
     */
    public static void putWineTypeRatio(HashMap<String, Object> items, int wineType, int value) {
        // Float division keeps the fraction: wine type 1 with value 40 stores "wine_type_1_ratio"
        // = 0.4f, and 33 gives 0.33f rather than 0.
        items.put("wine_type_" + wineType + "_ratio", value / 100f);
    }

    /**
     * Animates a view with a bounce effect and executes an action on completion.
     * The view scales from 1.0 to 1.1 with a bounce interpolator over 1 second.
     * If the view has a ripple drawable background, it is tinted with the ripple
     * color while the animation runs.
     *
     * @param view The view to animate
     * @param action The action to execute when the animation completes
     */
    public static void animateBounce(View view, OnboardingAction action) {
        // microinteraction, part 1: turn into background color
        Drawable background = view.getBackground();
        // Only ripple backgrounds are tinted. Any other background keeps its look during the
        // bounce.
        if (background instanceof RippleDrawable) {
            final RippleDrawable r = (RippleDrawable) background;
            final Drawable.ConstantState constantState = r.getConstantState();

            try {
                // Reads the ripple's "mColor" through reflection. If anything here throws, the
                // tint is skipped and the bounce still runs.
                final Field declaredField = constantState.getClass().getDeclaredField("mColor");
                declaredField.setAccessible(true);

                int color = ((ColorStateList) declaredField.get(constantState)).getDefaultColor();

                view.getBackground().setTint(color);
            } catch (Exception ignore) {
            }
        }

        // microinteraction, part 2: bounce to the "action"
        final Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
        // The bounce interpolator shapes the whole 1 to 1.1 segment. Nothing resets the scale
        // afterwards, so the view stays at 1.1.
        final Keyframe kf1 = Keyframe.ofFloat(1f, 1.1f);
        kf1.setInterpolator(new BounceInterpolator());

        // One animator drives scaleX and scaleY with the same keyframes, so the view scales
        // evenly.
        final ObjectAnimator scaleX = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofKeyframe("scaleX", kf0, kf1),
                PropertyValuesHolder.ofKeyframe("scaleY", kf0, kf1));

        scaleX.setDuration(1000);
        scaleX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the tint from part 1. This runs even when no tint was applied.
                final Drawable endBackground = view.getBackground();
                if (endBackground != null) {
                    endBackground.setTintList(null);
                }

                // The action must be a FeedActionCallback, or this cast throws. The kind decides
                // which types target and argument must have.
                final FeedActionCallback a = (FeedActionCallback) action;

                // kinds 5 and 6 are the style steps, any other kind is the price range step
                switch (a.kind) {
                    // Target must be the price range fragment and argument a PriceSliderHelper.
                    // Prices are cast to int, and currency is null when no price range is set.
                    default:
                        final TasteProfileQuestionnairePriceRangeFragment tpf1 = (TasteProfileQuestionnairePriceRangeFragment) a.receiver;
                        final PriceSliderHelper slider = (PriceSliderHelper) a.argument;

                        tpf1.listener.onPriceRangeSelected((int) slider.getMinPrice(), (int) slider.getMaxPrice(), slider.priceRange != null ? slider.priceRange.currency : null);
                        break;

                    case 5:
                        final TasteProfileQuestionnaireAlternativeStyleFragment tpf2 = (TasteProfileQuestionnaireAlternativeStyleFragment) a.receiver;
                        final VisitFrequency f = (VisitFrequency) a.argument;

                        tpf2.listener.onAlternativeStyleSelected(tpf2.alternativeStyle, f);
                        break;

                    case 6:
                        final TasteProfileQuestionnairePreferredStyleFragment tpf3 = (TasteProfileQuestionnairePreferredStyleFragment) a.receiver;
                        final WineColor wineColor = (WineColor) a.argument;

                        tpf3.listener.onStyleSelected(wineColor);
                        break;
                }
            }

        });
        scaleX.start();
    }

    /**
     * Returns true if the onboarding campaign is active for the current user.
     * The campaign is active if campaigns are enabled, the shop_onboarding
     * remote configuration value is 1, the user is not a test account, the
     * onboarding campaign has not been completed, and the onboarding
     * campaign is not hidden until a later time.
     *
     * @return True if the onboarding campaign is active for the current user
     */
    public static boolean isOnboardingCampaignActive()
    {
        // Every condition must hold, checked left to right. shop_onboarding must be exactly 1.
        // With no "hide until" key, nothing hides the campaign. A stored time that has already
        // passed no longer hides it.
        return MerchandizingManager
                .getInstance()
                .campaignsEnabled
                && RemoteConfigManager.getInstance()
                .getLongTweak(FeatureFlag.shop_onboarding) == 1
                && !SoltatorSession
                .isTestAccount()
                && !CoreApplication.instance.getPreferences()
                .getBoolean
                        ("onboarding campaign completed", false)
                && !(CoreApplication.instance.getPreferences()
                .contains("hide onboarding campaign until") && CoreApplication.instance.getPreferences()
                .getLong("hide onboarding campaign until", 0) > Calendar.getInstance()
                .getTimeInMillis());
    }

    /** Whether the taste profile questionnaire of the shop onboarding is still to be answered. */
    public static boolean shouldShowQuestionnaire() {
        return !CoreApplication.instance.getPreferences().getBoolean("onboarding campaign completed", false);
    }

    /**
     * Returns the current state of the USP (unique selling proposition) campaign.
     * The state is 1 if the campaign is turned off or the onboarding campaign is
     * hidden, 3 if the purchase count is below 5 and the onboarding shopping
     * cart flag is not set, and 2 otherwise.
     *
     * @return The current state of the USP campaign (1, 2, or 3)
     */
    public static int getUspCampaignState() {

        // A missing preference counts as turned on.
        final boolean uspCampaignPreferenceTurnedOn = CoreApplication.instance.getPreferences()
                .getBoolean("show_usp_campaign", true);

        final boolean uspCampaignPreferenceTempOff = CoreApplication.instance.getPreferences()
                .getBoolean("hide onboarding campaign", false);

        // State 1 wins over the purchase count and the cart flag.
        if(!uspCampaignPreferenceTurnedOn || uspCampaignPreferenceTempOff) {
            return 1;
        } else {
            final int totalFundedPurchase = SessionUtils.getPurchaseCount(CoreApplication.getContext());

            final boolean onboardingShoppingCartCompleted = CoreApplication.instance.getPreferences()
                    .getBoolean("onboarding shopping cart", false);

            // For example, 4 purchases without the cart flag gives 3, while 5 purchases or a set
            // flag gives 2.
            if(totalFundedPurchase < 5 && !onboardingShoppingCartCompleted) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    /**
     * Interface for onboarding actions.
     * These actions are executed after the bounce animation completes.
     */
    public interface OnboardingAction {
    }
}
