package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.CountryManager;

import app.click.EditorNoteAdapter;
import app.network.ApiCall;
import app.network.ApiCallback;
import app.network.ApiResponse;

public class CountryCallback implements ApiCallback<CountryManager> {
    public final VintageDetailsActivity activity;

    public CountryCallback(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override // app.network.ApiCallback
    public void onFailure(ApiCall<CountryManager> apiCall, Throwable th) {
    }

    /**
     * Unsuccessful responses and failures leave the activity unchanged.
     */
    @Override // app.network.ApiCallback
    public void onResponse(ApiCall<CountryManager> apiCall, ApiResponse<CountryManager> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // The manager is stored on the activity before the adapter check, so it is kept even
            // when no adapter exists yet.
            CountryManager countryManager = this.activity.countryManager = apiResponse.body;
            EditorNoteAdapter editorNoteAdapter = this.activity.editorNoteAdapter;
            if (editorNoteAdapter != null) {
                // The loaded flag and the manager are set before rebinding, so the rebind sees
                // both.
                editorNoteAdapter.countriesLoaded.set(true);
                editorNoteAdapter.countryManager = countryManager;
                this.activity.bindEditorNoteAdapter(this.activity.editorNoteAdapter);
            }
        }
    }
}
