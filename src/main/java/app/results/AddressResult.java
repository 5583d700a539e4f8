package app.results;

/** Told whether an address lookup of the finder went through. */
public interface AddressResult {
    void onSuccess();

    void onError(Exception exc);
}
