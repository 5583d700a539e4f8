/*
 * Sends an interested or uninterested wine preference for one object to the server, stores the
 * returned preference profile, and can queue deletion of the matching local preference. doWork
 * reads the object id and the serialized ObjectTypeId and WinePreferenceGroup. It fills only the
 * form list that matches the group and posts the form for the current user. queueKey joins all
 * three values into one string.
 */
package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.jsonModels.WinePreferenceForm;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import app.support2.PreferenceStore;

import app.database.DaoOpenHelper;

public class SendWinePreferenceWorker extends ConnectedWorker {

    public SendWinePreferenceWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static String queueKey(final ObjectTypeId objectTypeId, final long objectId, final WinePreferenceGroup preferenceGroup) {
        // For example, objectId 42 gives "queue_wine_prefobject id42object type id" followed by
        // the type's and group's toString text, each after its own label.
        return "queue_wine_prefobject id" + objectId + "object type id" + objectTypeId + "wine preference group" + preferenceGroup;
    }

    @NonNull
    @Override
    public Result doWork() {
        final long objectId = getInputData().getLong("object id", -1L);
        final ObjectTypeId objectTypeId = (ObjectTypeId) deserialize(getInputData().getByteArray("object type id"));
        final WinePreferenceGroup preferenceGroup = (WinePreferenceGroup) deserialize(getInputData().getByteArray("wine preference group"));
        // Any missing input fails the work permanently.
        if (objectId == -1L || objectTypeId == null || preferenceGroup == null) {
            return new Result.Failure();
        }

        final WinePreferenceForm form = new WinePreferenceForm();
        // Any other group leaves both lists unset, and the form is sent with neither.
        switch (preferenceGroup) {
            case INTERESTED:
                form.interested = new ArrayList<>();
                form.interested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
                break;
            case UNINTERESTED:
                form.uninterested = new ArrayList<>();
                form.uninterested.add(new UserWinePreferenceBasicBackend(objectTypeId, objectId));
                break;
        }
        Response<WinePreferenceProfileBackend> response;
        try {
            response = SoltatorSession.getInstance().getRestInterface().createWinePreference(CoreApplication.getUserId(), form).execute();
        } catch (IOException e) {
            // Only a network error retries; an unsuccessful response skips storing and local
            // deletion and still ends as success.
            return new Result.Retry();
        }
        if (response.isSuccessful()) {
            final WinePreferenceProfileBackend preferenceProfile = response.body();
            PreferenceStore.saveWinePreference(CoreApplication.getUserId(), preferenceProfile);
            // When shouldDeleteLocal is set, the local preference row for this object is found and
            // queued for deletion.
            if (shouldDeleteLocal) {
                // Rows must match both the object type id and the object id.
                final QueryBuilder queryBuilder = DaoOpenHelper.getUserWinePreferenceDao().queryBuilder();
                final WhereCondition condition = UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectTypeId);
                final WhereCondition[] moreConditions = {UserWinePreferenceDao.Properties.ObjectId.eq(objectId)};
                queryBuilder.where(condition, moreConditions);
                final List<UserWinePreference> preferences = queryBuilder.list();
                UserWinePreference qUniqueItemToDelete = null;
                // Prefer the declared preference, otherwise take the first match
                if (preferences != null && !preferences.isEmpty()) {
                    // When several rows match, the DECLARED one wins; for example, a non-declared
                    // row first and a DECLARED row second selects the second.
                    qUniqueItemToDelete = preferences.get(0);
                    for (final UserWinePreference preference : preferences) {
                        if (TypeOf.DECLARED.equals(preference.getTypeOf())) {
                            qUniqueItemToDelete = preference;
                            break;
                        }
                    }
                }
                if (qUniqueItemToDelete != null) {
                    // At most one row is queued for deletion, and REPLACE is handed on to that
                    // worker.
                    DeleteWinePreferenceWorker.enqueueDeletion(qUniqueItemToDelete, ExistingWorkPolicy.REPLACE);
                }
            }
        }
        return new Result.Success();
    }

}
