/*
 * Maps cases, case details and case feed elements between SQLite rows and model records. Each read
 * class implements ReadOperation and hands back its result as a plain Object: a list, a map or a
 * single record. Each write class implements DatabaseWriter.WriteOperation and writes rows through
 * SqlHelper.save with an id condition, except SetFeedFollow, which updates a row in place. The
 * three package helpers convert columns: dates are stored as epoch milliseconds, and a text column
 * absent from a query reads as null; CaseLayoutQueries uses the text helper too.
 */
package caselist;

import android.content.ContentValues;
import android.database.Cursor;

import app.database.DatabaseWriter;
import app.database.SqlHelper;

import com.salesforce.android.database.ReadOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import meta.OwnerMetadata;

import model.CaseDetailRecord;
import model.CaseFeedRecord;
import model.CaseRecord;

import net.sqlcipher.database.SQLiteDatabase;

import params.CaseDetailRequest;
import params.CaseFeedRequest;

/**
 * The reads and writes of the case list, case details and case feeds. Cases live in the CaseRecord
 * table (with the date each was last checked and whether its feed is followed), details in
 * CaseDetail, feed items in CaseFeedElement.
 */
public final class CaseListQueries {
    private CaseListQueries() {
    }

    /**
     * Null when the query did not select the column or its value is SQL NULL; otherwise the stored
     * long is taken as epoch milliseconds, so a stored 1000 gives one second after the epoch.
     */
    static Date date(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : new Date(cursor.getLong(index));
    }

    /**
     * A column the query did not select has index -1; checking for it gives null instead of
     * letting getString fail on a bad index.
     */
    static String text(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /**
     * The inverse of date: a null date stays null, so ContentValues stores SQL NULL and date reads
     * it back as null.
     */
    static Long time(Date date) {
        return date == null ? null : date.getTime();
    }

    /** Every stored case. */
    public static class CaseListAllQuery implements ReadOperation {
        @Override
        public Object execute(SQLiteDatabase database) {
            List<CaseRecord> records = new ArrayList<>();
            try (Cursor cursor = SqlHelper.rawQuery(database, "SELECT * FROM CaseRecord")) {
                while (cursor.moveToNext()) {
                    // The latest-feed owner is rebuilt only when at least one of its two columns
                    // holds a value; if both are null the record gets no latest feed at all, and
                    // an author with a null date still gives an OwnerMetadata with a null date.
                    String feedAuthor = text(cursor, "latest_feed_created_by");
                    Date feedDate = date(cursor, "latest_feed_modified_on");
                    CaseRecord record = new CaseRecord(text(cursor, "id"), text(cursor, "case_number"), text(cursor, "subject"),
                            date(cursor, "last_modified_on"), date(cursor, "created_on"),
                            feedAuthor == null && feedDate == null ? null : new OwnerMetadata(feedAuthor, feedDate));
                    records.add(record);
                }
            }
            return records;
        }
    }

    /** The date each case was last checked, by case id. */
    public static class CaseListOwnerQuery implements ReadOperation {
        @Override
        public Object execute(SQLiteDatabase database) {
            Map<String, Date> dates = new LinkedHashMap<>();
            // Only cases that have been checked at least once appear, and the LinkedHashMap keeps
            // the cursor's row order.
            try (Cursor cursor = SqlHelper.rawQuery(database, "SELECT id, last_checked_on FROM CaseRecord WHERE last_checked_on IS NOT NULL")) {
                while (cursor.moveToNext()) {
                    dates.put(text(cursor, "id"), date(cursor, "last_checked_on"));
                }
            }
            return dates;
        }
    }

    /** Whether the feed of each case is followed, by case id. */
    public static class CaseListFeedQuery implements ReadOperation {
        @Override
        public Object execute(SQLiteDatabase database) {
            Map<String, Boolean> followed = new LinkedHashMap<>();
            try (Cursor cursor = SqlHelper.rawQuery(database, "SELECT id, feed_followed FROM CaseRecord")) {
                while (cursor.moveToNext()) {
                    // Here the column index is used directly, so feed_followed must be in the
                    // query; 0 reads as not followed and any other value as followed.
                    followed.put(text(cursor, "id"), cursor.getInt(cursor.getColumnIndex("feed_followed")) != 0);
                }
            }
            return followed;
        }
    }

    /** Stores the downloaded cases; the checked dates and follow flags of known cases stay. */
    public static class SaveCaseList implements DatabaseWriter.WriteOperation {
        public final List<CaseRecord> records;

        public SaveCaseList(List<CaseRecord> records) {
            this.records = records;
        }

        @Override
        public void execute(SQLiteDatabase database) {
            // An empty list writes nothing; only the columns put below are written, which leaves
            // last_checked_on and feed_followed out of the values.
            for (CaseRecord record : records) {
                ContentValues values = new ContentValues();
                values.put("id", record.id);
                values.put("case_number", record.caseNumber);
                values.put("subject", record.subject);
                values.put("last_modified_on", time(record.lastModifiedDate));
                values.put("created_on", time(record.createdDate));
                // The cast expects latestFeed to hold an OwnerMetadata or null; any other type
                // throws ClassCastException and stops the loop at that case.
                OwnerMetadata latest = (OwnerMetadata) record.latestFeed;
                values.put("latest_feed_created_by", latest == null ? null : latest.createdById);
                values.put("latest_feed_modified_on", latest == null ? null : time(latest.lastModifiedDate));
                // The case id is both a stored column and the row condition, so a case that is
                // saved again is matched by its id.
                SqlHelper.save(database, "CaseRecord", values, SqlHelper.whereEquals("id"), record.id);
            }
        }
    }

    /** Sets whether the feed of a case is followed. */
    public static class SetFeedFollow implements DatabaseWriter.WriteOperation {
        public final String recordId;
        public final boolean followed;

        public SetFeedFollow(String recordId, boolean followed) {
            this.recordId = recordId;
            this.followed = followed;
        }

        @Override
        public void execute(SQLiteDatabase database) {
            ContentValues values = new ContentValues();
            values.put("feed_followed", followed ? 1 : 0);
            // Uses update instead of SqlHelper.save, so a case id with no CaseRecord row changes
            // zero rows and no row is created for it.
            database.update("CaseRecord", values, SqlHelper.whereEquals("id"), new String[] {recordId});
        }
    }

    /** The stored details of one case, or null. */
    public static class CaseDetailQuery implements ReadOperation {
        public final String caseId;

        public CaseDetailQuery(CaseDetailRequest request) {
            this.caseId = request.caseId;
        }

        @Override
        public Object execute(SQLiteDatabase database) {
            // The try-with-resources closes the cursor on both the early null return and the
            // normal return.
            try (Cursor cursor = SqlHelper.rawQuery(database, "SELECT * FROM CaseDetail WHERE id = ?", caseId)) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                // Only the first matching row is read; a second row with the same id would be
                // ignored.
                return new CaseDetailRecord(text(cursor, "id"), text(cursor, "case_number"), text(cursor, "subject"),
                        text(cursor, "description"), text(cursor, "status"));
            }
        }
    }

