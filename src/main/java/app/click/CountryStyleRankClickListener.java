/*
 * Opens DorvoTroRankActivity for one style when a row is clicked. It launches from the owner
 * adapter's activity and carries the style id, name, rating count and a "from" value of "country".
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.DorvoTroRankActivity;

public class CountryStyleRankClickListener implements View.OnClickListener {

    public final Long styleId;
    public final String name;
    public final int ratingCount;
    public final DorvoTroAdapter owner;

    public CountryStyleRankClickListener(DorvoTroAdapter owner, Long styleId, String name, int ratingCount) {
        this.owner = owner;
        this.styleId = styleId;
        this.name = name;
        this.ratingCount = ratingCount;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, DorvoTroRankActivity.class);
        intent.putExtra("style_id", styleId);
        // This tag is the only extra that differs from FriendsStyleRankClickListener, which sends
        // "friends" instead.
        intent.putExtra("from", "country");
        intent.putExtra("name", name);
        intent.putExtra("rating_count", ratingCount);
        owner.activity.startActivity(intent);
    }
}
