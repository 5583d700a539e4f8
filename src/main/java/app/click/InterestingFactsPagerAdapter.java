/*
 * Pager adapter that shows one page per fact, each page a quoted line of text inflated from a
 * fixed layout. instantiateItem adds the page view to the container and returns that view as the
 * page key. That is why isViewFromObject compares by identity and why destroyItem removes the key
 * itself as a view.
 */
package app.click;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.DorvoTroFacts;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;
import soltator.web.app.R;

public class InterestingFactsPagerAdapter extends PagerAdapter {

    public final List facts;
    public final DorvoTroAdapter host;

    public InterestingFactsPagerAdapter(DorvoTroAdapter host, List facts) {
        this.host = host;
        this.facts = facts;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object viewObject) {
        container.removeView((View) viewObject);
    }

    @Override
    public int getCount() {
        return this.facts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(this.host.activity).inflate(
                R.layout.wine_style_page_interesting_facts_item, container, false
        );
        TextView fact = (TextView) view.findViewById(R.id.textView);
        // Entries are cast to DorvoTroFacts, so the list must hold only that type. The text
        // becomes the fact wrapped in double quotes.
        if (this.facts != null && this.facts.size() > 0) {
            fact.setText(new StringBuilder().append("\"")
                    .append(((DorvoTroFacts) this.facts.get(position)).getFact())
                    .append("\"").toString());
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no saved state for this adapter.
        return null;
    }
}
