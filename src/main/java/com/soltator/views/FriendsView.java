/*
 * A horizontal row that starts with only a hidden "more" text view. Each addFriendImage inserts a
 * 24 dp picture ahead of that view, overlapping the previous picture and loading the image through
 * Picasso over a placeholder. friendsCount tracks how many pictures sit at the front, which lets
 * clear remove them while keeping the more view.
 */
package com.soltator.views;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/** A row of overlapping friend pictures followed by "+n" for the friends not shown. */
public class FriendsView extends LinearLayout {
    private final TextView moreView;
    private int friendsCount;
    private boolean newMoreCount;

    public FriendsView(Context context) {
        this(context, null);
    }

    public FriendsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        moreView = new TextView(context);
        moreView.setVisibility(GONE);
        addView(moreView);
    }

    public void addFriendImage(String imageUrl) {
        int size = Util.dpToPx(getContext(), 24);
        ImageView image = new ImageView(getContext());
        LayoutParams params = new LayoutParams(size, size);
        if (friendsCount > 0) {
            // A negative margin pulls each picture after the first over its neighbour by a quarter
            // of its size; at 24 dp that is 6 dp, in pixels.
            params.leftMargin = -size / 4;
        }
        image.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        // Inserting at index friendsCount keeps the pictures in order and leaves the more view
        // last.
        addView(image, friendsCount, params);
        friendsCount++;
        if (imageUrl != null) {
            // A null URL leaves the placeholder showing.
            Picasso.get().load(Uri.parse(imageUrl)).placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.borderedProfileImageTransformation).into(image);
        }
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    /** Shows the count as a separate bubble instead of plain text after the pictures. */
    public void enableNewMoreCount() {
        newMoreCount = true;
    }

    public void setMoreCount(long count) {
        moreView.setText(newMoreCount ? String.valueOf(count) : "+" + count);
        // A count of 0 or less hides the view but keeps the text that was set.
        moreView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void clear() {
        // Removes only the leading pictures, so the more view remains as the only child.
        removeViews(0, friendsCount);
        friendsCount = 0;
        moreView.setVisibility(GONE);
    }
}
