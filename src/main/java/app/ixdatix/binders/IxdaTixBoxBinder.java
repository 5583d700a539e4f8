/*
 * Signup flow step for the first box: it supplies its icon, intro, title and button resources to
 * SignupFlowAdapter, then rewrites the intro with the club's box interval.
 */
package app.ixdatix.binders;

import android.view.View;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.elbevik.R;

import app.adapter.AdapterConfig;
import checkout3.IxdaTixUtils;

/**
 * This class handles the view binding for the 'View first box' step
 */
public class IxdaTixBoxBinder extends SignupFlowAdapter {

    public final IxdaTix club;

    public IxdaTixBoxBinder(AdapterConfig context, IxdaTix club, View.OnClickListener skipAnimationListener) {
        super(context, skipAnimationListener);
        this.club = club;
    }

    @Override
    public int iconRes() {
        return R.drawable.ic_vwc_box;
    }

    @Override
    public int introRes() {
        return R.string.six_bottles_every_6_weeks_pick_price_range;
    }

    @Override
    public int titleRes() {
        return R.string.get_to_know_the_basics;
    }

    @Override
    public int buttonTextRes() {
        return R.string.tell_me_more;
    }


    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Runs after the base binding and passes the same intro string resource plus the club to
        // bindSendBoxInterval. The cast relies on the holder having been created by
        // SignupFlowAdapter.
        IxdaTixUtils.bindSendBoxInterval(((SignupFlowViewHolder) holder).intro, R.string.six_bottles_every_6_weeks_pick_price_range, club);
    }

}
