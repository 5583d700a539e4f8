/*
 * Binds the chapter footer row. It inflates one item per challenge in the band's chapter, styled
 * as complete or incomplete according to AdventureManager's record for the band's adventure. When
 * every challenge is complete, the heading, subheading, colours, bubbles view and bottom padding
 * switch to a mastered state; otherwise a prompt to complete the challenges is shown. Everything
 * is reset at the start of each bind because holders are recycled. With a null challenge list the
 * row stays blank after that reset.
 */
package adventure.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.views.Util;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.FooterChallengeInfoBand;

import adventure.AdventureManager;
import app.adapter.AdapterConfig;
import app.support2.ActivitySource;

public class FooterChallengeInfoBinder extends BinderBase {

    public FooterChallengeInfoBinder(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource) {
        super(adapterConfig, context, fragmentManager, activitySource);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FooterChallengeViewHolder viewHolder = (FooterChallengeViewHolder) holder;
        FooterChallengeInfoBand band = (FooterChallengeInfoBand) items.get(position);
        viewHolder.bubbles.setVisibility(View.GONE);
        viewHolder.heading.setText("");
        viewHolder.subHeading.setText("");
        // Old challenge views are removed so a recycled holder does not add to the previous band's
        // list.
        viewHolder.challengeContainer.removeAllViews();

        // Headings start in the smoke colour; only the all-complete branch changes it.
        viewHolder.heading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke));
        viewHolder.subHeading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke));

        if (band.chapter.challenges != null) {
            AdventureManager manager = AdventureManager.getInstance();
            // The user's adventure is looked up once per bind and passed into each completion
            // check.
            UserAdventure adventure = manager.getUserAdventure(band.adventureId);
            int challengesCompleted = 0;
            for (Challenge challenge : band.chapter.challenges) {
                // The view is inflated against the container for its layout params but not
                // attached; it is added at the end of the loop.
                ViewGroup challengeView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.footer_challenge_info_item_view, viewHolder.challengeContainer, false);
                ImageView imageView = challengeView.findViewById(R.id.image_view);
                ImageView checkView = challengeView.findViewById(R.id.image_view_check_challenge_complete);
                TextView textView = challengeView.findViewById(R.id.description);
                textView.setText(challenge.description);
                if (AdventureManager.getInstance().isChallengeCompleted(challenge.id, adventure)) {
                    // A completed challenge gets the bright background, the check icon, the bold
                    // text colour and a visible check view, and it counts toward the total.
                    challengeView.setBackgroundResource(R.drawable.cash_bright_background);
                    challengesCompleted++;
                    checkView.setVisibility(View.VISIBLE);
                    imageView.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_circle_check_complete, null));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash_bold));
                } else {
                    // Incomplete items keep the check view in its layout state and only change the
                    // icon and text colour.
                    imageView.setBackground(androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_circle_check_incomplete, null));
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cork_bold));
                }
                viewHolder.challengeContainer.addView(challengeView);
            }
            // An empty challenge list also meets this test (0 equals 0), so it shows the mastered
            // state with no items.
            if (challengesCompleted == band.chapter.challenges.size()) {
                viewHolder.bubbles.setVisibility(View.VISIBLE);
                viewHolder.heading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright));
                viewHolder.subHeading.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.glass_bright));
                viewHolder.heading.setText(R.string.all_challenges_complete);
                viewHolder.subHeading.setText(R.string.you_have_mastered_this_chapter);
                // The mastered state uses 42dp of bottom padding, against 10dp otherwise; the top
                // is 10dp in both cases.
                viewHolder.challengeContainer.setPadding(0, Util.dpToPx(context, 10.0F), 0, Util.dpToPx(context, 42.0F));
            } else {
                viewHolder.heading.setText(R.string.master_this_chapter);
                viewHolder.subHeading.setText(R.string.level_up_by_completing_these_challenges);
                viewHolder.challengeContainer.setPadding(0, Util.dpToPx(context, 10.0F), 0, Util.dpToPx(context, 10.0F));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.footer_challenge_info_binder_item, parent, false);
        return new FooterChallengeViewHolder(view);
    }

    public static class FooterChallengeViewHolder extends RecyclerView.ViewHolder {
        public final View bubbles;
        public final TextView heading;
        public final TextView subHeading;
        public final LinearLayout challengeContainer;

        public FooterChallengeViewHolder(View itemView) {
            super(itemView);
            bubbles = itemView.findViewById(R.id.bubbles);
            heading = itemView.findViewById(R.id.heading);
            subHeading = itemView.findViewById(R.id.sub_heading);
            challengeContainer = itemView.findViewById(R.id.challenge_info);
        }
    }
}
