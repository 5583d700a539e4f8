/*
 * Click listener that holds a subscribe button, its text input and the progress, error and empty
 * views, and passes all of them to OffersSubscribeHelper.onSubscribeClick on each click.
 */
package app.support2;

import android.view.View;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

public final class ActionClickListener implements View.OnClickListener {
    public final OffersSubscribeHelper owner;
    public final Button button;
    public final TextInputLayoutWithEditText input;
    public final View progressView;
    public final View errorView;
    public final View emptyView;

    public ActionClickListener(OffersSubscribeHelper owner, Button button, TextInputLayoutWithEditText input, View progressView, View errorView, View emptyView) {
        this.owner = owner;
        this.button = button;
        this.input = input;
        this.progressView = progressView;
        this.errorView = errorView;
        this.emptyView = emptyView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view argument is ignored; the button captured at construction is passed
        // instead.
        this.owner.onSubscribeClick(this.button, this.input, this.progressView, this.errorView, this.emptyView);
    }
}
