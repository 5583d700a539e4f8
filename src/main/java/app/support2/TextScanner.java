package app.support2;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.google.mlkit.vision.text.internal.TextRecognizerImpl;

import image.ScanImage;
import options.RecognizerOptions;
import recognition.RecognizedText;
import status.NetworkStatus;
import tasks.PendingTask;
import tasks.TaskRunners;

import java.io.IOException;

/**
 * Recognizes text from a file or a bitmap and reports through ScanCallback. Listeners run on
 * TaskRunners.MAIN_THREAD.
 */
public class TextScanner {

    public static void recognizeText(Context context, Uri pictureFileUri, ScanCallback callback)
    {
        try {
            // If reading the file throws, onFailure is called synchronously and no recognition
            // task is started.
            ScanImage image = ScanImage.fromFilePath(context, pictureFileUri);
            PendingTask<RecognizedText> detectTask = ((TextRecognizerImpl) NetworkStatus.getTextRecognizer(RecognizerOptions.DEFAULT)).a(image);
            // The int passed to the adapter differs per source and outcome: 0 and 1 for a file, 2
            // and 3 for a bitmap.
            detectTask.addOnSuccessListener(TaskRunners.MAIN_THREAD, new ResultCallbackAdapter(callback, 0));
            detectTask.addOnFailureListener(TaskRunners.MAIN_THREAD, new ResultCallbackAdapter(callback, 1));

        } catch (IOException e) {
            Log.e("v0", "IOException", e);
            callback.onFailure(e);
        }
    }

    public static void recognizeBitmap(Bitmap bitmap, ScanCallback callback) {
        long frameStartMs = SystemClock.elapsedRealtime();
        ScanImage image = new ScanImage(bitmap, 0);
        // Creation stats take the bitmap's height, width and allocation byte count, timed from
        // frameStartMs.
        ScanImage.recordCreation(
                -1,
                1,
                frameStartMs,
                bitmap.getHeight(),
                bitmap.getWidth(),
                bitmap.getAllocationByteCount(),
                0);

        PendingTask<RecognizedText> detectTask = ((TextRecognizerImpl) NetworkStatus.getTextRecognizer(RecognizerOptions.DEFAULT)).a(image);
        detectTask.addOnSuccessListener(TaskRunners.MAIN_THREAD, new ResultCallbackAdapter(callback, 2));
        detectTask.addOnFailureListener(TaskRunners.MAIN_THREAD, new ResultCallbackAdapter(callback, 3));
    }

    public interface ScanCallback {
        void onTextRecognized(String recognizedText);
        void onFailure(Exception e);
    }
}
