package labels;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.LabelScanBackend;

import app.database.DaoOpenHelper;

/**
 * Label scans that stand for a wine the user added without scanning it (bought, wishlisted),
 * and storing the backend's label scans.
 */
public class LabelScanFinder {

    /** A matched label scan of the current user for the vintage, stored; its picture is the wine's. */
    public static LabelScan findLabel(Vintage vintage) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(CoreApplication.getUserId());
        labelScan.setVintage_id(vintage.getId());
        if (vintage.getWineImage() != null) {
            labelScan.setImage_id(vintage.getWineImage().getLocation());
        }
        labelScan.setMatch_status(MatchStatus.Matched);
        labelScan.setUpload_status(UploadStatus.Completed);
        DaoOpenHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    /** A new stored label scan of the user, waiting for upload; vintage and picture may be null. */
    public static LabelScan createLabelScan(Long userId, Long vintageId, String imageId, MatchStatus matchStatus) {
        LabelScan labelScan = new LabelScan();
        labelScan.setUser_id(userId);
        labelScan.setVintage_id(vintageId);
        labelScan.setImage_id(imageId);
        labelScan.setMatch_status(matchStatus);
        labelScan.setUpload_status(UploadStatus.Pending);
        DaoOpenHelper.getLabelScanDao().insert(labelScan);
        return labelScan;
    }

    /** The stored label scan with the local id. */
    public static LabelScan forLocalId(long localId) {
        return DaoOpenHelper.getLabelScanDao().load(localId);
    }

    /** The same for a vintage the backend sent. */
    public static LabelScan forVintage(Vintage vintage) {
        return findLabel(vintage);
    }

    /** Stores a label scan from the backend; returns its local id. */
    public static long saveLabelScan(LabelScanBackend labelScanBackend) {
        if (labelScanBackend.image != null && labelScanBackend.image.getLocation() != null) {
            labelScanBackend.setImage_id(labelScanBackend.image.getLocation());
        }
        labelScanBackend.setUpload_status(UploadStatus.Completed);
        return DaoOpenHelper.getLabelScanDao().insertOrReplace(labelScanBackend);
    }
}
