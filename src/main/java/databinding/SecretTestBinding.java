/*
 * Keeps a reference to every view of the secret test screen, passed in once and held in final
 * fields, so the screen's code reads inputs and sets click handlers through fields rather than id
 * lookups.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/** The views of the secret test screen (activity_secret_test), in layout order. */
public final class SecretTestBinding {
    /**
     * The top view is a ScrollView, so the whole form scrolls as one.
     */
    public final ScrollView root;
    public final Button acommentButton;
    /**
     * The EditText fields (activity, cart, merchant, user, vintage and wine ids, and year) hold
     * raw text. Whatever reads them gets a string that may be empty or not a number, and has to
     * turn it into an id itself.
     */
    public final EditText activityIdInput;
    public final Button boxContentButton;
    public final TextView brandModelText;
    public final EditText cartIdInput;
    /**
     * Typed only as View, so just View methods are reachable through this field.
     */
    public final View center;
    public final Button clubButton;
    public final TextView daysSinceLastOrderText;
    public final Button dummyButton;
    public final Button followRequestButton;
    public final Button friendJoinedButton;
    public final Button goProfileButton;
    public final Button fourthUserCommentButton;
    public final Button launchCartButton;
    public final Button likeButton;
    public final Button manualMatchingButton;
    public final EditText merchantIdInput;
    public final Button notificationsButton;
    /**
     * profileLayout, shoppingCartLayout and vintageWineYearLayout are LinearLayout containers;
     * changing the visibility of one applies to every view inside it.
     */
    public final LinearLayout profileLayout;
    public final TextView remoteConfigText;
    public final Button secondUserCommentButton;
    public final Button secondUserLikedButton;
    public final LinearLayout shoppingCartLayout;
    public final Button shoppingCartsOverviewButton;
    public final Button showDetailsButton;
    public final Button streamActivityButton;
    public final Button toplistsButton;
    public final EditText userIdInput;
    public final EditText vintageIdInput;
    public final LinearLayout vintageWineYearLayout;
    public final Button firstUserCommentButton;
    public final Button firstUserLikedButton;
    public final EditText wineIdInput;
    public final Button thirdUserCommentButton;
    public final EditText yearInput;

    /**
     * Takes the views in the same order as the fields and stores each one unchanged. Many
     * parameters share a type: twenty-one Buttons, seven EditTexts and three TextViews. A call
     * with two of the same type swapped still compiles and binds a button or input to the wrong
     * field.
     */
    public SecretTestBinding(ScrollView root, Button acommentButton, EditText activityIdInput, Button boxContentButton, TextView brandModelText, EditText cartIdInput, View center, Button clubButton, TextView daysSinceLastOrderText, Button dummyButton, Button followRequestButton, Button friendJoinedButton, Button goProfileButton, Button fourthUserCommentButton, Button launchCartButton, Button likeButton, Button manualMatchingButton, EditText merchantIdInput, Button notificationsButton, LinearLayout profileLayout, TextView remoteConfigText, Button secondUserCommentButton, Button secondUserLikedButton, LinearLayout shoppingCartLayout, Button shoppingCartsOverviewButton, Button showDetailsButton, Button streamActivityButton, Button toplistsButton, EditText userIdInput, EditText vintageIdInput, LinearLayout vintageWineYearLayout, Button firstUserCommentButton, Button firstUserLikedButton, EditText wineIdInput, Button thirdUserCommentButton, EditText yearInput) {
        this.root = root;
        this.acommentButton = acommentButton;
        this.activityIdInput = activityIdInput;
        this.boxContentButton = boxContentButton;
        this.brandModelText = brandModelText;
        this.cartIdInput = cartIdInput;
        this.center = center;
        this.clubButton = clubButton;
        this.daysSinceLastOrderText = daysSinceLastOrderText;
        this.dummyButton = dummyButton;
        this.followRequestButton = followRequestButton;
        this.friendJoinedButton = friendJoinedButton;
        this.goProfileButton = goProfileButton;
        this.fourthUserCommentButton = fourthUserCommentButton;
        this.launchCartButton = launchCartButton;
        this.likeButton = likeButton;
        this.manualMatchingButton = manualMatchingButton;
        this.merchantIdInput = merchantIdInput;
        this.notificationsButton = notificationsButton;
        this.profileLayout = profileLayout;
        this.remoteConfigText = remoteConfigText;
        this.secondUserCommentButton = secondUserCommentButton;
        this.secondUserLikedButton = secondUserLikedButton;
        this.shoppingCartLayout = shoppingCartLayout;
        this.shoppingCartsOverviewButton = shoppingCartsOverviewButton;
        this.showDetailsButton = showDetailsButton;
        this.streamActivityButton = streamActivityButton;
        this.toplistsButton = toplistsButton;
        this.userIdInput = userIdInput;
        this.vintageIdInput = vintageIdInput;
        this.vintageWineYearLayout = vintageWineYearLayout;
        this.firstUserCommentButton = firstUserCommentButton;
        this.firstUserLikedButton = firstUserLikedButton;
        this.wineIdInput = wineIdInput;
        this.thirdUserCommentButton = thirdUserCommentButton;
        // Last assignment. The binding has no other state, so each inflated screen needs its own
        // instance.
        this.yearInput = yearInput;
    }
}
