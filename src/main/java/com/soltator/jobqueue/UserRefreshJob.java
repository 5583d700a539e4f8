/*
 * Refreshes the signed-in user's profile and roles from the REST interface while
 * SettingsSyncListener.suppressSync is raised. The profile is saved, and its purchase order count
 * is handed to an ActionCallback obtained through a Hilt entry point. Roles are requested and
 * saved separately. An IOException from either call is swallowed, and UserRefreshedEvent is posted
 * and the flag lowered whether or not the requests succeeded.
 */
package com.soltator.jobqueue;

import android.content.Context;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.jsonModels.UserRole;
import com.soltator.retrofit.SoltatorSession;
import com.soltator.settings.SettingsBaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.List;

import dagger.hilt.android.EntryPointAccessors;
import app.settings.listeners.SettingsSyncListener;
import models.UserRefreshedEvent;
import retrofit2.Response;
import app.support2.ActionCallback;

public class UserRefreshJob extends ApiRetryJob
{

    public static String queueName;

    public UserRefreshJob()
    {
        super(10, "queue1");
    }

    /**
     * A null user does nothing; otherwise the ActionCallback from JobComponent receives the
     * purchase order count.
     */
    public static void updatePurchaseOrderCount(Context context, UserBackend user)
    {
        if (user != null)
        {
            EntryPointAccessors.fromApplication(context, JobComponent.class).getComponent().onResult(user.getPurchase_order_count());
        }
    }

    @Override
    public void execute()
    {

        // Stays raised for the saves below and is lowered only after the event is posted.
        SettingsSyncListener.suppressSync = true;

        try
        {
            Response<UserBackend> response = SoltatorSession.getInstance().getRestInterface().getUser(null).execute();
            if (response.isSuccessful())
            {
                SoltatorSession.saveUserProfile(response.body());
                // Falls back to the application singleton when the job has no application context.
                if(getApplicationContext() != null)
                {
                    updatePurchaseOrderCount(getApplicationContext(), response.body());
                }
                else
                {
                    updatePurchaseOrderCount(CoreApplication.instance, response.body());
                }
            }

            // Requested even if the profile request failed, using the stored user id.
            Response<List<UserRole>> userRolesResponse = SoltatorSession.getInstance().getRestInterface().getUserRoles(CoreApplication.getUserId()).execute();
            if (userRolesResponse.isSuccessful())
            {
                SettingsBaseFragment.saveUserRoles(userRolesResponse.body());
            }
        }
        catch (IOException e)
        {
            // Intentionally left blank
        }
        // Posted after both requests, failed or not, including when an IOException cut them short.
        EventBus.getDefault().post(new UserRefreshedEvent());
        SettingsSyncListener.suppressSync = false;

    }

    /**
     * Looked up with EntryPointAccessors.fromApplication to reach the ActionCallback that receives
     * the purchase order count.
     */
    public interface JobComponent
    {
        ActionCallback getComponent();
    }
}
