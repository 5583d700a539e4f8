/*
 * Holds one case's id, number, subject, description and status as final strings, exactly as
 * passed, with no checks or defaults.
 */
package model;

/**
 * The details of one case.
 */
public class CaseDetailRecord {
    public final String id;
    public final String caseNumber;
    public final String subject;
    public final String description;
    public final String status;

    public CaseDetailRecord(String id, String caseNumber, String subject, String description, String status) {
        this.id = id;
        this.caseNumber = caseNumber;
        this.subject = subject;
        this.description = description;
        this.status = status;
    }
}
