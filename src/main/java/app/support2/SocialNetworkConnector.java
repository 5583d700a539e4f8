package app.support2;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorSession;

import api.ErrorParser;

import soltator.web.app.R;

public class SocialNetworkConnector {

    public static final int DEFAULT_STATE = 0;

    public void connectFacebook(String facebookAppId, String userAccessToken) {
        final sz.b_2<Void> call = SoltatorSession.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.facebook, facebookAppId, userAccessToken);
        call.A(new sz.d_2<Void>() {
            @Override
            public void a(sz.b_2<Void> requestCall, sz.y_2<Void> response) {
                response.a();
                // Success shows nothing. On failure the server's error message is shown when the
                // body carries one; otherwise the generic "oops" string is shown.
                if (!response.a()) {
                    Log.w("n0", "message: " + response.a.q);
                    ErrorResponse response2 = ErrorParser.parseError(response);
                    String message;
                    if (response2 != null && response2.getError() != null) {
                        message = response2.getError().getMessage();
                    } else {
                        message = CoreApplication.instance.getString(R.string.oops_error);
                    }
                    CoreApplication.showToast(message);
                }

            }

            @Override
            public void b(sz.b_2<Void> requestCall, Throwable error) {
                // A network failure is only logged. The user sees no toast.
                Log.e("n0", "connectToSocialNetwork failure");
            }
        });
    }
}
