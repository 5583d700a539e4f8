/*
 * Keeps one weighted interaction record per section type. recordInteraction looks up the first row
 * for the type and creates it with weight 1 if none exists; otherwise it adds 1 to that row's
 * weight. Either way it stamps the current time.
 */
package app.support2;

import com.soltator.databasemanager.vivinomodels.WineBandInteraction;
import com.soltator.databasemanager.vivinomodels.WineBandInteractionDao;

import java.util.Date;
import java.util.List;

import app.database.DaoOpenHelper;
import app.model.SectionType;

public class WineBandInteractionRecorder {
    /**
     * Synchronized on the class, so two concurrent calls for a new type cannot both find no row
     * and insert twice; three calls leave weight 3.
     */
    public static synchronized void recordInteraction(SectionType sectionType) {
        org.greenrobot.greendao.query.QueryBuilder<WineBandInteraction> queryBuilder = DaoOpenHelper.getWineBandInteractionDao().queryBuilder();
        queryBuilder.where(WineBandInteractionDao.Properties.ViewType.eq(sectionType));
        queryBuilder.limit(1);
        List results = queryBuilder.list();
        if (results.isEmpty()) {
            WineBandInteraction wineBandInteraction = new WineBandInteraction();
            wineBandInteraction.setViewType(sectionType);
            wineBandInteraction.setWeight(1);
            wineBandInteraction.setLastInteracted(new Date());
            DaoOpenHelper.getWineBandInteractionDao().insert(wineBandInteraction);
        } else {
            WineBandInteraction wineBandInteraction2 = (WineBandInteraction) results.get(0);
            wineBandInteraction2.setWeight(wineBandInteraction2.getWeight() + 1);
            wineBandInteraction2.setLastInteracted(new Date());
            wineBandInteraction2.update();
        }
    }
}
