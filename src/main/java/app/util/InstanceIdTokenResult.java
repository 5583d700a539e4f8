package app.util;

import com.google.firebase.iid.InstanceIdResult;

/** An instance id with its token, as handed on once the token is known. */
public class InstanceIdTokenResult implements InstanceIdResult {
    private final String id;
    private final String token;

    public InstanceIdTokenResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getToken() {
        return token;
    }
}
