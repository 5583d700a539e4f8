/*
 * Holds one shared in-memory list of the user's adventures, reached through getInstance. The list
 * is filled from backend syncs (storeAdventures), database reads (getUserAdventure) and progress
 * answers (updateAdventure). Each of these writes through the DAOs first and then calls refresh,
 * which keeps one entry per adventure id and mirrors each adventure into cache, the map
 * getAdventure reads first. Static checks derive completed, won and challenge state from an
 * adventure's chapters and challenges, and the list filters split adventures into in-progress,
 * completed, upcoming and pending. updateProgress changes status and updatedAt in memory and hands
 * the progress to a WorkManager job that sends it.
 */
package adventure;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.WineAdventure.ProgressBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventureBackend;
import com.soltator.jsonModels.WineAdventure.UserAdventures;
import com.soltator.workers.UpdateUserAdventureWorker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.database.DaoOpenHelper;
import support.SharedState;

/**
 * Keeps the user's wine adventures in memory (and in the database through the DAO), answers
 * which are started, completed or pending, and sends progress to the backend.
 */
public class AdventureManager {

    /** Told when the adventures have been synced. */
    public interface Listener {
    }

    /** Gets the list of the user's adventures once it is known. */
    public interface SummaryCallback extends Listener {
        void showSummary(List summaries);
    }

    /** How long a start, completion or unlock counts as recent: one day. */
    public static final long RECENT_MILLIS = 24L * 60L * 60L * 1000L;

    public static final SharedState sharedState = new SharedState();

    /** Most recently updated first. */
    public static final Comparator<UserAdventure> comparator = new Comparator<UserAdventure>() {
        @Override
        public int compare(UserAdventure a, UserAdventure b) {
            Date da = a.updatedAt;
            Date db = b.updatedAt;
            // Null dates sort after every dated entry: a null a gives 1 so a goes later, a null b
            // gives -1, and two nulls compare equal.
            if (da == null || db == null) {
                return da == null ? (db == null ? 0 : 1) : -1;
            }
            // The reversed compareTo puts the newer date first, e.g. an update made today comes
            // before one made yesterday.
            return db.compareTo(da);
        }
    };

    /** By adventure id, so the library lists them in a fixed order. */
    public static final Comparator<UserAdventure> adventureComparator = new Comparator<UserAdventure>() {
        @Override
        public int compare(UserAdventure a, UserAdventure b) {
            // A null id counts as 0, so such entries sort before every positive id.
            long ia = a.adventureId != null ? a.adventureId : 0L;
            long ib = b.adventureId != null ? b.adventureId : 0L;
            return Long.compare(ia, ib);
        }
    };

    private static AdventureManager instance;

    /** The user's adventures; userAdventures is the same list. */
    public final List<UserAdventure> adventures = new ArrayList<>();
    /**
     * This is an alias, not a copy, so adding to either field changes both.
     */
    public final List<UserAdventure> userAdventures = adventures;
    /** Adventures by id. */
    public final Map<Long, Adventure> cache = new HashMap<>();

    /**
     * Synchronized so that two threads asking for the first instance get the same object; every
     * caller then shares adventures and cache.
     */
    public static synchronized AdventureManager getInstance() {
        if (instance == null) {
            instance = new AdventureManager();
        }
        return instance;
    }

    /** Adventures have no switch of their own; they are always offered. */
    public static boolean isEnabled() {
        return true;
    }

    /** Stores the adventures the backend sent, replacing the rows with the same ids. */
    public static void storeAdventures(UserAdventures userAdventures) {
        // Each backend entry is handled in order: its adventure row when present, then the
        // user-adventure row, then the in-memory copy.
        for (UserAdventureBackend backend : userAdventures.adventures) {
            if (backend.adventure != null) {
                DaoOpenHelper.getAdventureDao().insertOrReplace(backend.adventure);
            }
            DaoOpenHelper.getUserAdventureDao().insertOrReplace(backend);
            // the screens read the adventures from the in-memory list, so it holds them before anyone hears of the sync
            getInstance().refresh(backend);
        }
        // Posted once, after the loop, so subscribers hear of the sync only when every entry is
        // stored; an empty list still posts it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new events.AdventuresSyncedEvent());
    }

    public static boolean isChallengeCompleted(long challengeId, UserAdventure userAdventure) {
        // Any missing link gives false, and so does an id that appears in no chapter.
        if (userAdventure == null || userAdventure.adventure == null || userAdventure.adventure.chapters == null) {
            return false;
        }
        for (Chapter chapter : userAdventure.adventure.chapters) {
            if (chapter.challenges == null) {
                continue;
            }
            for (Challenge challenge : chapter.challenges) {
                // The first challenge with this id decides the result; a set completedDate means
                // it is done.
                if (challenge.id == challengeId) {
                    return challenge.completedDate != null;
                }
            }
        }
        return false;
    }

