package reviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import soltator.web.app.R;

/**
 * A card showing one review, with the like toggle whose text is the review's like count.
 */
public class ReviewCard extends FrameLayout {

    /** The views of the card. */
    public static final class Binding {
        public final CheckBox likeButton;

        Binding(View root) {
            likeButton = root.findViewById(R.id.like_button);
        }
    }

    public final Binding binding;

    public ReviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.review_card, this);
        binding = new Binding(this);
    }
}
