package app.dialogs;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;
import com.soltator.models.Default;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import adventure.ui.BinderBase;
import adventure.ui.ExploreBinder;
import adventure.ui.FooterChallengeInfoBinder;
import adventure.ui.HeaderBinder;
import adventure.ui.TakeQuizBinder;
import adventure.ui.VideoBinder;
import app.adapter.CompositeAdapter;
import app.chapter.ChapterPage;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;

/**
 * The list of an article or chapter page: its content items, each kind shown by the binder for
 * that kind (text, header, explore wines, take the quiz, challenge footer) in the order the kinds first appear,
 * and the videos the text links to. Kinds without a binder here are not shown.
 */
public class BaseOptionsDialog extends CompositeAdapter {

    /** The page hosting the list; the header scrolls it to an item kind. */
    public interface Callback extends ChapterPage.Listener {
    }

    public final FragmentManager fragmentManager;
    public final VintageIdListener vintageIdListener;
    public final ActivitySource activitySource;
    /** Where the page was opened from, kept on each item for analytics. */
    public final String screenOrigin;
    public final Callback callback;
    public final Map<Adventure.ItemType, BinderBase> bindersByType = new EnumMap<>(Adventure.ItemType.class);
    public final List<ChapterContentItemBase> contentItems = new ArrayList<>();
    /** The first helpful review per wine, once loaded; wines whose load failed are kept apart. */
    public final Map<Long, ReviewBackend> helpfulReviews = new HashMap<>();
    public final Set<Long> failedHelpfulReviews = new HashSet<>();
    /** The plain text blocks, which have no item type. */
    public final DefaultTextBinder defaultTextBinder;
    /** The videos of the text: a block that starts with a link whose text is "vid " and the video's address. */
    public final VideoBinder videoBinder;
    private static final Pattern VIDEO_LINK = Pattern.compile("(?m)^\\[vid ([^\\]]+)\\]\\(");

    public BaseOptionsDialog(Context context, FragmentManager fragmentManager, VintageIdListener vintageIdListener, ActivitySource activitySource, String screenOrigin, Callback callback) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.vintageIdListener = vintageIdListener;
        this.activitySource = activitySource;
        this.screenOrigin = screenOrigin;
        this.callback = callback;
        bindersByType.put(Adventure.ItemType.HEADER, new HeaderBinder(this, context, fragmentManager, activitySource, callback));
        bindersByType.put(Adventure.ItemType.EXPLORE, new ExploreBinder(this, context, fragmentManager, activitySource, vintageIdListener));
        bindersByType.put(Adventure.ItemType.TAKE_QUIZ, new TakeQuizBinder(this, context, fragmentManager, activitySource));
        bindersByType.put(Adventure.ItemType.FOOTER_CHALLENGE_INFO, new FooterChallengeInfoBinder(this, context, fragmentManager, activitySource));
        defaultTextBinder = new DefaultTextBinder(this, context, fragmentManager, activitySource);
        videoBinder = new VideoBinder(this, context, fragmentManager, activitySource);
    }

    /** Replaces the page content. */
    public void setItems(List<? extends ChapterContentItemBase> items) {
        contentItems.clear();
        adapters.clear();
        for (BinderBase binder : bindersByType.values()) {
            binder.items.clear();
        }
        defaultTextBinder.items.clear();
        videoBinder.videoUrls.clear();
        for (ChapterContentItemBase item : items) {
            contentItems.add(item);
            BinderBase binder = item.type != null ? bindersByType.get(item.type) : item instanceof Default ? defaultTextBinder : null;
            if (binder == null) {
                continue;
            }
            item.source = screenOrigin;
            binder.items.add(item);
            if (!adapters.contains(binder)) {
                adapters.add(binder);
            }
            for (Matcher video = VIDEO_LINK.matcher(item instanceof Default ? ((Default) item).text : ""); video.find(); ) {
                videoBinder.videoUrls.add(video.group(1));
                if (!adapters.contains(videoBinder)) {
                    adapters.add(videoBinder);
                }
            }
        }
        notifyDataSetChanged();
    }

    /** List position of the first item of that kind, or null when the page shows none. */
    public Integer positionOf(Adventure.ItemType type) {
        BinderBase binder = bindersByType.get(type);
        if (binder == null || binder.getItemCount() == 0 || !adapters.contains(binder)) {
            return null;
        }
        return getPosition(binder, 0);
    }

    /** Records the helpful review of a wine (or that none could be loaded) and redraws the list. */
    public void updateHelpfulReview(long wineId, boolean loaded, ReviewBackend review) {
        if (loaded && review != null) {
            helpfulReviews.put(wineId, review);
            failedHelpfulReviews.remove(wineId);
        } else {
            failedHelpfulReviews.add(wineId);
        }
        notifyDataSetChanged();
    }
}
