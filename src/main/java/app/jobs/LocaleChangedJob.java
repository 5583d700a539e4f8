package app.jobs;

import app.models.SyncJob;

/**
 * After the user picked another language: the catalogue (countries, grapes, foods, currencies) is
 * downloaded again in that language, and the wine styles are fetched again on their next sync.
 * It runs in the catalogue sync's group, so it never overlaps a SyncJob.
 */
public class LocaleChangedJob extends BaseJob {

    public LocaleChangedJob() {
        super(SyncJob.TAG, 5);
    }

    @Override
    public void execute() throws Throwable {
        SyncJob.reset();
        new SyncJob().execute();
    }
}
