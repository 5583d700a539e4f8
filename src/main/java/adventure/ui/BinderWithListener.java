package adventure.ui;

import android.content.Context;

import androidx.collection.LongSparseArray;
import androidx.fragment.app.FragmentManager;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.HashSet;
import java.util.Set;

import app.adapter.AdapterConfig;
import app.nortador.VintageIdListener;
import app.support2.ActivitySource;
import app.support2.OffersSubscribeHelper;

/**
 * A chapter section whose wines report taps to a listener. It also keeps what its wine lists show
 * along: the reviews already loaded (by vintage id) and the vintages shown so far.
 */
public abstract class BinderWithListener extends BinderBase {
    public final VintageIdListener vintageIdListener;
    /** Told the vintage of a tapped offer. */
    public VintageIdListener marketOffersHelper;
    public OffersSubscribeHelper offersSubscribeHelper;
    public LongSparseArray<ReviewBackend> reviewMap;
    public final Set<Long> vintageIds = new HashSet<>();

    public BinderWithListener(AdapterConfig adapterConfig, Context context, FragmentManager fragmentManager, ActivitySource activitySource, VintageIdListener vintageIdListener) {
        super(adapterConfig, context, fragmentManager, activitySource);
        this.vintageIdListener = vintageIdListener;
        this.marketOffersHelper = vintageIdListener;
    }

    /** The number of sections shown. */
    public int getVisibleCount() {
        return getItemCount();
    }

    public ChapterContentItemBase getItem(int position) {
        return items.get(position);
    }
}
