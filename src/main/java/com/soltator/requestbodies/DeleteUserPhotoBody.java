package com.soltator.requestbodies;

/**
 * Removes the user's profile photo: an empty image.
 */
public class DeleteUserPhotoBody {
    public final String image = "";
}
