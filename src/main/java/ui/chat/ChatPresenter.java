package ui.chat;

import app.presenter.Presenter;
import chatmodel.ChatState;
import app.view.ChatView;

/**
 * Implementations may ignore any of these calls. Both null presenters ignore all of them.
 */
public interface ChatPresenter extends Presenter<ChatView> {

  /**
   * Change the current chat state
   *
   * @param state the new state.
   */
  void setState(ChatState state);

  /**
   * Change the current minimized state
   *
   * @param minimized true - if the view is minimized.
   */
  void setMinimized(boolean minimized);

  /**
   * Updates the unread message count.
   */
  void setUnreadCount(int count);
}
