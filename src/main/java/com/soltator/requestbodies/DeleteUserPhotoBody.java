package com.soltator.requestbodies;

/**
 * Removes the user's profile photo; the request carries no fields.
 */
public class DeleteUserPhotoBody {
}
