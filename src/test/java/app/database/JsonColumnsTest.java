/*
 * Builds its own helper on a writable database, opens a session over it and creates all tables. It
 * then checks that list, enum and relation columns survive a write, a session clear and a reload.
 * The cases are an adventure's chapters and type, read through a user adventure's relation, and an
 * explorer search's wine types and grape ids.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import dao.DaoMaster;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Columns stored as JSON or numbers come back as the values that were stored. */
@RunWith(RobolectricTestRunner.class)
public class JsonColumnsTest {

    @Before
    public void openDatabase() {
        // It does not go through open; the helper is set up field by field instead.
        DaoOpenHelper helper = new DaoOpenHelper(true, RuntimeEnvironment.getApplication(), "acme-db", null);
        // The order matters: the database first, then a session over it, then the tables created
        // in that session's database.
        helper.db = helper.getWritableDatabase();
        helper.daoSession = new DaoMaster(helper.db).newSession();
        helper.createAllTables(helper.daoSession.getDatabase(), true);
    }

    @Test
    public void adventureChaptersAndTypeSurviveStorage() {
        Chapter chapter = new Chapter();
        chapter.id = 4L;
        Adventure adventure = new Adventure();
        adventure.id = 9L;
        adventure.type = Adventure.Type.PREVIEW;
        // The chapters are a list of objects held by a single adventure, so they must be written
        // into and read back from its stored row.
        adventure.chapters = Collections.singletonList(chapter);
        DaoOpenHelper.getDaoSession().getAdventureDao().insert(adventure);
        UserAdventure userAdventure = new UserAdventure();
        userAdventure.id = 1L;
        // adventureId 9 links to the adventure above, which read.getAdventure() resolves after the
        // reload.
        userAdventure.adventureId = 9L;
        DaoOpenHelper.getUserAdventureDao().insert(userAdventure);
        // Clearing the session forces both entities to be rebuilt from their rows.
        DaoOpenHelper.getDaoSession().clear();

        UserAdventure read = DaoOpenHelper.getUserAdventureDao().load(1L);
        Adventure readAdventure = read.getAdventure();
        assertEquals(Adventure.Type.PREVIEW, readAdventure.type);
        // The first chapter's id must still be 4, so the elements come back as chapters.
        assertEquals(4L, readAdventure.chapters.get(0).id);
        // promotions was never set, so it must come back null.
        assertNull(readAdventure.promotions);
    }

    @Test
    public void explorerSearchListsSurviveStorage() {
        WineExplorerSearch search = new WineExplorerSearch();
        // The assert compares ordered lists, so RED must come back before ROSE.
        search.setWine_types(new ArrayList<>(Arrays.asList(WineType.RED, WineType.ROSE)));
        search.setGrape_ids(new ArrayList<>(Arrays.asList(2L, 3L)));
        DaoOpenHelper.getWineExplorerSearchDao().insert(search);
        DaoOpenHelper.getDaoSession().clear();

        WineExplorerSearch read = DaoOpenHelper.getWineExplorerSearchDao().loadAll().get(0);
        assertEquals(Arrays.asList(WineType.RED, WineType.ROSE), read.getWine_types());
        // The second grape id must come back as a Long equal to 3, so the element type survives
        // storage too.
        assertEquals(Long.valueOf(3L), read.getGrape_ids().get(1));
    }
}
