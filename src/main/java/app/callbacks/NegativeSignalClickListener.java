/*
 * Click listener that opens NegativeSignalActivity for one card. It passes the card holder, the
 * vintage, wine and price ids, a UUID and the band type as intent extras. It starts the activity
 * for a result with request code 9003, so SignalsActivity can tell this result apart in its result
 * handling.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.NegativeSignalActivity;
import com.soltator.elbevik.activities.SignalsActivity;

import app.market.sections.BandBase;

public final class NegativeSignalClickListener implements View.OnClickListener {
    public final SignalsActivity activity;
    public final BandBase.CardHolder superCard;
    public final String bandType;
    public final long vintageId;
    public final long wineId;
    public final long priceId;
    public final String uuid;

    public NegativeSignalClickListener(SignalsActivity activity, BandBase.CardHolder superCardModel, long vintageId, long wineId, long priceId, String uuid, String bandType) {
        this.activity = activity;
        this.superCard = superCardModel;
        this.vintageId = vintageId;
        this.wineId = wineId;
        this.priceId = priceId;
        this.uuid = uuid;
        this.bandType = bandType;
    }

    @Override
    public final void onClick(View v) {
        SignalsActivity activity = this.activity;
        BandBase.CardHolder superCard = this.superCard;
        long vintageId = this.vintageId;
        long wineId = this.wineId;
        long priceId = this.priceId;
        String uuid = this.uuid;
        String bandType = this.bandType;

        Intent intent = new Intent(activity, NegativeSignalActivity.class);
        // This compiles only while BandBase.CardHolder is a type that one of putExtra's overloads
        // accepts, such as Parcelable or Serializable.
        intent.putExtra("super_card_model", superCard);
        intent.putExtra("VINTAGE_ID", vintageId);
        intent.putExtra("wine_id", wineId);
        intent.putExtra("price_id", priceId);
        intent.putExtra("UUID", uuid);
        intent.putExtra("BAND_TYPE", bandType);
        // The extra keys mix spellings (VINTAGE_ID, wine_id, UUID, BAND_TYPE), and any reader must
        // use exactly the same strings.
        activity.startActivityForResult(intent, 9003);
    }
}
