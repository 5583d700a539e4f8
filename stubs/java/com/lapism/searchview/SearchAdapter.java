// Stand-in for lapism SearchView (com.lapism:searchview), not the real one.
package com.lapism.searchview;

import android.view.View;

public class SearchAdapter {
    public interface OnSearchItemClickListener {
        void onSearchItemClick(View view, int position);
    }
}
