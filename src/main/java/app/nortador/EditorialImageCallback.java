/*
 * Shows a market editorial once its low-resolution image fetch ends. The parent's listener gets
 * the same editorial on success and on failure, so a failed image never hides the editorial.
 */
package app.nortador;

import com.soltator.restmanager.jsonModels.MarketEditorial;

import app.listeners.DispatchingListener;

public class EditorialImageCallback implements com.squareup.picasso.Callback {
    public final EditorialLoadCallback parent;
    public final MarketEditorial editorial;

    public EditorialImageCallback(EditorialLoadCallback parent, MarketEditorial editorial) {
        this.parent = parent;
        this.editorial = editorial;
    }

    @Override
    public void onSuccess() {
        ((DispatchingListener) parent.callback).showEditorial(editorial);
    }

    @Override
    public void onError(Exception e) {
        ((DispatchingListener) parent.callback).showEditorial(editorial);
    }
}
