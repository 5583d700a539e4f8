/*
 * Retrofit callback that receives country data for the vintage details screen. On a successful
 * response it stores the body on the activity. If the editor-note adapter already exists, it also
 * hands the body to the adapter and re-binds it. Failures are ignored.
 */
package app.listeners;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.jsonModels.CountryManager;

import app.click.EditorNoteAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CountryCallback implements Callback<CountryManager> {
    public final VintageDetailsActivity activity;

    public CountryCallback(VintageDetailsActivity vintageDetailsActivity) {
        this.activity = vintageDetailsActivity;
    }

    @Override // app.network.Callback
    public void onFailure(Call<CountryManager> apiCall, Throwable th) {
    }

    @Override // app.network.Callback
    public void onResponse(Call<CountryManager> apiCall, Response<CountryManager> apiResponse) {
        if (apiResponse.isSuccessful()) {
            // The body is stored even when no adapter exists yet. A null body is stored as it is.
            CountryManager countryManager = this.activity.countryManager = apiResponse.body();
            EditorNoteAdapter editorNoteAdapter = this.activity.editorNoteAdapter;
            if (editorNoteAdapter != null) {
                // The flag and the data are set on the adapter before the re-bind, so the bind
                // sees both.
                editorNoteAdapter.expertBound.set(true);
                editorNoteAdapter.countryManager = countryManager;
                this.activity.bindEditorNoteAdapter(this.activity.editorNoteAdapter);
            }
        }
    }
}
