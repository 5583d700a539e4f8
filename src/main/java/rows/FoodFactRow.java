/*
 * Adapter section showing at most one row: the names from foods, joined with commas. The caller
 * sets foods and then calls bind, which decides whether the row exists and notifies the parent.
 */
package rows;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Food;

import java.util.ArrayList;
import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.AdapterSection;

/**
 * The foods that go with a wine style, as one line.
 */
public class FoodFactRow extends AdapterSection<RecyclerView.ViewHolder> {
    public List<Food> foods;
    /**
     * Only bind sets this, so assigning foods alone changes nothing on screen.
     */
    private boolean bound;

    public FoodFactRow(AdapterConfig parentAdapter) {
        super(parentAdapter);
    }

    public void bind() {
        // A null or empty list hides the row. Three foods give one row, such as "a, b, c".
        bound = foods != null && !foods.isEmpty();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bound ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder createHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // foods is read at bind time, so the row shows the list's contents as they are then.
        List<String> names = new ArrayList<>();
        for (Food food : foods) {
            names.add(food.getName());
        }
        ((TextView) holder.itemView).setText(TextUtils.join(", ", names));
    }
}
