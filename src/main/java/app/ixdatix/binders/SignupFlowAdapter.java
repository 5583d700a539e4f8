/*
 * Base for single-card signup-flow sections. Subclasses give resource ids for the icon, title,
 * intro and button text, and this class inflates a shared layout and binds those ids into it. The
 * button is wired and made visible only when a click listener was passed at construction.
 */
package app.ixdatix.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;
import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

public abstract class SignupFlowAdapter extends AdapterSection {

    public static class SignupFlowViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView intro;
        public final Button   button;

        public SignupFlowViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            intro = itemView.findViewById(R.id.intro);
            button = itemView.findViewById(R.id.button);
        }
    }

    public abstract int iconRes();
    public abstract int titleRes();
    public abstract int introRes();
    public abstract int buttonTextRes();
    /**
     * When null, the button gets no listener and keeps its layout visibility.
     */
    public View.OnClickListener    clickListener;

    public SignupFlowAdapter(AdapterConfig context) {
        super(context);
        clickListener = null;
    }

    public SignupFlowAdapter(AdapterConfig context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one card.
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Subclasses can override bindView to change how the card is filled.
        bindView((SignupFlowViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final SignupFlowViewHolder viewHolder = new SignupFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_signup_flow_base, parent, false));
        // Checked when the holder is created, so a later change to clickListener affects only
        // holders created after it.
        if (clickListener != null) {
            viewHolder.button.setOnClickListener(clickListener);
            viewHolder.button.setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }

    public void bindView(final SignupFlowViewHolder holder, int position) {
        holder.image.setImageResource(iconRes());
        holder.title.setText(titleRes());
        holder.intro.setText(introRes());

        // A button text id of 0 keeps the layout's own text. buttonTextRes() is called a second
        // time to set the text, so it must return the same value on both calls.
        if (buttonTextRes() != 0)
        {
            holder.button.setText(buttonTextRes());
        }
    }
}
