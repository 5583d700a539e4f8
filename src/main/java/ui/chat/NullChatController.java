package ui.chat;

import java.util.Objects;
import java.util.regex.Pattern;

import app.checks.Checks;
import app.client.ChatUiClient;
import app.presenter.Presenter;
import app.presenter.PresenterBuilder;
import chatmodel.ChatState;

/**
 * A {@link ChatPresenter} that does nothing.
 */
public class NullChatController implements ChatPresenter {


  /**
   * This {@link NullChatController} has nothing to do.
   */
  @Override
  public void setState(ChatState state) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatController} doesn't have anything to hide / show
   */
  @Override
  public void setMinimized(boolean minimized) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatController} doesn't track unread count
   */
  @Override
  public void setUnreadCount(int count) {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatController} does not do anything during attach.
   */
  @Override
  public void attach() {
    // Intentionally left blank.
  }

  /**
   * This {@link NullChatController} doesn't need to remove anything here. (No listeners)
   */
  @Override
  public void detach() {
    // Intentionally left blank.
  }

  // Used for building fake controller.
  public static class Builder implements PresenterBuilder {
    public ChatUiClient host;

    @Override
    public Presenter build() {
      // Reading the field makes sure Checks is initialised.
      Pattern pattern = Checks.PATTERN;
      // Throws NullPointerException if setHost was not called, although the built controller never
      // uses the host.
      Objects.requireNonNull(host);
      return new NullChatController();
    }

    @Override
    public PresenterBuilder setHost(ChatUiClient host) {
      this.host = host;
      return this;
    }

    @Override
    public int getKey() {
      // Key 5 sets this builder apart from the other chat builders, which use 2, 3 and 4.
      return 5;
    }
  }
}
