package app.alrovia;

import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;

/** A review row of a list: the screen it shows on and its header with the like box. */
public class EditorialSection {
    public final FragmentActivity activity;
    public final HeaderView headerView;

    public EditorialSection(FragmentActivity activity, View itemView) {
        this.activity = activity;
        this.headerView = new HeaderView(itemView);
    }

    /** The row's header; its check box likes the review. */
    public static class HeaderView {
        public final CheckBox checkBox;

        public HeaderView(View itemView) {
            this.checkBox = itemView.findViewById(soltator.web.app.R.id.checkbox);
        }
    }
}
