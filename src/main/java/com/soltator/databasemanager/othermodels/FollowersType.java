/*
 * Lists the two follower list kinds: followers and followings.
 */
package com.soltator.databasemanager.othermodels;

public enum FollowersType {
    followers, followings
}
