/*
 * Gson maps the capitalised JSON keys of one case record onto these lower-case fields through
 * @SerializedName. A key absent from the body leaves its field null.
 */
package response;

import com.google.gson.annotations.SerializedName;

/**
 * The fields of one case.
 */
public class CaseDetailResponse {
    @SerializedName("Id") public String id;
    @SerializedName("CaseNumber") public String caseNumber;
    @SerializedName("Subject") public String subject;
    @SerializedName("Description") public String description;
    @SerializedName("Status") public String status;
}
