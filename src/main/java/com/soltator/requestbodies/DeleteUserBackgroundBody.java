package com.soltator.requestbodies;

/**
 * Removes the user's background image; the request carries no fields.
 */
public class DeleteUserBackgroundBody {
}
