/*
 * Maps each record of a case list response to a case record with parsed dates, attaching owner
 * metadata built from the first entry of its feeds sub-list. FeedPostMapper also uses parseDate
 * for feed element dates.
 */
package sync;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import functions.Mapper;

import meta.OwnerMetadata;

import model.CaseRecord;

import response.CaseListResponse;

/**
 * Turns the case list query answer into case records, each with its newest text post.
 */
public class CaseListMapper implements Mapper {
    public final RequestContext context;

    public CaseListMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CaseListResponse response = (CaseListResponse) input;
        List<CaseRecord> records = new ArrayList<>();
        if (response.records != null) {
            for (CaseListResponse.Record record : response.records) {
                OwnerMetadata latest = null;
                // With no feeds, or an empty feed list, latest stays null.
                if (record.feeds != null && record.feeds.records != null && !record.feeds.records.isEmpty()) {
                    // Only the first feed entry is read, so the creator id and date come from
                    // whichever post the response lists first.
                    CaseListResponse.Feed feed = record.feeds.records.get(0);
                    latest = new OwnerMetadata(feed.createdById, parseDate(feed.lastModifiedDate));
                }
                records.add(new CaseRecord(record.id, record.caseNumber, record.subject,
                        parseDate(record.lastModifiedDate), parseDate(record.createdDate), latest));
            }
        }
        return records;
    }

    /** A REST date such as 2020-01-31T12:00:00.000+0000; null when absent or unreadable. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            // A new formatter is built on each call, so no formatter state is shared between
            // calls. The Z pattern reads offsets such as +0000.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).parse(text);
        } catch (ParseException e) {
            // Unreadable text gives null instead of throwing, so one bad date leaves the record's
            // other fields intact.
            return null;
        }
    }
}
