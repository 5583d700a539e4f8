/*
 * Handles clicks on the adventure comparison screen, with the action chosen by the kind set at
 * construction. Kind 0 passes the shown adventure bitmap to an ImagePicker load task and then
 * opens WineAdventureActivity for that adventure. Any other kind records VOTED progress and hides
 * the voting controls.
 */
package app.adventure.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.views.AnimationUtils;
import com.soltator.wine_adventure.activities.WineAdventureActivity;
import com.soltator.wine_adventure.activities.WineAdventureCompareActivity;

import picker.ImagePicker;

import pickerconfig.PickerConfig;

import adventure.AdventureManager;

public final class CompareClickListener implements View.OnClickListener {
    public final WineAdventureCompareActivity activity;
    /**
     * Only 0 is matched explicitly; every other value takes the voting branch.
     */
    public final int kind;

    public CompareClickListener(WineAdventureCompareActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                // A view with no drawable skips the image step, but the adventure screen below
                // still opens.
                BitmapDrawable drawable = (BitmapDrawable) activity.adventureImage.getDrawable();
                if (drawable != null) {
                    Context context = activity.adventureImage.getContext();
                    new View(context).setTag("a");
                    PickerConfig config = new PickerConfig();
                    config.radius = 10;
                    config.sampling = 2;
                    Bitmap bitmap = drawable.getBitmap();
                    new ImagePicker.ImageLoadTask(context, bitmap, config, false, null).load(activity.adventureImage);
                }

                Intent intent = new Intent(activity, WineAdventureActivity.class);
                // This is the same ARG_ADVENTURE_ID key that WineAdventureClickListener uses to
                // open this activity.
                intent.putExtra("ARG_ADVENTURE_ID", activity.userAdventure.adventure.id);
                activity.startActivity(intent);
                break;
            }
            default: {
                // The vote is sent through the AdventureManager singleton first, then
                // showVoting(false) and hideView take down the voting UI.
                AdventureManager.getInstance().updateProgress(activity.userAdventure, new ProgressBackend(Progress.ProgressStatus.VOTED));
                activity.showVoting(false);
                AnimationUtils.hideView(activity.voteContainer);
            }
        }
    }
}
