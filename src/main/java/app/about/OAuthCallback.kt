/*
 * Receives the result of the OAuth token request for the About screen. On success it launches
 * UserSyncLoader on the IO dispatcher within the view model's scope; a transport failure posts
 * AboutState.Error with no message.
 */
package app.about

import android.util.Log
import androidx.lifecycle.viewModelScope
import errors.ErrorParser
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.viewModels.AboutViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class OAuthCallback(private val viewModel: AboutViewModel) : Callback<OAuth> {
    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
        val tag = viewModel.tag
        if (response.isSuccessful) {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                UserSyncLoader(response.body(), viewModel).sync()
            }
        } else {
            val e = ErrorParser.parseError(response)
            // An error reply with no parseable body or an empty message posts no status at all, so
            // the screen keeps its last state.
            if (e != null && e.error != null) {
                val message = e.error.message
                if (!message.isNullOrEmpty() && message.length > 0) {
                    viewModel.status.postValue(AboutState.Error(message, null))
                }
            }
        }
    }

    override fun onFailure(call: Call<OAuth>, t: Throwable) {
        Log.e(viewModel.tag, "Skipping!! request user token failed. " + t.localizedMessage)
        viewModel.status.postValue(AboutState.Error(null, null))
    }
}
