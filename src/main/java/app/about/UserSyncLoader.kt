/*
 * Checks a new OAuth token by fetching the user with it, and keeps the token only if the fetch
 * returns a profile. The current session token is copied first, the new one is stored so getUser
 * runs with it, and every failed path, exceptions included, puts the copy back.
 */
package app.about

import android.util.Log
import app.support2.LogoutTask
import com.soltator.CoreApplication
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.retrofit.SoltatorSession
import com.soltator.viewModels.AboutViewModel

internal class UserSyncLoader(
        private val auth: OAuth?,
        private val viewModel: AboutViewModel
) {
    fun sync() {
        val originalOAuth = OAuth(SoltatorSession.oauth.accessToken, SoltatorSession.oauth.refreshToken, SoltatorSession.oauth.expires)
        SoltatorSession.storeOAuth(auth)

        try {
            val response = viewModel.api.getUser(null).execute()
            if (response != null) {
                val emptyUserResponse = response.body()
                if (emptyUserResponse != null) {
                    // The old token is restored just for the logout, so caches are cleared and the
                    // session ended as the previous user before the new token and profile are
                    // saved.
                    SoltatorSession.storeOAuth(originalOAuth)
                    LogoutTask(null).clearCachesAndLogout()
                    SoltatorSession.storeOAuth(auth)
                    SoltatorSession.saveUserProfile(emptyUserResponse)
                    CoreApplication.instance.sharedPreferences().edit().putBoolean("profile_modified", SoltatorSession.isExternalUser()).apply()

                    viewModel.status.postValue(AboutState.Success)
                } else {
                    SoltatorSession.storeOAuth(originalOAuth)
                }
            } else {
                SoltatorSession.storeOAuth(originalOAuth)
            }
        } catch (e: Exception) {
            Log.e(viewModel.tag, "Exception:when executes 'soltatorGoRestInterface.getUser(null)' " + e.message)
            SoltatorSession.storeOAuth(originalOAuth)
        }
    }
}