    public static boolean isCompleted(UserAdventure userAdventure) {
        // Requires an attached adventure; a null completed flag counts as not completed.
        return userAdventure.adventure != null && Boolean.TRUE.equals(userAdventure.adventure.completed);
    }

    /** Won: every challenge of every chapter done. */
    public static boolean isWon(UserAdventure userAdventure) {
        if (isCompleted(userAdventure)) {
            return true;
        }
        Adventure adventure = userAdventure.adventure;
        // With no chapters, or an empty chapter list, the adventure is never won unless its
        // completed flag is set.
        if (adventure == null || adventure.chapters == null || adventure.chapters.isEmpty()) {
            return false;
        }
        for (Chapter chapter : adventure.chapters) {
            // Chapters with no challenge list don't block a win, while one open challenge in any
            // chapter does.
            if (chapter.challenges == null) {
                continue;
            }
            for (Challenge challenge : chapter.challenges) {
                if (challenge.completedDate == null) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isRecent(Date date) {
        // The test is strict: an age of exactly one day is not recent, and a future date gives a
        // negative age, which counts as recent.
        return date != null && System.currentTimeMillis() - date.getTime() < RECENT_MILLIS;
    }

    /** Puts a stored user adventure in the in-memory list, in place of the one with its id. */
    public synchronized void refresh(UserAdventure userAdventure) {
        // Entries match by adventureId. An entry with a null id never matches, so an incoming user
        // adventure with a null id is appended on every call.
        for (int i = 0; i < adventures.size(); i++) {
            if (adventures.get(i).adventureId != null && adventures.get(i).adventureId.equals(userAdventure.adventureId)) {
                // set keeps the entry's place, so the order of the list survives an update.
                adventures.set(i, userAdventure);
                putCache(userAdventure);
                return;
            }
        }
        adventures.add(userAdventure);
        putCache(userAdventure);
    }

    private void putCache(UserAdventure userAdventure) {
        // The cache is keyed by the adventure's own id; a user adventure without an attached
        // adventure leaves the cache unchanged.
        if (userAdventure.adventure != null && userAdventure.adventure.id != null) {
            cache.put(userAdventure.adventure.id, userAdventure.adventure);
        }
    }

    /**
     * Shares the instance lock with refresh, which it calls, so the scan and the append can't
     * interleave with another thread's refresh on this manager.
     */
    public synchronized UserAdventure getUserAdventure(long adventureId) {
        for (UserAdventure userAdventure : adventures) {
            if (userAdventure.adventureId != null && userAdventure.adventureId == adventureId) {
                return userAdventure;
            }
        }
        // not synced in this process yet: the one kept in the database
        UserAdventure stored = DaoOpenHelper.getUserAdventureDao().queryBuilder()
                .where(com.soltator.databasemanager.vivinomodels.UserAdventureDao.Properties.AdventureId.eq(adventureId)).limit(1).unique();
        // On a database hit the adventure is resolved and the entry goes into memory, so the next
        // call returns without a query. A miss returns null and stores nothing.
        if (stored != null) {
            stored.adventure = stored.getAdventure();
            refresh(stored);
        }
        return stored;
    }

    public synchronized Adventure getAdventure(long adventureId) {
        // A cache hit skips the list. On a miss, getUserAdventure may read the database and,
        // through refresh, fill the cache for the next call.
        Adventure adventure = cache.get(adventureId);
        if (adventure == null) {
            UserAdventure userAdventure = getUserAdventure(adventureId);
            adventure = userAdventure != null ? userAdventure.adventure : null;
        }
        return adventure;
    }

    /** Stores what the backend answered to a progress update. */
    public void updateAdventure(UserAdventureBackend backend) {
        // The row is written before the in-memory entry is replaced, so the database and the list
        // end up holding the same answer.
        DaoOpenHelper.getUserAdventureDao().insertOrReplace(backend);
        backend.adventure = backend.getAdventure();
        refresh(backend);
    }

    /** Records the progress locally and sends it to the backend in the background. */
    public void updateProgress(UserAdventure userAdventure, ProgressBackend progress) {
        // A null status keeps the current one; a non-null status creates the Progress object on
        // first use.
        if (progress.status != null) {
            if (userAdventure.progress == null) {
                userAdventure.progress = new Progress();
            }
            userAdventure.progress.status = progress.status;
        }
        // Under comparator, this moves the adventure to the front of a sorted list.
        userAdventure.updatedAt = new Date();
        // A null adventureId is sent as -1, and the progress goes as serialized bytes, which are
        // null when serialization fails.
        Data data = new Data.Builder()
                .putLong("adventure id", userAdventure.adventureId != null ? userAdventure.adventureId : -1L)
                .putByteArray("progress", serialize(progress))
                .build();
        // The work is enqueued as one-time work, so the send runs later in the background and this
        // call returns at once with no result.
        WorkManager.getInstance(CoreApplication.appContext)
                .enqueue(new OneTimeWorkRequest.Builder(UpdateUserAdventureWorker.class).setInputData(data).build());
    }

    public void markStarted(UserAdventure userAdventure) {
        // The STARTED status puts the adventure into getInProgressAdventures until it is
        // completed.
        updateProgress(userAdventure, new ProgressBackend(Progress.ProgressStatus.STARTED));
    }

    public void startAdventure(UserAdventure userAdventure) {
        markStarted(userAdventure);
    }

    /**
     * The adventures a new action of the user moves on: for each adventure in progress, the first
     * open challenge of that action in an unlocked chapter, paired with its adventure.
     */
    public synchronized ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> findAdventures(com.soltator.databasemanager.vivinomodels.UserVintage userVintage, Challenge.Action action) {
        // The vintage only chooses between an empty list, when it is null, and openChallenges;
        // which challenges match depends on the action alone.
        return userVintage == null ? new ArrayList<>() : openChallenges(action);
    }

    /** The same for a vintage the user is about to act on (see findAdventures). */
    public synchronized ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> getAdventures(com.soltator.databasemanager.vivinomodels.Vintage vintage, Challenge.Action action) {
        return vintage == null ? new ArrayList<>() : openChallenges(action);
    }

    public synchronized ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> openChallenges(Challenge.Action action) {
        ArrayList<androidx.core.util.Pair<UserAdventure, Challenge>> found = new ArrayList<>();
        // Only adventures that are started and not completed are searched, in list order.
        for (UserAdventure userAdventure : getInProgressAdventures(adventures)) {
            Challenge open = null;
            if (userAdventure.adventure != null && userAdventure.adventure.chapters != null) {
                for (Chapter chapter : userAdventure.adventure.chapters) {
                    // Once a challenge is found, the remaining chapters are skipped. Locked
                    // chapters and chapters without challenges are passed over.
                    if (open != null || !chapter.unlocked || chapter.challenges == null) {
                        continue;
                    }
                    for (Challenge challenge : chapter.challenges) {
                        // Example: chapter 1 is locked and chapter 2 is unlocked with one done and
                        // one open challenge of this action. The open one in chapter 2 is chosen,
                        // and each adventure adds at most one pair.
                        if (challenge.action == action && challenge.completedDate == null) {
                            open = challenge;
                            break;
                        }
                    }
                }
            }
            if (open != null) {
                found.add(new androidx.core.util.Pair<>(userAdventure, open));
            }
        }
        return found;
    }

    public List<UserAdventure> getInProgressAdventures(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            // Both a STARTED status and an unset completed flag are needed, so an adventure with
            // no progress is never in progress.
            if (userAdventure.progress != null && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status) && !isCompleted(userAdventure)) {
                result.add(userAdventure);
            }
        }
        return result;
    }

    public List<UserAdventure> getCompletedAdventures(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            if (isCompleted(userAdventure)) {
                result.add(userAdventure);
            }
        }
        return result;
    }

