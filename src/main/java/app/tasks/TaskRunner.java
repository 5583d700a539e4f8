package app.tasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.net.Uri;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.PaymentMethodCreateParams;
import com.soltator.activities.ReviewActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.PurchaseOrderBody;
import com.soltator.jsonModels.address.Prefill;
import com.soltator.jsonModels.address.PrefillBase;
import com.soltator.views.SpannableTextView;

import app.listeners.DispatchTask;
import app.listeners.DispatchingListener;

import app.explore.PostingCallback;

import app.explore.ElbeVikAdapter;

import checkout.SavedCardMethod;

import fonts.FontLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import transport.ScheduleCallback;

import runtime.EventInternal;
import runtime.TransportContext;

import backends.TransportBackend;

import app.support2.MentionHelper;

import soltator.web.app.R;

import camera.PreviewProcessor;

/**
 * Runnable that performs one of several deferred tasks, selected by {@link #kind}.
 */
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run(). Each constructor fixes it to 0 to 5, and 5 has no case of its
     * own, so it is handled by the default branch. The four Object fields below are cast back to
     * the constructor's parameter types in that branch.
     */
    public final int kind;
    public final Object owner;
    public final Object data;
    public final Object payload;
    public final Object extra;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                DefaultScheduler scheduler = (DefaultScheduler) this.owner;
                TransportContext transportContext = (TransportContext) this.data;
                ScheduleCallback callback = (ScheduleCallback) this.payload;
                EventInternal event = (EventInternal) this.extra;
                try {
                    TransportBackend backend = scheduler.stateStore.get(transportContext.getBackendName());
                    if (backend == null) {
                        String message = String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                        DefaultScheduler.logger.warning(message);
                        // An unregistered backend name is reported through the callback rather
                        // than thrown, and nothing is scheduled.
                        callback.onSchedule(new IllegalArgumentException(message));
                    } else {
                        EventInternal decoratedEvent = backend.decorate(event);
                        // The event is decorated before the critical section, so the scheduled
                        // event is the backend's decorated copy.
                        scheduler.uploader.runCriticalSection(new ScheduleEventSection(scheduler, transportContext, decoratedEvent));
                        // Success is reported only after the critical section returns. Any
                        // exception thrown there reaches the catch below, which passes it to the
                        // callback instead.
                        callback.onSchedule(null);
                    }
                } catch (Exception exception) {
                    DefaultScheduler.logger.warning("Error scheduling event " + exception.getMessage());
                    callback.onSchedule(exception);
                }
                return;
            }
            case 1: {
                ReviewActivity reviewActivity = (ReviewActivity) this.owner;
                Editable editable = (Editable) this.data;
                List mentionRanges = (List) this.payload;
                long[] timings = (long[]) this.extra;
                // Locking on the activity keeps two styling passes for the same activity from
                // interleaving their span edits on the shared Editable.
                synchronized (reviewActivity) {
                    // Old styling is cleared first so spans from mentions that no longer exist do
                    // not linger.
                    MentionHelper.getInstance().clearMentionSpans(editable);
                    for (int i = 0; i < mentionRanges.size(); i++) {
                        // A mention with a range outside the text makes setSpan throw. Only that
                        // mention is skipped, and the rest are still styled.
                        try {
                            MentionHelper.MentionSpan mention = (MentionHelper.MentionSpan) mentionRanges.get(i);
                            editable.setSpan(new SpannableTextView.CustomTypefaceSpan(FontLoader.load(reviewActivity.getBaseContext(),
                                    R.font.graphik_medium)), mention.start, mention.end, 33);
                            editable.setSpan(new ForegroundColorSpan(reviewActivity.getResources().getColor(R.color.ruby_bold)),
                                    mention.start, mention.end, 33);
                        } catch (Exception exception) {
                        }
                    }
                    MentionHelper.getInstance().highlightMentions(reviewActivity, editable);
                }
                System.currentTimeMillis();
                long startTime = timings[0];
                return;
            }
            case 2: {
                IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity = (IxdaTixOrderSummaryActivity) this.owner;
                SavedCardMethod savedCardMethod = (SavedCardMethod) this.data;
                GooglePaymentMethod googlePaymentMethod = (GooglePaymentMethod) this.payload;
                PaymentMethodCreateParams paymentMethodCreateParams = (PaymentMethodCreateParams) this.extra;
                // This must run before the addresses are copied below, because they are read back
                // from the same purchaseOrder it updates.
                savedCardMethod.applyTo(googlePaymentMethod, ixdaTixOrderSummaryActivity.purchaseOrder);
                Prefill prefill = ixdaTixOrderSummaryActivity.addressFormat.prefill;
                PrefillBase prefillBase = prefill.billing;
                PurchaseOrderBody purchaseOrder = ixdaTixOrderSummaryActivity.purchaseOrder;
                // The cast throws ClassCastException if fullAddress is not a HashMap. That
                // exception leaves run() and the UI dispatch below never happens.
                prefillBase.address = (HashMap) purchaseOrder.payment.fullAddress;
                prefill.shipping.address = (HashMap) purchaseOrder.shipping.fullAddress;
                // The prefill changes above happen on the calling thread. Only the follow-up
                // dispatch is posted to the UI thread.
                ixdaTixOrderSummaryActivity.runOnUiThread(new DispatchTask(ixdaTixOrderSummaryActivity, paymentMethodCreateParams));
                return;
            }
            case 3: {
                Fragment fragment = (DecimalReviewFragment) this.owner;
                Editable editable = (Editable) this.data;
                List mentionRanges = (List) this.payload;
                long[] timings = (long[]) this.extra;
                synchronized (fragment) {
                    MentionHelper.getInstance().clearMentionSpans(editable);
                    for (int i = 0; i < mentionRanges.size(); i++) {
                        try {
                            MentionHelper.MentionSpan mention = (MentionHelper.MentionSpan) mentionRanges.get(i);
                            // Once the fragment is detached, the remaining mentions are skipped.
                            // The clearing above and applyStyling below still run.
                            if (fragment.getActivity() == null) {
                                break;
                            }
                            editable.setSpan(new SpannableTextView.CustomTypefaceSpan(FontLoader.load(fragment.getActivity()
                                    .getBaseContext(), R.font.graphik_medium)), mention.start, mention.end, 33);
                            editable.setSpan(new ForegroundColorSpan(fragment.getResources().getColor(R.color.ruby_bold)),
                                    mention.start, mention.end, 33);
                        } catch (Exception exception) {
                        }
                    }
                    MentionHelper.getInstance().highlightMentions(fragment.getContext(), editable);
                }
                System.currentTimeMillis();
                long startTime = timings[0];
                return;
            }
            case 4: {
                ElbeVikAdapter elbeVikAdapter = (ElbeVikAdapter) this.owner;
                Uri uri = (Uri) this.data;
                String name = (String) this.payload;
                String contentType = (String) this.extra;
                try {
                    // If postImage throws IOException, it is dropped here, so the PostingCallback
                    // is the only place a result is seen.
                    elbeVikAdapter.shopBand.loadExplore(uri, name, contentType, new PostingCallback(elbeVikAdapter));
                } catch (IOException exception) {
                }
                return;
            }
            default: {
                PreviewProcessor previewProcessor = (PreviewProcessor) this.owner;
                byte[] frameData = (byte[]) this.data;
                Camera camera = (Camera) this.payload;
                PreviewProcessor.FrameCallback frameCallback = (PreviewProcessor.FrameCallback) this.extra;
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size previewSize = parameters.getPreviewSize();
                YuvImage yuvImage = new YuvImage(frameData, parameters.getPreviewFormat(), previewSize.width, previewSize.height, null);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // The raw preview frame is re-encoded as a JPEG at quality 80 so that
                // BitmapFactory can decode it into a Bitmap.
                yuvImage.compressToJpeg(new Rect(0, 0, previewSize.width, previewSize.height), 80, byteArrayOutputStream);
                byte[] jpegData = byteArrayOutputStream.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);
                // scale the frame to a width of 640 pixels
                float f = (float) bitmap.getWidth() / 640.0f;
                // Height keeps the aspect ratio. For example, 1280x960 gives f = 2 and a 640x480
                // result, while 1280x720 gives 640x360.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) ((float) bitmap.getWidth() / f), (int) ((float) bitmap.getHeight() / f), true);
                int n = 0;
                try {
                    // A missing or non-numeric "rotation" extra is treated as 0, which takes the
                    // rotate path below.
                    n = Integer.parseInt(previewProcessor.getCameraExtras().get("rotation"));
                }
                catch (Exception exception) {
                    n = 0;
                }
                if (n == 0) {
                    // without a reported rotation, rotate the frame by 90 degrees
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90.0f);
                    try {
                        // The crop is always 640x480, so a scaled frame shorter than 480, such as
                        // 640x360, makes this throw. The frame is then sent unrotated by the
                        // catch.
                        Bitmap rotatedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, 640, 480, matrix, true);
                        ((DispatchingListener) frameCallback).saveBitmapAndSend(rotatedBitmap);
                    }
                    catch (Exception exception) {
                        ((DispatchingListener) frameCallback).saveBitmapAndSend(scaledBitmap);
                    }
                } else {
                    ((DispatchingListener) frameCallback).saveBitmapAndSend(scaledBitmap);
                }
                return;
            }
        }
    }

    public TaskRunner(DefaultScheduler scheduler, TransportContext transportContext, ScheduleCallback callback, EventInternal event) {
        this.kind = 0;
        this.owner = scheduler;
        this.data = transportContext;
        this.payload = callback;
        this.extra = event;
    }

    public TaskRunner(ElbeVikAdapter elbeVikAdapter, Uri uri, String name, String contentType) {
        this.kind = 4;
        this.owner = elbeVikAdapter;
        this.data = uri;
        this.payload = name;
        this.extra = contentType;
    }

    public TaskRunner(IxdaTixOrderSummaryActivity ixdaTixOrderSummaryActivity, SavedCardMethod savedCardMethod, GooglePaymentMethod googlePaymentMethod, PaymentMethodCreateParams paymentMethodCreateParams) {
        this.kind = 2;
        this.owner = ixdaTixOrderSummaryActivity;
        this.data = savedCardMethod;
        this.payload = googlePaymentMethod;
        this.extra = paymentMethodCreateParams;
    }

    public TaskRunner(PreviewProcessor previewProcessor, byte[] frameData, Camera camera, PreviewProcessor.FrameCallback frameCallback) {
        // No case in run() matches 5, so this instance relies on the default branch.
        this.kind = 5;
        this.owner = previewProcessor;
        this.data = frameData;
        this.payload = camera;
        this.extra = frameCallback;
    }

    public TaskRunner(ReviewActivity reviewActivity, Editable editable, List list, long[] timings) {
        this.kind = 1;
        this.owner = reviewActivity;
        this.data = editable;
        this.payload = list;
        this.extra = timings;
    }

    public TaskRunner(DecimalReviewFragment decimalReviewFragment, Editable editable, List list, long[] timings) {
        this.kind = 3;
        this.owner = decimalReviewFragment;
        this.data = editable;
        this.payload = list;
        this.extra = timings;
    }
}
