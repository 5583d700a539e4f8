/*
 * Tells `StickyHeaderDecoration` which rows of the styles list start a section, builds the header
 * text with a leading icon, and picks the header colour. `isHeaderPosition` keeps its progress in
 * `headerState` across calls, so it depends on positions arriving in increasing order from 0, and
 * position 0 resets it. All items come from the owning `StylesSection`'s adapter, and the top-ten
 * heading uses the owner's user address and activity.
 */
package app.feed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.ColorSet;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;

import app.elbevik.WineRatingInfo;
import app.support2.CountryRepository;
import crash.CrashReporter;
import decoration.StickyHeaderDecoration;
import drawables.DrawableResolver;
import fonts.FontLoader;

import soltator.web.app.R;

public class RatingSectionHeaders implements StickyHeaderDecoration.Callback {
    // 0: no header yet, 1: header for styles with many ratings shown, 2: top ten header shown
    public int headerState;

    public final StylesSection owner;
    public final StylesSection.StylesHolder holder;

    public RatingSectionHeaders(StylesSection owner, StylesSection.StylesHolder holder) {
        this.owner = owner;
        this.holder = holder;
        headerState = 0;
    }

    @Override
    public boolean isHeaderPosition(int itemPosition) {
        WineRatingInfo r = owner.adapter.getItem(itemPosition);

        // A null item or no position never starts a section.
        if (r == null || itemPosition == RecyclerView.NO_POSITION) return false;
        // Position 0 resets the state, so every pass down the list starts again.
        if (itemPosition == 0) headerState = 0;

        // The first item with more than 100 ratings opens the many-ratings section, and only once
        // per pass.
        if (r.ratingsCount > 100 && headerState == 0) {
            headerState = 1;
            return true;
        }
        // An item with an index below 10 opens the top-ten section unless that section is already
        // open; an item that also has more than 100 ratings stays in the many-ratings section
        // instead. For example: position 0 with 150 ratings gives state 1 and a header; position 1
        // with 40 ratings and index 4 gives state 2 and a header; position 2 with index 5 gives no
        // header.
        if (r.index != null && r.index < 10 && !androidx.compose.runtime.IntEnums.equal(2, headerState)) {
            if (r.ratingsCount > 100) {
                return itemPosition == 0;
            }
            headerState = 2;
            return true;
        }
        // Position 0 always gets a header, even when no rule above matched.
        return itemPosition == 0;
    }

    @Override
    public SpannableString getHeaderText(int itemPosition) {
        if (RecyclerView.NO_POSITION == itemPosition) {
            CrashReporter.getInstance().recordException(new Throwable("No position while trying to get section header!"));
            return new SpannableString("");
        }

        WineRatingInfo r = owner.adapter.getItem(itemPosition);

        if (r == null) return new SpannableString("");
        // The text branch is chosen by the style level's ratings threshold, while `getHeaderColor`
        // looks at the item's own ratings count.
        if (r.getStyleLevel() != null && r.getStyleLevel().getThresholds_ratings_count() > 99) {
            Context context = holder.itemView.getContext();
            String name = r.getStyleLevel().getName();
            int total = r.getStyleLevel().getThresholds_ratings_count();

            SpannableString spannableString = new SpannableString(
                new StringBuilder("").append(name).append("")
                    .append(
                        context.getResources().getQuantityString(R.plurals.dot_x_ratings, total, total)
                    )
                .toString()
            );

            // Flag 33 is `SPAN_EXCLUSIVE_EXCLUSIVE`, so the medium typeface does not spread to
            // text typed at either edge.
            spannableString.setSpan(
                new SpannableTextView.CustomTypefaceSpan(FontLoader.load(context, R.font.graphik_medium)),
                1,
                name.length() + 2,
                33
            );

            Drawable d = DrawableResolver.getDrawable(context, R.drawable.ic_winner_16dp);
            // The drawable needs bounds before an `ImageSpan` can size and draw it; the intrinsic
            // size is used here.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, 2);
            // Alignment 2 is `ALIGN_CENTER`; the image covers the first character, and flag 18 is
            // `SPAN_INCLUSIVE_INCLUSIVE`.
            spannableString.setSpan(span, 0, 1, 18);
            return spannableString;
        } else {
            String countryCode = owner.user.getAddress().country;
            String country = CountryRepository.getCountryName(countryCode);
            // The two leading spaces give the country flag span a character to cover at index 0.
            SpannableString spannableString = new SpannableString(new StringBuilder().append("  ")
                    .append(owner.activity.getString(R.string.top_ten_in_heading, country)).toString());
            Drawable d = ViewUtils.getCountryFlagDrawable(owner.activity, countryCode);
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(d, 2);
            spannableString.setSpan(span, 0, 1, 18);
            return spannableString;
        }
    }


    @Override
    public ColorSet getHeaderColor(int itemPosition) {
        WineRatingInfo r = owner.adapter.getItem(itemPosition);

        if (r != null) {
            // Items with more than 100 ratings get `GRAPEVINE`, others `GOLDEN`; when there is no
            // item, the colour is `TRANSPARENT`.
            return r.ratingsCount > 100 ? ColorSet.GRAPEVINE : ColorSet.GOLDEN;
        }
        return ColorSet.TRANSPARENT;
    }

    @Override
    public int getHeaderOffset(int itemPosition) {
        // Headers are never shifted.
        return 0;
    }
}
