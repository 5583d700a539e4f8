/*
 * Countdown that refreshes a wine card's offer timer text on every tick and does nothing when it
 * finishes.
 */
package app.market.sections;

import android.os.CountDownTimer;

import app.market.holders.WineReviewViewHolder;

public class OfferCountdownTimer extends CountDownTimer {
    public final WineReviewViewHolder view;
    public final BandBase.CardHolder holder;
    public final BandBase section;

    public OfferCountdownTimer(BandBase section, long millisInFuture, long countDownInterval, WineReviewViewHolder view, BandBase.CardHolder holder) {
        super(millisInFuture, countDownInterval);
        this.section = section;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text is computed from the deal's end date through the section, not from
        // millisUntilFinished, so each tick shows the time left until that date.
        view.offerTimer.setText(section.formatTimeLeft(holder.metadata.checkout_price.deal.promo_page_information.offer_end_date.getTime()));
        view.offerTimer.invalidate();
    }

    @Override
    public void onFinish() {

    }
}
