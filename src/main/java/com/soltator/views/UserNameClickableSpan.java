package com.soltator.views;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** A mentioned user's name: a tap opens that user's profile. */
public class UserNameClickableSpan extends ClickableSpan {
    /** The profile screen, started by name with the user id as "arg_user_id". */
    public static final String USER_PROFILE_ACTIVITY = "com.soltator.activities.UserProfileActivity";

    public final long userId;

    public UserNameClickableSpan(long userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent().setClassName(widget.getContext(), USER_PROFILE_ACTIVITY);
        intent.putExtra("arg_user_id", userId);
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
