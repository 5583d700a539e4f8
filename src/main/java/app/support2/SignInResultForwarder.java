package app.support2;

/**
 * Forwards a sign-in result to the helper.
 */
public class SignInResultForwarder implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.auth.api.signin.GoogleSignInResult> {
    public final GoogleSignInHelper owner;
    public final GoogleSignInHelper.SignInCallback listener;

    public SignInResultForwarder(GoogleSignInHelper owner, GoogleSignInHelper.SignInCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Any result that is not a GoogleSignInResult throws ClassCastException. The listener given at
     * construction is passed through unchanged.
     */
    @Override
    public void onResult(com.google.android.gms.auth.api.signin.GoogleSignInResult r) {
        final com.google.android.gms.auth.api.signin.GoogleSignInResult result = r;
        owner.handleSignInResult(result, listener);
    }
}
