/*
 * RecyclerView adapter that shows a fixed array of strings as a numbered list, one row per entry,
 * each with a circle icon tinted with the golden_backdrop color.
 */
package app.explore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import androidx.core.content.ContextCompat;

public class ReferralCodeAdapter extends RecyclerView.Adapter<ReferralCodeAdapter.ReferralCodeViewHolder> {

    public final String[] items;

    public final Context context;

    public ReferralCodeAdapter(Context context, String[] items){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @NonNull
    @Override
    public ReferralCodeAdapter.ReferralCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ReferralCodeViewHolder viewHolder = new ReferralCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_code, parent, false));
        // mutate gives this holder's drawable its own state, so tinting it does not change other
        // views that share the same drawable resource.
        Drawable drawable = viewHolder.circleView.getDrawable().mutate();
        // Tinting is done once per created holder rather than on every bind, since the color is
        // the same for every row.
        drawable.setTint(ContextCompat.getColor(context, R.color.golden_backdrop));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReferralCodeAdapter.ReferralCodeViewHolder holder, int position) {
        // Numbers start at 1, so position 0 shows "1" and position 4 shows "5".
        holder.positionView.setText(String.valueOf(position + 1));
        holder.messageView.setText(items[position]);
    }

    public static class ReferralCodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionView;
        public final TextView messageView;
        public final ImageView circleView;

        public ReferralCodeViewHolder(View itemView) {
            super(itemView);
            positionView = itemView.findViewById(R.id.position);
            messageView = itemView.findViewById(R.id.message);
            circleView = itemView.findViewById(R.id.circle);
        }
    }
}
