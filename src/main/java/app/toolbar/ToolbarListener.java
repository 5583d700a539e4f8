/*
 * PresenterView that also receives the toolbar's home and search clicks.
 */
package app.toolbar;

import app.ui.presenter.PresenterView;

public interface ToolbarListener<T> extends PresenterView<T> {

    void onHomeClicked();

    void onSearchClicked();
}
