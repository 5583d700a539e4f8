/*
 * Checks under Robolectric that a composite adapter lays its sections end to end. It checks the
 * total item count, which section and local row sit behind a global position, and the global
 * position of a given section row. It also checks that creating and binding a holder at a global
 * position reaches the owning section's row and hands that section the parent's context.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeAdapterTest {

    /** A section of text rows. */
    static class TextSection extends AdapterSection<RecyclerView.ViewHolder> {
        /**
         * Each string is one row, so the section's item count is the array length.
         */
        final String[] rows;

        TextSection(AdapterConfig host, String... rows) {
            super(host);
            this.rows = rows;
        }

        @Override
        public int getItemCount() {
            return rows.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass around a
            // plain TextView.
            return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(rows[position]);
        }
    }

    @Test
    public void sectionsFollowEachOtherAndBindTheirOwnRows() {
        CompositeAdapter adapter = new CompositeAdapter();
        TextSection header = new TextSection(adapter, "Header");
        TextSection wines = new TextSection(adapter, "Red", "White", "Rosé");
        adapter.adapters.add(header);
        adapter.sections.add(wines);

        // The header's 1 row plus the wine section's 3 rows gives 4.
        assertEquals(4, adapter.getItemCount());
        assertSame(wines, adapter.getItem(2));
        // Global position 2 minus the header's 1 row is local row 1 of the wine section, "White".
        assertEquals(1, adapter.getPosition(2));
        // Going the other way, local row 2 of the wine section is 1 + 2 = 3, the last global
        // position.
        assertEquals(3, adapter.getPosition(wines, 2));
        assertSame(adapter.getSection(1), wines);

        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        // Global position 3 resolves to the wine section's row 2, so binding must write "Rosé".
        adapter.onBindViewHolder(holder, 3);
        assertEquals("Rosé", ((TextView) holder.itemView).getText().toString());
        // The section is expected to hold the context of the parent passed to onCreateViewHolder.
        assertSame(parent.getContext(), wines.context);
    }
}
