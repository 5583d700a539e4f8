package tweet;

import com.twitter.sdk.android.tweetcomposer.a_2;

import twitter.p_2;

import xk.s_2;

public class ProfilePhotoCallback extends sk.b_2<s_2> {
    public final a_2 controller;

    public ProfilePhotoCallback(a_2 controller) {
        this.controller = controller;
    }

    @Override
    public void d(tc.c_2 result) {
        this.controller.a.setProfilePhotoView((s_2) result.a);
    }

    @Override
    public void c(p_2 exception) {
        // On failure the profile photo view is still updated, with null in place of the loaded
        // photo.
        this.controller.a.setProfilePhotoView(null);
    }
}
