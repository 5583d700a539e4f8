/*
 * Writes each downloaded community's id, name and site URL into the Community table, passing the
 * id as the row condition to SqlHelper.save; CommunitiesListQuery reads the same three columns
 * back. Nothing is deleted, so communities absent from the list keep their rows.
 */
package caselist;

import android.content.ContentValues;

import app.database.DatabaseWriter;
import app.database.SqlHelper;

import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import response.CommunitiesListResponse;

/**
 * Stores the downloaded communities by id.
 */
public class SaveCommunities implements DatabaseWriter.WriteOperation {
    public final List<CommunitiesListResponse.Community> communities;

    public SaveCommunities(List<CommunitiesListResponse.Community> communities) {
        this.communities = communities;
    }

    @Override
    public void execute(SQLiteDatabase database) {
        for (CommunitiesListResponse.Community community : communities) {
            ContentValues values = new ContentValues();
            values.put("id", community.id);
            values.put("name", community.name);
            values.put("site_url", community.siteUrl);
            SqlHelper.save(database, "Community", values, SqlHelper.whereEquals("id"), community.id);
        }
    }
}
