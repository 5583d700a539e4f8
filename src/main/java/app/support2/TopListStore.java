package app.support2;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;

import java.util.List;

import app.database.DaoOpenHelper;

/** Stores the backend's top lists with their image, author and ranked vintages. */
public class TopListStore {

    /** Stores a top list (and its items when it has them) and returns the stored row. */
    public static TopList store(TopListBackend topList) {
        if (topList == null || topList.getId() == null) {
            return null;
        }
        if (topList.image != null) {
            String imageId = VintageHelper.saveImage(topList.image);
            if (imageId != null) {
                topList.setImage_id(imageId);
            }
        }
        if (topList.author != null && topList.author.getId() != null) {
            DaoOpenHelper.getUserDao().insertOrReplace(topList.author);
            topList.setAuthor_id(topList.author.getId());
        }
        DaoOpenHelper.getTopListDao().insertOrReplace(topList);
        if (topList.items != null) {
            saveTopListItems(topList.items, topList.getId());
        }
        DaoOpenHelper.getTopListDao().detach(topList);
        return DaoOpenHelper.getTopListDao().load(topList.getId());
    }

    public static TopList saveTopList(TopListBackend topList) {
        return store(topList);
    }

    public static TopList fromBackend(TopListBackend topList) {
        return store(topList);
    }

    public static TopList process(TopListBackend topList) {
        return store(topList);
    }

    /** Stores top lists from the backend (entries that are not TopListBackend are left alone). */
    public static void save(List<?> topLists) {
        if (topLists == null) {
            return;
        }
        for (Object topList : topLists) {
            if (topList instanceof TopListBackend) {
                store((TopListBackend) topList);
            }
        }
    }

    /** Stores the ranked vintages of a top list, in rank order from 1, replacing the list's old ranking. */
    public static void saveTopListItems(List<TopListItem> items, Long topListId) {
        if (items == null || topListId == null) {
            return;
        }
        DaoOpenHelper.getDaoSession().getVintageTopListRankingDao().queryBuilder()
                .where(VintageTopListRankingDao.Properties.Top_list_id.eq(topListId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        int rank = 1;
        for (TopListItem item : items) {
            if (item == null || item.getVintage() == null || item.getVintage().getId() == null) {
                continue;
            }
            VintageHelper.saveVintage(item.getVintage(), false);
            DaoOpenHelper.getDaoSession().getVintageTopListRankingDao().insert(
                    new VintageTopListRanking(null, item.getVintage().getId(), topListId, rank++));
        }
    }
}
