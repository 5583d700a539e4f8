/*
 * Handles a tap in the currency picker: it marks the tapped currency as selected in every currency
 * section, then returns the currency's code to the caller and closes the screen. The selection is
 * matched by comparing the row's displayed name against each section's formatted name-with-code
 * strings. The returned code comes from the clicked list's adapter item at that position.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

import app.feed.CurrencyListAdapter;
import app.feed.SectionedAdapter;
import soltator.web.app.R;

public class CurrencySelectClickListener implements AdapterView.OnItemClickListener {
    public final SelectCurrencyActivity activity;

    public CurrencySelectClickListener(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's visible text is the match key, so it only matches when it equals
        // formatNameWithCode output for some currency.
        TextView nameView = (TextView) view.findViewById(R.id.txtCurrencyName);
        String name = nameView.getText().toString();
        SectionedAdapter sectionAdapter = activity.sectionAdapter;
        if (sectionAdapter != null) {
            Map<String, Adapter> sections = sectionAdapter.sections;
            if (sections != null && sections.size() > 0) {
                // mark the tapped currency as selected in every currency section
                for (Map.Entry<String, Adapter> entry : activity.sectionAdapter.sections.entrySet()) {
                    if (entry.getValue() instanceof CurrencyListAdapter) {
                        CurrencyListAdapter currencyAdapter = (CurrencyListAdapter) entry.getValue();
                        Currency selected = null;
                        boolean found = false;
                        if (currencyAdapter.currencies != null && currencyAdapter.currencies.size() > 0) {
                            Iterator<Currency> iterator = currencyAdapter.currencies.iterator();

                            while (iterator.hasNext()) {
                                Currency currency = iterator.next();
                                // Exact string equality; the first matching currency wins and the
                                // scan stops.
                                if (name.equals(currencyAdapter.formatNameWithCode(currency.getDisplayName(), currency.getCurrencyCode()))) {
                                    found = true;
                                    selected = currency;
                                    break;
                                }
                            }
                        }
                        // Sections with no match keep their previous selectedCode.
                        if (found && selected != null) {
                            currencyAdapter.selectedCode = selected.getCurrencyCode();
                        }
                    }
                }
            }
        }

        // The parent adapter's item must be a Currency; this code does not depend on the text
        // match above.
        String currencyCode = ((Currency) parent.getAdapter().getItem(position)).getCurrencyCode();
        Intent intent = new Intent();
        intent.putExtra("CurrencyCode", currencyCode);
        // -1 equals Activity.RESULT_OK; the caller reads the code from the CurrencyCode extra.
        activity.setResult(-1, intent);
        BaseAdapter adapter = activity.sectionAdapter;
        if (adapter != null) {
            // Redraws the rows so the new selectedCode is applied before the activity finishes.
            adapter.notifyDataSetChanged();
        }

        activity.finish();
    }
}
