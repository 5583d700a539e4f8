/*
 * No selection state is held here. Each bind asks the listener whether a food is selected. A click
 * hands the food to the listener and rebinds only that row, so the check mark shows the listener's
 * new answer. A null list counts as empty.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;

import java.util.List;

import selection.FoodSelection;
import soltator.web.app.R;

/** The foods to pair a wine with, one checkable row each; a tap goes to the listener. */
public class FoodAdapter extends RecyclerView.Adapter<FoodAdapter.FoodViewHolder> {
    public List<Food> items;
    public final FoodSelection.Listener listener;

    public FoodAdapter(List<Food> items, FoodSelection.Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public FoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FoodViewHolder holder = new FoodViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.food_select_item, parent, false));
        // The click listener is set once per holder and reads the position at click time, so it
        // stays correct after recycling. NO_POSITION, which a row being removed reports, is
        // ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onFoodClicked(items.get(position));
                // Only the tapped row is refreshed. If the listener also changes other foods'
                // selection, those rows keep their old check mark until they are rebound.
                notifyItemChanged(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(FoodViewHolder holder, int position) {
        Food food = items.get(position);
        holder.name.setText(food.getName());
        holder.name.setChecked(listener.isFoodSelected(food));
    }

    public static class FoodViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public FoodViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.food_name);
        }
    }
}
