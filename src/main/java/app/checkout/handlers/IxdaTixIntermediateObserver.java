/*
 * Routes a signup link by its club lookup. A success that carries a club opens that club's
 * preview, passing the club id as "wine_club_id", and then finishes this screen after its
 * transition. Any other non-null result opens the main screen.
 */
package app.checkout.handlers;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.checkout.activities.IxdaTixIntermediateActivity;
import com.soltator.elbevik.activities.IxdaTixPreviewActivity;
import com.soltator.jsonModels.IxdaTix;

import app.support2.Resource;

/** The club of a signup link: found, its price preview opens; not found, the main screen. */
public final class IxdaTixIntermediateObserver implements Observer<Resource<IxdaTix>> {
    public final IxdaTixIntermediateActivity activity;

    public IxdaTixIntermediateObserver(IxdaTixIntermediateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Resource<IxdaTix> resource) {
        // Success is checked before the data, so a success with null data falls through to the
        // main screen. A null resource does nothing.
        if (resource instanceof Resource.Success && ((Resource.Success<IxdaTix>) resource).data != null) {
            IxdaTix club = ((Resource.Success<IxdaTix>) resource).data;
            Intent intent = new Intent(activity, IxdaTixPreviewActivity.class);
            intent.putExtra("wine_club_id", club.id);
            activity.startActivity(intent);
            activity.supportFinishAfterTransition();
        } else if (resource != null) {
            activity.openMainActivity();
        }
    }
}
