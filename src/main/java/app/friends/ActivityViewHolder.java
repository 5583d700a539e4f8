/*
 * Holds the image, user type icon, message and creation-time views of one list row, looked up once
 * in the constructor so binding code can reuse them without searching the layout again.
 */
package app.friends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

public class ActivityViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;
    public final ImageView userTypeIcon;
    public final TextView messageText;
    public final TextView createdText;

    public ActivityViewHolder(View itemView) {
        super(itemView);
        imageView = (ImageView) itemView.findViewById(R.id.image);
        // R and soltator.web.app.R name the same imported resource class, so both forms resolve
        // ids from one table.
        userTypeIcon = (ImageView) itemView.findViewById(soltator.web.app.R.id.user_type);
        messageText = (TextView) itemView.findViewById(R.id.message);
        createdText = (TextView) itemView.findViewById(soltator.web.app.R.id.created);
        itemView.findViewById(soltator.web.app.R.id.separator);
    }

}
