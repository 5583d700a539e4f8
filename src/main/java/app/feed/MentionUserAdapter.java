/*
 * Shows a list of BasicUser entries as rows with the user's alias and a bordered, center-cropped
 * avatar loaded through Picasso. getView fills each row and attaches a RowClickListener built from
 * this adapter and that row's user, so click handling is set up afresh on every bind.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support2.ImageUrls;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.jsonModels.BasicUser;
import com.soltator.views.PicassoHelper;
import com.soltator.views.R;

import java.util.List;

public class MentionUserAdapter extends ArrayAdapter<BasicUser>
{
    /**
     * Public so code holding the adapter can reach it; getView passes the adapter itself into each
     * row's RowClickListener.
     */
    public MentionSelectionListener listener;
    public Context context;
    
    public MentionUserAdapter(final Context context, final MentionSelectionListener listener, final List<BasicUser> list) {
        // Resource id 0 works here because getView inflates mention_user_item itself and never
        // uses ArrayAdapter's default row creation.
        super(context, 0, (List)list);
        this.context = context;
        this.listener = listener;
    }
    
    public View getView(final int position, View inflate, final ViewGroup viewGroup) {
        if (inflate == null) {
            inflate = LayoutInflater.from(this.context).inflate(R.layout.mention_user_item, viewGroup, false);
        }
        // No holder is cached on the view, so both findViewById lookups run on every bind,
        // including for recycled rows.
        final MentionUserHolder mentionUserHolder = new MentionUserHolder(inflate);
        final BasicUser user = this.getItem(position);
        mentionUserHolder.aliasView.setText((CharSequence)user.alias);
        // The avatar loads only when the image and its location exist; otherwise a recycled row
        // has its earlier avatar cleared.
        if (user.image != null && user.image.getLocation() != null) {
            final RequestCreator request = Picasso.get().load(ImageUrls.resolve(user.image.getLocation()));
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(mentionUserHolder.avatar, null);
        } else {
            Picasso.get().cancelRequest(mentionUserHolder.avatar);
            mentionUserHolder.avatar.setImageDrawable(null);
        }

        // Replacing the click listener on each bind keeps a recycled row from acting on the user
        // it showed before.
        mentionUserHolder.itemView.setOnClickListener(new RowClickListener(this, user));

        return inflate;
    }

    public static class MentionUserHolder extends RecyclerView.ViewHolder
    {
        public ImageView avatar;
        public TextView aliasView;

        public MentionUserHolder(final View view) {
            super(view);
            this.avatar = (ImageView)view.findViewById(R.id.user_image);
            this.aliasView = (TextView)view.findViewById(R.id.alias);
        }
    }

    public interface MentionSelectionListener {
        void onMentionSelected(BasicUser user);
    }
}
