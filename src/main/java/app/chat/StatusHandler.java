/*
 * Receives processing statuses and is given a ScoreEstimator through setProcessor.
 */
package app.chat;

import chatmodel.ProcessingStatus;

public interface StatusHandler {

    void onStatus(ProcessingStatus status);

    void setProcessor(ScoreEstimator estimator);
}
