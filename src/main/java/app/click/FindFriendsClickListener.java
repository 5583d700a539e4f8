/*
 * Click listener that opens FindFriendsActivity from the activity of its DorvoTroAdapter.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.FindFriendsActivity;

public class FindFriendsClickListener implements View.OnClickListener {

    public final DorvoTroAdapter holder;

    public FindFriendsClickListener(DorvoTroAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Intent findFriendsIntent = new Intent(holder.activity, FindFriendsActivity.class);
        // The extras ask for screen 1 with animation and name AnalyzingActivity as the source.
        findFriendsIntent.putExtra("screen", 1);
        findFriendsIntent.putExtra("from", "AnalyzingActivity");
        findFriendsIntent.putExtra("with_animation", true);
        holder.activity.startActivity(findFriendsIntent);
    }
}
