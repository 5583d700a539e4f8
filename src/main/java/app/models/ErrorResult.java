/*
 * Reports an outcome for a numeric id. The one-argument constructor leaves error null, while the
 * two-argument constructor attaches a REST Error object.
 */
package app.models;

public class ErrorResult {
    public ErrorResult(long id) {
        this.id = id;
        this.error = null;
    }

    public ErrorResult(long wineId, com.soltator.restmanager.jsonModels.Error error) {
        this.id = wineId;
        this.error = error;
    }

    public final long id;
    public final com.soltator.restmanager.jsonModels.Error error;
}
