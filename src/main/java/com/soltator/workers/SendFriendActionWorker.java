/*
 * Sends a follow-related action for another user to the server in the background. enqueueAction
 * stores the friend id and the serialized FriendAction enum in the work input. doWork reads them
 * back, maps the action to one REST call and runs it through checkResponse. The work name is the
 * class name plus the friend id with REPLACE, so a later action for the same user replaces one not
 * yet run.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import network.NetworkStatus;

public class SendFriendActionWorker extends ConnectedWorker {
    /**
     * FOLLOWING and REQUESTED are sent as the same follow call as FOLLOW; NONE reaches the default
     * branch and sends nothing.
     */
    public enum FriendAction {
        FOLLOW, FOLLOWING, REQUESTED, UNFOLLOW, ALLOW, IGNORE, UNREQUEST, NONE
    }

    public SendFriendActionWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueAction(final Long serverId, final FriendAction action) {
        final Map<String, Object> inputMap = new HashMap();
        if (serverId != null) {
            inputMap.put("friend_soltator_id", serverId);
        }
        // The enum travels as serialized bytes boxed into a Byte array for Data, and deserialize
        // in doWork turns it back.
        inputMap.put("action", Data.convertPrimitiveByteArray(ConnectedWorker.serialize(action)));
        final Data input = new Data(inputMap);
        Data.toByteArrayInternal(input);
        ConnectedWorker.enqueueWork("SendFriendActionWorker" + serverId, input, SendFriendActionWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final long friendId = getInputData().getLong("friend_soltator_id", -1L);
        final FriendAction action = (FriendAction) deserialize(getInputData().getByteArray("action"));
        // A missing id (the -1 default, which a null serverId also leaves) or an unreadable action
        // fails the work for good, with no retry.
        if (friendId == -1L || action == null) {
            return new Result.Failure();
        }

        try {
            switch (action) {
                case FOLLOW:
                case FOLLOWING:
                case REQUESTED:
                    checkResponse(SoltatorSession.getInstance().getRestInterface().followUser(friendId));
                    break;
                case UNFOLLOW:
                    checkResponse(SoltatorSession.getInstance().getRestInterface().unfollowUser(friendId));
                    break;
                case ALLOW:
                    checkResponse(SoltatorSession.getInstance().getRestInterface().acceptFollowRequest(friendId));
                    break;
                case IGNORE:
                    checkResponse(SoltatorSession.getInstance().getRestInterface().ignoreFollowRequest(friendId));
                    break;
                case UNREQUEST:
                    checkResponse(SoltatorSession.getInstance().getRestInterface().revokeFollowRequest(friendId));
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // Network errors are logged and retried, while HTTP error statuses throw nothing here
            // and so end in success.
            Log.e("SendFriendActionWorker", "IOException", e);
            return new Result.Retry();
        }
        return new Result.Success();
    }

    /**
     * Runs the call synchronously on the worker thread and hands only a successful response to
     * NetworkStatus.checkResponse; an IOException propagates to doWork.
     */
    public final void checkResponse(final Call<Void> call) throws IOException {
        final Response<Void> response = call.execute();
        if (response.isSuccessful()) {
            NetworkStatus.checkResponse(response);
        }
    }

}
