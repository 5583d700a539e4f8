/*
 * Binds a card that holds a nested grape list. onCreateViewHolder builds a CompositeAdapter around
 * a new GrapeListAdapter for this vintage and wine. onBindViewHolder pushes the current grapes,
 * the percentages map and the expanded flag into that inner adapter, then refreshes it.
 */
package app.click;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.adapter.AdapterConfig;
import app.adapter.CompositeAdapter;
import app.ui.ViewInflater;
import soltator.web.app.R;

public class GrapesAdapter extends ToggleItemCountAdapter {
		public final Long vintageId;
		public final Long wineId;
		public final FragmentActivity activity;
		/**
		 * Handed to the inner adapter as its percentages, keyed by long ids; it starts with
		 * capacity for 10 entries.
		 */
		public androidx.collection.LongSparseArray<Integer> positions = new androidx.collection.LongSparseArray<>(10);
		public List<Grape> grapes;
		public boolean expanded;
		/**
		 * Set by onCreateViewHolder and replaced each time a new holder is created, so it always
		 * points at the newest holder's list. Binding before any holder exists throws
		 * NullPointerException.
		 */
		public GrapeListAdapter innerAdapter;

		public GrapesAdapter(AdapterConfig config, FragmentActivity activity, Long vintageId, Long wineId) {
			super(config);
			this.activity = activity;
			this.vintageId = vintageId;
			this.wineId = wineId;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			innerAdapter.grapes = grapes;
			// The expanded flag decides whether the inner list shows percentages.
			innerAdapter.showPercentages = expanded;
			innerAdapter.percentages = positions;
			innerAdapter.refreshGrapes();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
			GrapesViewHolder vh = new GrapesViewHolder(ViewInflater.inflate(parent, R.layout.grapes_layout, parent, false));

			CompositeAdapter adapter = new CompositeAdapter();
			innerAdapter = new GrapeListAdapter(adapter, activity, vintageId, wineId);
			adapter.binders.add(innerAdapter);

			vh.recyclerView.setAdapter(adapter);

			return vh;
		}

		public static class GrapesViewHolder extends RecyclerView.ViewHolder {
			public final RecyclerView recyclerView;

			public GrapesViewHolder(View itemView) {
				super(itemView);
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
			}
		}
	}
