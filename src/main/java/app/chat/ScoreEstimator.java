/*
 * Asynchronously computes a float score from raw bytes and a format string.
 */
package app.chat;

import async.Promise;

public interface ScoreEstimator {

    Promise<Float> computeScore(byte[] data, String format);
}
