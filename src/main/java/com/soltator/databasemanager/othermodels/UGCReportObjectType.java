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
}
