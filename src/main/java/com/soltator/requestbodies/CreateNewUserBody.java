package com.soltator.requestbodies;

/**
 * Creates a user account.
 */
public class CreateNewUserBody {
}
