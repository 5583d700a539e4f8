/*
 * Sends a user signal to the server in the background. enqueueSignal serializes the whole
 * SignalInput into the work input. It names the work by a category derived from the signal type
 * plus the signal value, with REPLACE. doWork deserializes the input and sends it once, retrying
 * only on network errors.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkerParameters;

import com.soltator.jsonModels.SignalInput;
import com.soltator.retrofit.SoltatorSession;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SendSignalWorker extends ConnectedWorker {

    public SendSignalWorker(@NonNull final Context context, @NonNull final WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void enqueueSignal(final SignalInput signalInput) {
        final Map<String, Object> inputMap = new HashMap();
        inputMap.put("signal_input", Data.convertPrimitiveByteArray(serialize(signalInput)));
        final Data input = new Data(inputMap);
        Data.toByteArrayInternal(input);
        final StringBuilder workName = new StringBuilder("SendSignalWorker");
        String signalType;
        // Types are grouped into Region, Grape and Style, and anything else counts as Report. For
        // example, UWP_GRAPE_TYPE_NEG with value 12 gives the name SendSignalWorkerGrape12, the
        // same as UWP_GRAPE_TYPE_POS with 12, so a later signal for that grape replaces a pending
        // one of the opposite sign.
        switch (signalInput.type_name) {
            default:
                signalType = "Report";
                break;
            case UWP_REGIONAL_STYLE_POS:
            case UWP_REGIONAL_STYLE_NEG:
            case UWP_WINE_REGION_POS:
            case UWP_WINE_REGION_NEG:
                signalType = "Region";
                break;
            case UWP_GRAPE_TYPE_POS:
            case UWP_GRAPE_TYPE_NEG:
                signalType = "Grape";
                break;
            case WC_WINE_TYPE:
            case UWP_WINE_TYPE:
            case UWP_WINE_TYPES:
            case UWP_WINE_POS:
            case UWP_WINE_NEG:
            case UWP_WINE_PRICE:
                signalType = "Style";
                break;
        }

        ConnectedWorker.enqueueWork(workName.append(signalType).append(signalInput.value).toString(), input, SendSignalWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @NonNull
    @Override
    public Result doWork() {
        final SignalInput input = (SignalInput) deserialize(getInputData().getByteArray("signal_input"));
        // An input that cannot be deserialized fails the work without retry; once the call
        // returns, any HTTP status counts as success.
        if (input == null) {
            return new Result.Failure();
        }
        try {
            SoltatorSession.getInstance().getRestInterface().sendSignal(input).execute();
            return new Result.Success();
        } catch (IOException e) {
            Log.e("SendSignalWorker", "IOException", e);
            return new Result.Retry();
        }
    }

}
