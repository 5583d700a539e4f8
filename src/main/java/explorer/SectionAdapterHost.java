package explorer;

import androidx.fragment.app.FragmentActivity;

/** The wine explorer's section list, kept with the activity it opens the wine search from. */
public class SectionAdapterHost {
    public final FragmentActivity activity;

    public SectionAdapterHost(FragmentActivity activity) {
        this.activity = activity;
    }
}
