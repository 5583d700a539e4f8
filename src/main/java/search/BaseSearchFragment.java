package search;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Base of the search screens: the hosting activity, and in merchant mode the merchant whose wines
 * are searched (details then open with that merchant).
 */
public abstract class BaseSearchFragment extends Fragment {
    public AppCompatActivity activity;
    public boolean merchantMode;
    public Long merchantId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (AppCompatActivity) context;
    }
}
