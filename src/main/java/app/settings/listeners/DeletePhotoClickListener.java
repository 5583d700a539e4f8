/*
 * Click handler that removes the profile background: it drops the locally stored background key,
 * posts a ProfileBackgroundChangedEvent so subscribers refresh, and queues
 * DeleteUserBackgroundImageWorker.
 */
package app.settings.listeners;

import android.view.View;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserBackgroundImageWorker;

import org.greenrobot.eventbus.EventBus;

import app.models.ProfileBackgroundChangedEvent;

public final class DeletePhotoClickListener implements View.OnClickListener {
    /**
     * One shared instance serves every view, since the handler keeps no state of its own.
     */
    public static final DeletePhotoClickListener instance;

    static {
        instance = new DeletePhotoClickListener();
    }

    @Override
    public final void onClick(View view) {
        CoreApplication.instance.getPreferences().edit().remove("preference_profile_background").apply();
        EventBus.getDefault().post(new ProfileBackgroundChangedEvent());
        // REPLACE means a newer request in queue_background_image supersedes one still pending.
        ConnectedWorker.enqueue("queue_background_image", Data.EMPTY, DeleteUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
