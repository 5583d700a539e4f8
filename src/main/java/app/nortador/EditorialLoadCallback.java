/*
 * Handles the single database read of market editorials. It keeps only article entries, then picks
 * one by ID, by US state or by position, and preloads that entry's image before the listener is
 * told. Every other outcome reports null to the listener. The listener is cast to
 * DispatchingListener, so the Callback passed in must implement it.
 */
package app.nortador;

import com.soltator.restmanager.jsonModels.MarketEditorial;
import com.soltator.retrofit.SoltatorSession;

import app.listeners.DispatchingListener;

import com.google.firebase.database.DataSnapshot;

import java.util.Iterator;
import java.util.List;

import app.support2.RemoteConfigManager;

public class EditorialLoadCallback implements com.google.firebase.database.ValueEventListener {
    public final String country;
    public final Long editorialId;
    public final MarketEditorialLoader.Callback callback;

    public EditorialLoadCallback(MarketEditorialLoader loader, Long editorialId, String country, MarketEditorialLoader.Callback callback) {
        this.editorialId = editorialId;
        this.country = country;
        this.callback = callback;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        MarketEditorialList typeIndicator = new MarketEditorialList(this);
        // The snapshot is converted through executeSafely, with a MarketEditorialList as the type
        // indicator; a null result is handled the same as an empty list.
        List<MarketEditorial> editorialList = RemoteConfigManager.getInstance().executeSafely(snapshot, typeIndicator);
        if (editorialList != null && !editorialList.isEmpty()) {
            // keep only articles
            for (int i = 0; i < editorialList.size(); i++) {
                MarketEditorial editorial = editorialList.get(i);
                if (editorial == null || "article".equals(editorial.type)) {
                    continue;
                }
                // Stepping i back after a removal makes the loop re-check the element that shifted
                // into slot i. For [video, article], the video is removed and the article, now at
                // index 0, is still tested. Null entries are kept.
                editorialList.remove(i--);
            }
            if (!editorialList.isEmpty()) {
                MarketEditorial editorialToShow = null;
                // loadEditorial passes a null ID, so on that path the selection goes by country.
                if (editorialId != null) {
                    //show specific editorial if it exists in response
                    Iterator<MarketEditorial> iterator = editorialList.iterator();
                    while (iterator.hasNext()) {
                        MarketEditorial editorial = iterator.next();
                        if (editorial != null && editorialId.equals(editorial.id)) {
                            editorialToShow = editorial;
                            break;
                        }
                    }
                } else if ("us".equalsIgnoreCase(country)) {
                    //show editorial based on US state
                    SoltatorSession.getInstance();
                    String stateCode = SoltatorSession.getStateCode();
                    for (MarketEditorial editorial : editorialList) {
                        List<String> states = editorial == null ? null : editorial.states;
                        if (states != null && states.contains(stateCode)) {
                            editorialToShow = editorial;
                            break;
                        }
                    }
                } else {
                    //show the first editorial
                    editorialToShow = editorialList.get(0);
                }

                // A null here, from no match or from a null first entry, falls through to
                // showEditorial(null).
                if (editorialToShow != null) {
                    // The state check is repeated because an editorial picked by ID skipped it. A
                    // null states list counts as valid for every state.
                    if ("us".equalsIgnoreCase(country)) {
                        //only use if state matches
                        String stateCode = SoltatorSession.getStateCode();
                        List<String> states = editorialToShow.states;
                        if (!(states == null || states.contains(stateCode))) {
                            ((DispatchingListener) callback).showEditorial(null);
                            return;
                        }
                    }
                    // Picasso fetch downloads the image without a target; on this path the
                    // listener is called from EditorialImageCallback once the fetch finishes.
                    com.squareup.picasso.Picasso.get().load(editorialToShow.image.low_res).fetch(new EditorialImageCallback(this, editorialToShow));
                    return;
                }
            }
        }

        ((DispatchingListener) callback).showEditorial(null);
    }

    @Override
    public void onCancelled(com.google.firebase.database.DatabaseError error) {
        ((DispatchingListener) callback).showEditorial(null);
    }
}