    /**
     * Saves one case's details with the id taken from the request, not from the record, so a query
     * with the same request finds them again.
     */
    public static class SaveCaseDetail implements DatabaseWriter.WriteOperation {
        public final String caseId;
        public final CaseDetailRecord record;

        public SaveCaseDetail(CaseDetailRequest request, CaseDetailRecord record) {
            this.caseId = request.caseId;
            this.record = record;
        }

        @Override
        public void execute(SQLiteDatabase database) {
            ContentValues values = new ContentValues();
            values.put("id", caseId);
            values.put("case_number", record.caseNumber);
            values.put("subject", record.subject);
            values.put("description", record.description);
            values.put("status", record.status);
            SqlHelper.save(database, "CaseDetail", values, SqlHelper.whereEquals("id"), caseId);
        }
    }

    /** The stored feed of a record, newest first. */
    public static class CaseFeedQuery implements ReadOperation {
        public final String recordId;

        public CaseFeedQuery(CaseFeedRequest request) {
            this.recordId = request.recordId;
        }

        @Override
        public Object execute(SQLiteDatabase database) {
            List<CaseFeedRecord.Element> elements = new ArrayList<>();
            // Rows are matched by the request's record id and ordered by created_on DESC; in
            // SQLite NULL sorts lowest, so elements without a date come last.
            try (Cursor cursor = SqlHelper.rawQuery(database,
                    "SELECT * FROM CaseFeedElement WHERE case_id_fk = ? ORDER BY created_on DESC", recordId)) {
                while (cursor.moveToNext()) {
                    // is_rich_text is read as nonzero means rich, matching the 1 or 0 that
                    // SaveCaseFeed writes.
                    elements.add(new CaseFeedRecord.Element(text(cursor, "id"), text(cursor, "actor_id_fk"), text(cursor, "type"),
                            text(cursor, "body_text"), cursor.getInt(cursor.getColumnIndex("is_rich_text")) != 0,
                            date(cursor, "created_on")));
                }
            }
            return new CaseFeedRecord(elements);
        }
    }

    /**
     * Saves each feed element by its own id and tags it with the request's record and community
     * ids; elements not in the new feed are not deleted, unlike SaveCaseLayout.
     */
    public static class SaveCaseFeed implements DatabaseWriter.WriteOperation {
        public final CaseFeedRequest request;
        public final CaseFeedRecord record;

        public SaveCaseFeed(CaseFeedRequest request, CaseFeedRecord record) {
            this.request = request;
            this.record = record;
        }

        @Override
        public void execute(SQLiteDatabase database) {
            // An empty element list writes nothing, and each element is saved on its own with no
            // delete beforehand.
            for (CaseFeedRecord.Element element : record.elements) {
                ContentValues values = new ContentValues();
                values.put("id", element.id);
                values.put("case_id_fk", request.recordId);
                values.put("community_id_fk", request.communityId);
                values.put("actor_id_fk", element.actorId);
                values.put("type", element.type);
                values.put("body_text", element.bodyText);
                values.put("is_rich_text", element.richText ? 1 : 0);
                values.put("created_on", time(element.createdDate));
                SqlHelper.save(database, "CaseFeedElement", values, SqlHelper.whereEquals("id"), element.id);
            }
        }
    }
}
