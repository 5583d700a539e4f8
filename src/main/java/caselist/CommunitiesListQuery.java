/*
 * Reads every row of the Community table into CommunitiesListResponse.Community objects, the read
 * side of SaveCommunities; an empty table gives an empty list.
 */
package caselist;

import android.database.Cursor;

import app.database.SqlHelper;

import com.salesforce.android.database.ReadOperation;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import response.CommunitiesListResponse;

/**
 * The stored communities.
 */
public class CommunitiesListQuery implements ReadOperation {
    @Override
    public Object execute(SQLiteDatabase database) {
        List<CommunitiesListResponse.Community> communities = new ArrayList<>();
        // Columns are read by position, so the SELECT list order id, name, site_url must stay in
        // step with indexes 0, 1 and 2.
        try (Cursor cursor = SqlHelper.rawQuery(database, "SELECT id, name, site_url FROM Community")) {
            while (cursor.moveToNext()) {
                CommunitiesListResponse.Community community = new CommunitiesListResponse.Community();
                community.id = cursor.getString(0);
                community.name = cursor.getString(1);
                community.siteUrl = cursor.getString(2);
                communities.add(community);
            }
        }
        return communities;
    }
}
