package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views showing the country manager: name and avatar inside a content view, and a progress view
 * shown while loading.
 */
public final class CountryManagerViewHolder {
    public final TextView nameView;
    public final ImageView avatarView;
    public final View contentView;
    public final View progressView;

    public CountryManagerViewHolder(TextView nameView, ImageView avatarView, View contentView, View progressView) {
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.progressView = progressView;
    }
}
