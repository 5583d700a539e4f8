package com.soltator.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.retrofit.SoltatorSession;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Base of the workers that talk to the backend: each runs once the device is online, as unique
 * work under a name (so a queue name with APPEND runs its jobs one after another), reaches the
 * REST interface through the session and posts its results on the EventBus. Values that Data
 * can't hold are passed as serialized byte arrays.
 */
public abstract class ConnectedWorker extends Worker {

    public static final String TAG = "ConnectedWorker";

    public final Context mAppContext;
    public final WorkerParameters mWorkerParams;
    /**
     * Whether the local record that stood in for the server's answer is removed once it came: not by default, since the
     * stored answer (a wine preference profile) holds that record itself, which the user's lists show.
     */
    public boolean shouldDeleteLocal = false;

    public ConnectedWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.mAppContext = context;
        this.mWorkerParams = workerParams;
    }

    // The backend

    public SoltatorGoRestInterface getApi() {
        return SoltatorSession.getInstance().getRestInterface();
    }

    public SoltatorGoRestInterface getRestInterface() {
        return getApi();
    }

    public SoltatorGoRestInterface getRestService() {
        return getApi();
    }

    public SoltatorGoRestInterface restInterface() {
        return getApi();
    }

    // Results

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void publish(Object event) {
        postEvent(event);
    }

    // Scheduling

    /**
     * Enqueues the worker as unique work under the given name; it runs when a network is
     * connected.
     */
    public static void enqueueUniqueWork(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(workerClass)
                .setInputData(data)
                .setConstraints(constraints)
                .addTag(name)
                .build();
        WorkManager.getInstance(CoreApplication.instance).enqueueUniqueWork(name, policy, request);
    }

    public static void enqueue(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    public static void enqueueUnique(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    public static void enqueueWork(String name, Data data, Class<? extends ListenableWorker> workerClass, ExistingWorkPolicy policy) {
        enqueueUniqueWork(name, data, workerClass, policy);
    }

    // Values passed as bytes

    /** Java serialization of a Serializable value, null for null. */
    public static byte[] serialize(Object value) {
        if (value == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            throw new IllegalArgumentException("Can't serialize " + value.getClass().getName(), e);
        }
        return bytes.toByteArray();
    }

    public static byte[] toJson(Object value) {
        return serialize(value);
    }

    public static byte[] actionValue(Object value) {
        return serialize(value);
    }

    /** The value serialize wrote, or null for null or unreadable bytes. */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            CoreApplication.crashReporter.logException(e);
            return null;
        }
    }

    public static Object readValue(byte[] bytes) {
        return deserialize(bytes);
    }
}
