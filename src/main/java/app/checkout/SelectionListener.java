package app.checkout;

/** Told which option value the user picked in a checkout option list. */
public interface SelectionListener {
    void onSelected(int value);
}
