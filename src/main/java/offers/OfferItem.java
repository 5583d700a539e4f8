package offers;

/** One offer of a merchant list; its listener hears when the offer is chosen or dropped. */
public class OfferItem {

    /** Told when the offer's chosen state changes. */
    public interface ChangeListener {
        void onChanged(boolean changed);
    }

    public boolean chosen;

    public ChangeListener listener;

    public void setChosen(boolean chosen) {
        boolean changed = this.chosen != chosen;
        this.chosen = chosen;
        if (listener != null) {
            listener.onChanged(changed);
        }
    }
}
