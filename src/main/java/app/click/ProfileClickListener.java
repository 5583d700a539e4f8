/*
 * Click listener that sends the user to FindFriendsActivity when the "profile_modified" preference
 * is true, and to RegisterActivity otherwise; the preference defaults to false.
 */
package app.click;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.RegisterActivity;

public class ProfileClickListener implements View.OnClickListener {

    public final DorvoTroAdapter holder;

    public ProfileClickListener(DorvoTroAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The preference is read on each click, so a change takes effect on the next tap.
        if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            Intent findFriendsIntent = new Intent(holder.activity, FindFriendsActivity.class);
            findFriendsIntent.putExtra("screen", 1);
            findFriendsIntent.putExtra("from", "AnalyzingActivity");
            findFriendsIntent.putExtra("with_animation", true);
            holder.activity.startActivity(findFriendsIntent);
        } else {
            Intent intent = new Intent(holder.activity, RegisterActivity.class);
            holder.activity.startActivity(intent);
        }
    }
}
