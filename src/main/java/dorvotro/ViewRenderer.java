package dorvotro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A row of a list adapter that builds its own view and says which view type it is and whether
 * it can be clicked.
 */
public interface ViewRenderer {

	View getView(LayoutInflater inflater, View convertView, ViewGroup parent);

	int getViewType();

	boolean isEnabled();
}
