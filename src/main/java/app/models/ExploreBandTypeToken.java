package app.models;

/**
 * Posted when a job status check finds the device offline.
 */
public class ExploreBandTypeToken {
}
