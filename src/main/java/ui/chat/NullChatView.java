package ui.chat;

import java.util.Objects;
import java.util.regex.Pattern;

import app.checks.Checks;
import app.client.ChatUiClient;
import app.presenter.Presenter;
import app.presenter.PresenterBuilder;
import chatmodel.ChatState;

/**
 * A ChatPresenter whose methods all do nothing. Builder hands it out under key 2.
 */
public class NullChatView implements ChatPresenter {

  /**
   * This {@link NullChatView} has nothing to do.
   */
  @Override
  public void setState(ChatState state) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatView} doesn't have anything to hide / show
   */
  @Override
  public void setMinimized(boolean minimized) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatView} doesn't track unread count
   */
  @Override
  public void setUnreadCount(int count) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatView} does not do anything during attach.
   */
  @Override
  public void attach() {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatView} doesn't need to remove anything here.  (No listeners)
   */
  @Override
  public void detach() {
    // Intentionally left blank.
  }

  // Used for building fake presenter.
  public static class Builder implements PresenterBuilder {
    public ChatUiClient host;

    @Override
    public Presenter build() {
      // Reading the field makes sure Checks is initialised.
      Pattern pattern = Checks.PATTERN;
      // Throws NullPointerException if setHost was not called, even though the built view never
      // reads the host.
      Objects.requireNonNull(host);
      return new NullChatView();
    }

    @Override
    public PresenterBuilder setHost(ChatUiClient host) {
      this.host = host;
      return this;
    }

    @Override
    public int getKey() {
      // Key 2 sets this builder apart from the other chat builders, which use 3, 4 and 5.
      return 2;
    }
  }
}
