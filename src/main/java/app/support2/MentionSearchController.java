/*
 * Drives the mention user search for one text field. searchUsers takes the text from the last "@"
 * before the cursor up to the cursor. When that looks like a mention still being typed, it sends
 * the text as a search request over a socket service created once per controller.
 * insertUserMention replaces the typed query with an encoded mention and has MentionHelper turn it
 * into a styled display mention. popupWindow, searchCall, lastQuery and searchScheduled persist
 * between calls.
 */
package app.support2;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Spannable;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.retrofit.SessionManager;
import com.soltator.views.UserNameClickableSpan;

import app.feed.MentionUserAdapter;
import app.checkout.handlers.DispatchRunnable;
import search.SearchService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MentionSearchController {
    /**
     * One main-thread handler shared by all controllers, used to run searchUsers again after a
     * delay.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public final FragmentActivity activity;
    public final EditText editText;
    public final android.view.View anchorView;
    public final MentionHelper.MentionListener mentionListener;
    /**
     * Passed to createSocketService when the search service is first created.
     */
    public final List<Long> userIds;
    public final SearchCallback callback;
    public ListPopupWindow popupWindow;
    public boolean searching;
    public boolean searchScheduled = false;
    public SearchService searchCall;
    public int cursorPosition;
    public String lastQuery;
    public MentionUserAdapter searchProvider;
    public int popupWidth;
    public boolean fixedOffset;

    public MentionSearchController(FragmentActivity activity,
                                   android.view.View anchorView,
                                   EditText editText,
                                   MentionHelper.MentionListener mentionListener,
                                   List<Long> userIds,
                                   SearchCallback callback) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.editText = editText;
        this.mentionListener = mentionListener;
        this.userIds = userIds;
        this.callback = callback;
    }

    public void searchUsers(androidx.lifecycle.LifecycleOwner activityLifecycle) {
        Spannable spannable = editText.getText();
        int selectionStart = editText.getSelectionStart();
        try {
            // A selection start of -1 makes subSequence throw; the outer catch then leads only to
            // closing the popup.
            int index = spannable.subSequence(0, selectionStart).toString().lastIndexOf("@");
            if (index == -1) {
                dismissPopup();
                return;
            } else {
                List<UserNameClickableSpan> mentionSpans;
                try {
                    mentionSpans = Arrays.asList(spannable.getSpans(index, selectionStart, UserNameClickableSpan.class));
                } catch (Exception e) {
                    mentionSpans = Collections.emptyList();
                }
                if (!mentionSpans.isEmpty()) {
                    dismissPopup();
                    return;
                }
                String mentionToSearch = spannable.subSequence(index, selectionStart).toString();
                // matches needs the whole fragment to be an encoded mention such as
                // "@[1|42|anna]".
                if (mentionToSearch.matches(MentionHelper.MENTION_PATTERN.pattern())) {
                    dismissPopup();
                    return;
                }
                String[] splittedBySpace = mentionToSearch.split("\\s+");
                if (splittedBySpace.length > 3) {
                    dismissPopup();
                    return;
                }
                WebSocketSearchRequest request = new WebSocketSearchRequest();
                // Asks for the first page of at most ten users, with a fixed request id.
                request.id = "1";
                request.payload = new WebSocketSearchRequestPayload();
                request.payload.search = mentionToSearch;
                lastQuery = mentionToSearch;
                request.payload.limit = 10;
                request.payload.offset = 0;
                // The first request, sent while the socket still connects, is sent again 1500 ms
                // later for the text typed by then. searchScheduled is never cleared again, so later
                // requests are only sent directly.
                if (!searchScheduled) {
                    getOrCreateSearch(activityLifecycle).send(request);
                    searchScheduled = true;
                    mainHandler.postDelayed(() -> searchUsers(activityLifecycle), 1500L);
                } else {
                    getOrCreateSearch(activityLifecycle).send(request);
                }
                if (callback != null) {
                    callback.onSearchStarted();
                }

            }
        } catch (Exception e) {
            // fail silently
        }
        // Also runs after a search is sent, so any open popup is closed on every call that gets
        // this far.
        dismissPopup();
    }

    /**
     * Creates the socket service on first use and starts a background thread that runs
     * DispatchRunnable with this controller. Later calls return the same service, so the lifecycle
     * owner and userIds matter only on the first call.
     */
    public final SearchService getOrCreateSearch(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        if (searchCall == null) {
            SessionManager sessionManager = SessionManager.getInstance();
            searchCall = sessionManager.createSocketService(userIds, lifecycleOwner);
            new Thread(new DispatchRunnable(this)).start();
        }
        return searchCall;
    }

    public void insertUserMention(BasicUser user) {
        mentionListener.setSearching(false);
        EditText editText = this.editText;
        long userId = user.id;
        String alias = user.alias;
        Editable text = editText.getText();
        int selectionStart = editText.getSelectionStart();
        try {
            // Replace the typed "@query" with the encoded mention
            String beforeCursor = text.subSequence(0, selectionStart).toString();
            int lastIndexOf = beforeCursor.lastIndexOf("@");
            if (lastIndexOf != -1 && beforeCursor.substring(lastIndexOf, selectionStart).split("\\s+").length <= 3) {
                text.replace(lastIndexOf, selectionStart, "@[1|" + userId + "|" + alias + "]");
            }
        } catch (Exception e) {
            // fail silently
        }
        MentionHelper.getInstance().replaceEncodedMentions(editText.getContext(), text);
        mentionListener.setSearching(true);
        mentionListener.onMentionSelected();
    }

    public void dismissPopup() {
        ListPopupWindow popup = popupWindow;
        if (popup != null) {
            popup.dismiss();
            // The adapter is detached after dismissing, so the popup keeps no reference to old
            // results.
            popupWindow.setAdapter(null);
        }
    }

    /**
     * The default method is a no-op, so implementers override it only when they have something to
     * show.
     */
    public interface SearchCallback {
        /** A search was sent; the review screen has no mention progress view to show. */
        default void onSearchStarted() {
        }
    }
}
