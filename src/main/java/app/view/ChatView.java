package app.view;

/**
 * A view driven by a chat presenter.
 */
public interface ChatView {
}
