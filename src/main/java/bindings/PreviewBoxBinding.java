package bindings;

import android.app.Activity;
import android.view.View;

import com.soltator.elbevik.R;

/**
 * The views of the wine club's main page: how often a box comes and its discounts.
 */
public class PreviewBoxBinding {
    public final View intervalText;
    public final View discountText;
    public final View discountInfoText;
    public final View joinButton;

    public PreviewBoxBinding(Activity activity) {
        intervalText = activity.findViewById(R.id.subtitle);
        discountText = activity.findViewById(R.id.offer_title);
        discountInfoText = activity.findViewById(R.id.description);
        joinButton = activity.findViewById(R.id.subscribe_button);
    }
}
