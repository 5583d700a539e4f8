/*
 * Request body for sign-up. SerializedName maps the camel-case fields to snake-case JSON keys such
 * as first_name.
 */
package com.soltator.requestbodies;

import com.google.gson.annotations.SerializedName;

/**
 * Creates a user account.
 */
public class CreateNewUserBody {
    @SerializedName("email")
    public String email;
    @SerializedName("password")
    public String password;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    @SerializedName("user_image")
    public String userImage;
    @SerializedName("state")
    public String state;
    @SerializedName("country")
    public String country;
    @SerializedName("language")
    public String language;
    /**
     * Primitive, so it is false unless set.
     */
    @SerializedName("subscribed_for_offers")
    public boolean subscribedForOffers;
}
