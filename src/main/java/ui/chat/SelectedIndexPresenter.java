package ui.chat;

import app.chat.PositionListener;
import app.checks.Checks;
import app.client.ChatUiClient;
import app.presenter.Presenter;
import app.presenter.PresenterBuilder;
import chatmodel.ChatState;
import app.view.SelectedIndexView;

import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Tracks only a selected index. State, minimized and unread-count calls are ignored.
 */
public class SelectedIndexPresenter implements ChatPresenter, PositionListener {

  public final ChatUiClient host;

  public SelectedIndexView view;

  // Tracks the current index
  public int selectedIndex = -1;

  SelectedIndexPresenter(Builder builder) {
    this.host = builder.host;
  }

  @Override
  public void setState(ChatState state) {
    // Intentionally left blank.
  }

  @Override
  public void setMinimized(boolean minimized) {
    // No op
  }

  @Override
  public void setUnreadCount(int count) {
    // No op
  }

  /**
   * This saves the new index and notifies the view.
   */
  @Override
  public void onItemCount(int count) {
    // The count is stored as the index as given. For example, onItemCount(7) makes selectedIndex
    // 7. The host is refreshed before the view receives it.
    this.selectedIndex = count;
    if (view != null) {
      host.refresh();
      view.setSelectedIndex(selectedIndex);
    }
  }

  /**
   * Saves the new position and refreshes the host if a view is present.
   */
  @Override
  public void onPositionChanged(int old, int current) {
    // The old position is not used. Unlike onItemCount, the view's index is not set here.
    selectedIndex = current;
    if (view != null) {
      host.refresh();
    }
  }

  /**
   * When this presenter attaches, it takes the index tracked by the host.
   */
  @Override
  public void attach() {
    // Copies the host's index without notifying the view.
    selectedIndex = host.uiState.selectedIndex;
  }

  /**
   * Detach has nothing to do here.
   */
  @Override
  public void detach() {
    // Intentionally left blank.
  }

  public static class Builder implements PresenterBuilder {
    public ChatUiClient host;

    public Builder() {
    }

    @Override
    public Presenter build() {
      // Reading the field makes sure Checks is initialised.
      Pattern pattern = Checks.PATTERN;
      Objects.requireNonNull(host);
      return new SelectedIndexPresenter(this);
    }

    @Override
    public PresenterBuilder setHost(ChatUiClient host) {
      this.host = host;
      return this;
    }

    @Override
    public int getKey() {
      // Key 3 identifies this builder among the chat builders.
      return 3;
    }
  }
}
