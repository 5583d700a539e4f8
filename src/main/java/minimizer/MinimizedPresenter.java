package minimizer;

import android.content.Context;
import android.view.ViewGroup;

import display.Position;

/**
 * Fills and answers the minimized view that a MinimizeController shows.
 */
public interface MinimizedPresenter {

    void onClosed();

    void onMoved(Position move);

    void onMaximize(Context context);

    void onRenderContent(ViewGroup root, Context appContext);

    void onMinimized();
}
