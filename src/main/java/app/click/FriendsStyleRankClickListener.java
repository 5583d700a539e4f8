/*
 * Opens DorvoTroRankActivity for one style from the owner adapter's activity, passing the style
 * id, name and rating count fixed at construction.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.DorvoTroRankActivity;

public class FriendsStyleRankClickListener implements View.OnClickListener {

    public final Long styleId;
    public final String name;
    public final int ratingCount;
    public final DorvoTroAdapter owner;

    public FriendsStyleRankClickListener(DorvoTroAdapter owner, Long styleId, String name, int ratingCount) {
        this.owner = owner;
        this.styleId = styleId;
        this.name = name;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, DorvoTroRankActivity.class);
        intent.putExtra("style_id", styleId);
        // Marks the launch as coming from the friends ranking; CountryStyleRankClickListener
        // builds the same intent with "country".
        intent.putExtra("from", "friends");
        intent.putExtra("name", name);
        intent.putExtra("rating_count", ratingCount);
        owner.activity.startActivity(intent);
    }
}
