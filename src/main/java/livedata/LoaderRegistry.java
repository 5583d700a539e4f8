package livedata;

import app.database.DaoOpenHelper;
import app.livedata.LabelScanLoader;

/** The shared loaders that read rows off the main thread as LiveData. */
public final class LoaderRegistry {

    public static final LabelScanLoader labelScanLoader = new LabelScanLoader(DaoOpenHelper.getLabelScanDao());

    private LoaderRegistry() {
    }

    /** Version of the loaders' setup; read when a loader is first used. */
    public static final class Config {
        public static final int value = 1;
    }
}
