/*
 * Shows food-pairing filter rows: each row gets the shared check, cellar and click behaviour, then
 * the pairing name and count, and an icon only when the pairing id matches a stored Food.
 * Selecting a row reports CATEGORYTYPE_FOOD with the row's item.
 */
package app.filter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterConfig;
import app.database.DaoOpenHelper;
import app.search.model.SortAndFilterItem;

import com.soltator.database.CategoryType;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.FoodDao;
import com.soltator.views.ViewUtils;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class FoodFilterAdapter extends FilterAdapter {

    public static final int DEFAULT_POSITION2 = 0;

    public FoodFilterAdapter(AdapterConfig config, SelectionListener listener, String categoryName) {
        super(config, listener, categoryName);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FoodHolder wsh = (FoodHolder)holder;
        SortAndFilterItem item = items.get(position);
        wsh.bind(item, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FoodHolder(parent);
    }

    public class FoodHolder extends FilterItemHolder {

        public FoodHolder(ViewGroup parent) {
            super(parent, CategoryType.CATEGORYTYPE_FOOD);
        }

        @Override
        public void bind(final SortAndFilterItem filterItem, int position) {
            super.bind(filterItem, position);
            int defaultPosition = FoodFilterAdapter.DEFAULT_POSITION2;

            nameView.setText(filterItem.getFoodPairingName());
            countView.setText(String.valueOf(filterItem.getFoodPairingNameCount()));
            // The lookup is repeated on every bind, so a recycled row queries again for its new
            // item.
            QueryBuilder<Food> queryBuilder = DaoOpenHelper.getFoodDaoAlt().queryBuilder();
            // The empty WhereCondition array fills the varargs parameter; the id match is the only
            // condition.
            queryBuilder.where(FoodDao.Properties.Id.eq(filterItem.getFoodPairingId()), new WhereCondition[0]);
            // limit(1) keeps at most one row, so unique() returns that row or null instead of
            // failing on several matches.
            queryBuilder.limit(1);
            Food food = queryBuilder.unique();
            // When no Food matches, the icon is cleared.
            if (food != null) {
                // The Food was found by id, so food.getId() equals getFoodPairingId(); the query
                // decides only whether an icon is shown, not which one.
                iconView.setImageResource(ViewUtils.getFoodDrawableMedium(food.getId()));
            } else {
                iconView.setImageResource(0);
            }
        }
    }
}
