package models;

/** Posted once the user's profile and roles have been refreshed from the server. */
public class UserRefreshedEvent {
}
