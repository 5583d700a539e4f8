package app.explore;

import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import app.nortador.UserPreferenceQueries;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.elbevik.R;

public class RegionPreferenceAdapter extends ProfileTabsAdapter
{
    public final Context context;

    public RegionPreferenceAdapter(FragmentActivity activity)
    {
        super(activity, ObjectTypeId.REGION);

        context = activity.getBaseContext();
    }

    @Override
    public String labelFor(ProfileTab tab)
    {
        // Ordinal 2 is "like", 3 is "not for you", and any other tab is "tried". This depends on
        // ProfileTab's declaration order.
        int ordinal = tab.ordinal();
        if (ordinal != 2)
        {
            if (ordinal != 3)
            {
                return context.getString(R.string.regions_you_tried);
            }
            return context.getString(R.string.not_for_you);
        }
        return context.getString(R.string.regions_you_like);
    }

    @Override
    public String descriptionFor(ProfileTab tab)
    {
        int ordinal = tab.ordinal();
        if (ordinal != 2)
        {
            if (ordinal != 3)
            {
                // The "tried" text formats both values of the pair and runs the count query on
                // every call.
                Pair regions = UserPreferenceQueries.countRatedRegions(CoreApplication.getUserId());
                return context.getString(R.string.regions_you_tried_sub, regions.first, regions.second);
            }
            return context.getString(R.string.regions_not_for_you_sub);
        }
        return context.getString(R.string.you_like_sub);
    }
}
