/*
 * Shows one row with a vintage's drinking window as "start - end" years, or a prompt to add one
 * when no window is found. Binding looks for the window first in the vintage's first user vintage,
 * then in the vintage itself, and finally in the userVintage field. It records the years in
 * startYear and endYear, defaulting them to the current year and the next one.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Calendar;
import java.util.List;

import app.adapter.AdapterConfig;
import app.ui.span.ClickHandler;
import androidx.core.content.ContextCompat;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class DrinkingWindowAdapter extends ToggleItemCountAdapter {

    public final FragmentActivity activity;
    public UserVintage userVintage;
    public final Vintage vintage;

    /**
     * Years from the last bind; after binding neither is null.
     */
    public Integer startYear;
    public Integer endYear;

    public DrinkingWindowAdapter(AdapterConfig config, AppCompatActivity activity, UserVintage userVintage, Vintage vintage) {
        super(config);
        this.activity = activity;
        this.userVintage = userVintage;
        this.vintage = vintage;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        DrinkingWindowHolder holder = (DrinkingWindowHolder) viewHolder;
        DrinkingWindow drinkingWindow = null;
        // A non-empty user vintage list takes priority over the vintage's own window, even when
        // its first entry has no window; in that case drinkingWindow stays null and the
        // userVintage field is tried next.
        if (vintage != null) {
            List<UserVintage> userVintageList = vintage.getUserVintageList();
            if (userVintageList != null && !userVintageList.isEmpty()) {
                drinkingWindow = userVintageList.get(0).getDrinkingWindow();
            } else {
                drinkingWindow = vintage.getDrinkingWindow();
            }
        }
        if (drinkingWindow == null && userVintage != null) {
            drinkingWindow = userVintage.getDrinkingWindow();
        }
        // A found window shows its years in one color; the add prompt uses another.
        if (drinkingWindow != null) {
            startYear = drinkingWindow.getStart_year();
            endYear = drinkingWindow.getEnd_year();
            holder.windowText.setTextColor(ContextCompat.getColor(activity, R.color.smoke));
            String startEnd = startYear + " - " + endYear;
            holder.windowText.setText(startEnd);
        } else {
            holder.windowText.setTextColor(ContextCompat.getColor(activity, R.color.ruby_bold));
            holder.windowText.setText(activity.getString(R.string.add_drinking_window));
        }

        // Defaults are applied after the text is set, so they never appear on screen: with current
        // year Y, a missing start becomes Y and a missing end becomes Y + 1.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        if (startYear == null) {
            startYear = currentYear;
        }

        if (endYear == null) {
            endYear = currentYear + 1;
        }
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DrinkingWindowHolder viewHolder = new DrinkingWindowHolder(ViewInflater.inflate(parent, R.layout.drinking_window_layout, parent, false));
        // The whole row is clickable, with the click wrapped in a ClickHandler built from this
        // adapter.
        viewHolder.itemView.setOnClickListener(new ClickHandler(this));
        return viewHolder;
    }

    public static class DrinkingWindowHolder extends RecyclerView.ViewHolder {
        public final TextView windowText;
        public DrinkingWindowHolder(View itemView) {
            super(itemView);
            windowText = (TextView) itemView.findViewById(R.id.dringkingWindowText);
        }
    }
}
