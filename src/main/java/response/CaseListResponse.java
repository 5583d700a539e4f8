/*
 * Gson target for the case query result, whose capitalised JSON keys are mapped by
 * @SerializedName. Each record nests its posts under Feeds, which itself holds a records list.
 */
package response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer of the case list query: each case with its newest text post.
 */
public class CaseListResponse {
    public List<Record> records;

    public static class Record {
        @SerializedName("Id") public String id;
        @SerializedName("CaseNumber") public String caseNumber;
        @SerializedName("Subject") public String subject;
        @SerializedName("LastModifiedDate") public String lastModifiedDate;
        @SerializedName("CreatedDate") public String createdDate;
        /**
         * Null when the JSON has no Feeds key for this record.
         */
        @SerializedName("Feeds") public Feeds feeds;
    }

    public static class Feeds {
        public List<Feed> records;
    }

    public static class Feed {
        @SerializedName("Body") public String body;
        @SerializedName("CreatedById") public String createdById;
        @SerializedName("LastModifiedDate") public String lastModifiedDate;
        /**
         * A primitive, so it reads false when the key is absent.
         */
        @SerializedName("IsRichText") public boolean isRichText;
    }
}
