package app.support2;

/**
 * Forwards a sign-in result to the helper.
 */
public class SignInResultForwarder implements r6.m_2 {
    public final GoogleSignInHelper owner;
    public final GoogleSignInHelper.SignInCallback listener;

    public SignInResultForwarder(GoogleSignInHelper owner, GoogleSignInHelper.SignInCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    /**
     * Any result that is not an n6.c_2 throws ClassCastException. The listener given at
     * construction is passed through unchanged.
     */
    @Override
    public void a(r6.l_2 r) {
        final n6.c_2 result = (n6.c_2) r;
        owner.handleSignInResult(result, listener);
    }
}