    /** Not yet started and not completed. */
    public List<UserAdventure> upcomingAdventures(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            boolean started = userAdventure.progress != null && Progress.ProgressStatus.STARTED.equals(userAdventure.progress.status);
            // Together with getInProgressAdventures, this splits every adventure that isn't
            // completed: started ones go there and the rest come here.
            if (!started && !isCompleted(userAdventure)) {
                result.add(userAdventure);
            }
        }
        return result;
    }

    public List<UserAdventure> activeAdventures(List<UserAdventure> list) {
        return getInProgressAdventures(list);
    }

    public List<UserAdventure> getCompleted(List<UserAdventure> list) {
        return getCompletedAdventures(list);
    }

    public List<UserAdventure> getPending(List<UserAdventure> list) {
        List<UserAdventure> result = new ArrayList<>();
        for (UserAdventure userAdventure : list) {
            // Pending is the union of the in-progress and upcoming lists, i.e. every adventure
            // whose completed flag isn't true.
            if (!isCompleted(userAdventure)) {
                result.add(userAdventure);
            }
        }
        return result;
    }

    private static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Uses Java serialization: the object must be Serializable, otherwise writeObject
            // throws NotSerializableException, an IOException, and null is returned.
            out.writeObject(object);
            // Closing flushes the object stream's buffered bytes into the byte array before it is
            // read.
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
