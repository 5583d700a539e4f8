package com.soltator.requestbodies;

/**
 * Removes the user's background image: an empty background image.
 */
public class DeleteUserBackgroundBody {
    public final String background_image = "";
}
