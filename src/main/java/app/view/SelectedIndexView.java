package app.view;

/**
 * A chat view that shows one selected index.
 */
public interface SelectedIndexView extends ChatView {

    void setSelectedIndex(int index);
}
