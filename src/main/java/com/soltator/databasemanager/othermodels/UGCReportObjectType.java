package com.soltator.databasemanager.othermodels;

/** Kinds of user content that can be reported, with the name analytics uses for them. */
public enum UGCReportObjectType {
    COMMENT("Comment");

    private final String entityNameForTracking;

    UGCReportObjectType(String entityNameForTracking) {
        this.entityNameForTracking = entityNameForTracking;
    }

    public String getEntityNameForTracking() {
        return entityNameForTracking;
    }

    /** The object type the backend knows the reported content by. */
    public String getKey() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
