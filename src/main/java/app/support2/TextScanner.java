/*
 * Runs ML Kit text recognition on a file URI or a bitmap. Both paths create a fresh recognizer,
 * call process, and attach success and failure listeners plus a completion listener that closes
 * the recognizer. Results reach ScanCallback through ResultCallbackAdapter, which is built with
 * the callback and a different int code for each path and outcome. Reading the file can fail early
 * with IOException, which is passed to onFailure on the calling thread.
 */
package app.support2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.google.mlkit.vision.text.TextRecognition;
import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

import java.io.IOException;

/**
 * Recognizes text from a file or a bitmap and reports through ScanCallback. Listeners run on
 * TaskExecutors.MAIN_THREAD.
 */
public class TextScanner {

    public static void recognizeText(Context context, Uri pictureFileUri, ScanCallback callback)
    {
        try {
            InputImage image = InputImage.fromFilePath(context, pictureFileUri);
            TextRecognizerImpl recognizer = (TextRecognizerImpl) TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
            Task<Text> detectTask = recognizer.process(image);
            detectTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ResultCallbackAdapter(callback, 0));
            detectTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ResultCallbackAdapter(callback, 1));
            // Closing from a completion listener keeps the recognizer open until the task ends,
            // whether it succeeds or fails.
            closeWhenDone(detectTask, recognizer);

        } catch (IOException e) {
            Log.e("v0", "IOException", e);
            callback.onFailure(e);
        }
    }

    public static void recognizeBitmap(Bitmap bitmap, ScanCallback callback) {
        long frameStartMs = SystemClock.elapsedRealtime();
        // Rotation 0 means the bitmap is processed as it is, with no turning.
        InputImage image = InputImage.fromBitmap(bitmap, 0);

        TextRecognizerImpl recognizer = (TextRecognizerImpl) TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS);
        Task<Text> detectTask = recognizer.process(image);
        detectTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new ResultCallbackAdapter(callback, 2));
        detectTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ResultCallbackAdapter(callback, 3));
        closeWhenDone(detectTask, recognizer);
    }

    private static void closeWhenDone(Task<Text> task, final TextRecognizerImpl recognizer) {
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Text>() {
            @Override
            public void onComplete(Task<Text> completed) {
                recognizer.close();
            }
        });
    }

    public interface ScanCallback {
        void onTextRecognized(String recognizedText);
        void onFailure(Exception e);
    }
}
