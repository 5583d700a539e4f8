/*
 * Holds decoded thumbnail bitmaps in a string-keyed map, along with a placeholder bitmap, a border
 * width derived from screen density and a worker thread that pops tasks from a stack. The worker
 * and the static trimCache share bitmapCache and recentKeys. trimCache recycles evicted bitmaps
 * while holding the cache's monitor, and clearCache recycles every entry before emptying the map,
 * so a removed bitmap must not be drawn afterwards.
 */
package app.support2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import soltator.web.app.R;

public class ThumbnailLoader {

    public static final int DEFAULT_INDEX = 0;
    public HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public int maxSize;

    public int trimThreshold;

    public ArrayList<String> recentKeys;

    public int placeholderResId;

    public float borderPixels;

    public Bitmap placeholderBitmap = null;

    public TaskQueue taskQueue;

    public Context context;

    public ThumbnailLoader(Context context, int placeholderRessourceId) {
        this.maxSize = 70;
        this.placeholderResId = R.drawable.thumbnail_placeholder;
        this.taskQueue = new TaskQueue();
        this.trimThreshold = 20;
        this.recentKeys = new ArrayList<>();
        LoaderThread thread = new LoaderThread();
        this.context = context;
        thread.setPriority(Thread.NORM_PRIORITY - 1);
        // The placeholder bitmap is decoded from the default thumbnail drawable before
        // placeholderResId takes the constructor argument, so the argument changes only the stored
        // id.
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), this.placeholderResId);
        updateSizeForDensity();
        this.placeholderResId = placeholderRessourceId;
        updateSizeForDensity();
    }

    public class LoaderThread extends Thread {
        public LoaderThread() {
        }

        @Override
        public void run() {
            while (true) {
                try {
                    // When the stack is empty, the thread waits on the stack's own monitor, so a
                    // producer must notify that same object to wake it.
                    if (taskQueue.tasks.size() == 0) {
                        synchronized (taskQueue.tasks) {
                            taskQueue.tasks.wait();
                        }
                    }
                    // The size is checked again after waking, because wait can return while the
                    // stack is still empty.
                    if (taskQueue.tasks.size() != 0) {
                        LoadTask t;
                        synchronized (taskQueue.tasks) {
                            t = taskQueue.tasks.pop();
                        }
                        if (maxSize > 100) {
                            clearCache();
                        }
                        // Trimming is attempted once the map holds more than trimThreshold
                        // entries; trimCache then checks recentKeys against the same threshold.
                        if (bitmapCache.size() > trimThreshold) {
                            trimCache(ThumbnailLoader.this);
                        }
                        Bitmap b = loadBitmap(ThumbnailLoader.this, null);
                        bitmapCache.put(null, b);
                    }
                    // Thread.interrupted also clears the flag. An interrupt during wait arrives as
                    // InterruptedException instead, and both paths end the thread.
                    if (Thread.interrupted()) {
                        return;
                    }
                } catch (InterruptedException e) {
                    Log.e("g1", "InterruptedException: " + e);
                    return;
                }
            }
        }
    }

    public class LoadTask {
    }

    public class TaskQueue {
        public Stack<LoadTask> tasks;

        public TaskQueue() {
            this.tasks = new Stack<>();
        }
    }

    /**
     * Drops the ten oldest recorded keys once recentKeys exceeds trimThreshold. With the
     * constructor's threshold of 20 that means at least 21 keys, so indexes 0 to 9 exist. Keys are
     * collected first and removed after the loop, because removing inside it would shift the
     * indexes being read.
     */
    public static void trimCache(ThumbnailLoader tl) {
        HashMap<String, Bitmap> cache = tl.bitmapCache;
        if (cache != null) {
            synchronized (cache) {
                if (tl.recentKeys != null && tl.recentKeys.size() > tl.trimThreshold) {
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        String key = tl.recentKeys.get(i);
                        list.add(key);
                        if (tl.bitmapCache.get(key) != null) {
                            tl.bitmapCache.get(key).recycle();
                            tl.bitmapCache.remove(key);
                        }
                    }
                    for (String key2 : list) {
                        tl.recentKeys.remove(key2);
                    }
                }
            }
        }
    }

    public static Bitmap loadBitmap(ThumbnailLoader tl, String url) {
        throw null;
    }

    /**
     * Every value is recycled, so entries must be non-null. The map is emptied only after the
     * loop, so it is not changed while it is being iterated.
     */
    public void clearCache() {
        for (Map.Entry<String, Bitmap> keyValue : this.bitmapCache.entrySet()) {
            keyValue.getValue().recycle();
        }
        this.bitmapCache.clear();
    }

    /**
     * Picks a dp count per density bucket (5 for low, medium and high; 2 for xhigh and xxhigh),
     * converts it with ViewUtils.dipToPixel and multiplies the result by the display density. Any
     * other density, such as 640 dpi, yields 0.
     */
    public final void updateSizeForDensity() {
        float dimen;
        switch (this.context.getResources().getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_LOW /*120*/:
                dimen = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case DisplayMetrics.DENSITY_MEDIUM /*160*/:
                dimen = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case DisplayMetrics.DENSITY_HIGH /*240*/:
                dimen = (float) ViewUtils.dipToPixel(this.context, 5.0F);
                break;
            case DisplayMetrics.DENSITY_XHIGH /*320*/:
                dimen = (float) ViewUtils.dipToPixel(this.context, 2.0F);
                break;
            case DisplayMetrics.DENSITY_XXHIGH /*480*/:
                dimen = (float) ViewUtils.dipToPixel(this.context, 2.0F);
                break;
            default:
                dimen = 0.0f;
                break;
        }
        this.borderPixels = dimen * this.context.getResources().getDisplayMetrics().density;
    }
}
