/*
 * Handles the user's reaction to a takeover banner. The action is set on the banner, a new Banner
 * built from it is queued for PostTakeoverWorker to send, and an analytics event records it.
 * findMatchingMessage picks the message to show for a location and an answer.
 */
package app.support2;

import android.text.TextUtils;

import androidx.work.Data;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostTakeoverWorker;

import java.io.Serializable;
import java.util.HashMap;

import io.AnalyticsTracker;

/**
 * Common helper methods.
 */
public class TakeoverBannerHelper {

    /**
     * The banner is stored as JSON bytes under the key banner. REPLACE on the unique work name
     * PostTakeoverWorker means a newer banner replaces one still waiting.
     */
    public static void scheduleTakeoverWorker(Banner banner) {

        HashMap<String, Object> inputData = new HashMap<>();
        inputData.put("banner", Data.convertPrimitiveByteArray(ConnectedWorker.toJson(banner)));
        Data data = new Data(inputData);
        Data.toByteArrayInternal(data);

        ConnectedWorker.enqueueUniqueWork("PostTakeoverWorker", data, PostTakeoverWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    /**
     * Returns the first message whose location matches, and whose answer matches too unless
     * answerGiven is empty; with no answer, the first message at the location wins. location must
     * be non-null. A null banner or message list gives null.
     */
    public static TakeoverMessage findMatchingMessage(TakeoverBanner takeoverBanner, MessageLocation location, String answerGiven) {
        if(takeoverBanner != null && takeoverBanner.messages != null) {
            for (final TakeoverMessage candidate : takeoverBanner.messages) {
                if(location.equals(candidate.location)) {
                    if(TextUtils.isEmpty(answerGiven) || answerGiven.equals(candidate.answer_given)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    public static void skipBanner(Banner banner) {
        // Set on the passed banner itself, so the caller's object changes too.
        banner.action = BannerAction.skip;
        TakeoverBannerHelper.scheduleTakeoverWorker(new Banner(banner));
        Serializable[] serializables = {"Type", banner.type.toString(), "Action type", "Skip"};
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAKEOVER_BANNER_ACTION, serializables);

    }

    /** The user took the banner's action: it is posted back as opened, as a skip is. */
    public static void openBanner(Banner banner) {
        banner.action = BannerAction.open;
        TakeoverBannerHelper.scheduleTakeoverWorker(new Banner(banner));
        AnalyticsTracker.getInstance().track(AnalyticsTracker.AnalyticsEvent.TAKEOVER_BANNER_ACTION, "Type", banner.type.toString(), "Action type", "Open");
    }
}
