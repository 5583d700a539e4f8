package ui.chat;

import com.salesforce.android.chat.ui.R;

import java.util.Objects;
import java.util.regex.Pattern;

import app.checks.Checks;
import app.client.ChatUiClient;
import app.lifecycle.ReadyNotifier;
import app.presenter.Presenter;
import app.presenter.PresenterBuilder;
import chatmodel.ChatState;
import app.view.MinimizedChatView;

/**
 * Keeps the chat state and minimized flag even while view is null. Unread counts are applied only
 * to a view that is present.
 */
public class MinimizedChatPresenter implements ChatPresenter, ReadyNotifier.Listener {

  public final ChatUiClient host;

  // Internal state tracking object
  public ChatState state;

  public MinimizedChatView view;


  /**
   * Minimized
   */
  public boolean minimized;

  /**
   * Ready
   */
  public boolean hostReady;


  MinimizedChatPresenter(Builder builder) {
    host = builder.host;
    minimized = false;
  }

  @Override
  public void setState(ChatState state) {
    this.state = state; // Save our state
    if (view != null) {
      view.setState(state);
    }
  }

  @Override
  public void setMinimized(boolean minimized) {
    // The flag is stored even with no view, so it is kept until a view is set.
    this.minimized = minimized;
    // Forward to the view if there is one
    if (view != null) {
      view.setMinimized(minimized);
    }
  }

  @Override
  public void setUnreadCount(int count) {
    // Nothing happens without a view, whatever hostReady is. Counts of zero or less leave the
    // badge text and description as they were.
    if (hostReady || view != null) {
      if (view != null) {
        Integer unread = count;
        if (unread.intValue() > 0) {
          view.unreadCount = unread;
          // The plural is chosen by the real count, while the badge text may be capped. For
          // example, 12 gives "9+" as text, but the description still carries 12 and the title.
          String description = view.unreadCountText.getResources().getQuantityString(
              R.plurals.chat_minimized_unread_message_count, unread.intValue(), unread,
              view.titleText.getText());
          // Counts above the maximum are shown as "9+"
          view.unreadCountText.setText(
              view.unreadCount.intValue() <= MinimizedChatView.MAX_UNREAD_COUNT.intValue()
                  ? view.unreadCount.toString() : "9+");
          view.container.setContentDescription(description);
          view.refreshUnreadBadge();
        }
      }
    }
  }

  /**
   * When this presenter attaches, it takes the host's current state and listens for ready changes.
   */
  @Override
  public void attach() {
    // Takes the host's current state but does not push it to the view.
    state = host.uiState.chatState;
    host.readyNotifier.listeners.add(this);
  }

  @Override
  public void setHostReady(boolean hostReady) {
    this.hostReady = hostReady;
  }

  /**
   * When this presenter is detached, it stops listening for ready changes.
   */
  @Override
  public void detach() {
    // Removes the listener that attach added.
    host.readyNotifier.listeners.remove(this);
  }

  public static class Builder implements PresenterBuilder {
    public ChatUiClient host;

    @Override
    public Presenter build() {
      // Reading the field makes sure Checks is initialised.
      Pattern pattern = Checks.PATTERN;
      Objects.requireNonNull(host);
      return new MinimizedChatPresenter(this);
    }

    @Override
    public PresenterBuilder setHost(ChatUiClient host) {
      this.host = host;
      return this;
    }

    @Override
    public int getKey() {
      // Key 4 identifies this builder among the chat builders.
      return 4;
    }
  }

}
