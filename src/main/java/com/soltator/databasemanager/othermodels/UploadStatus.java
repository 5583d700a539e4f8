/*
 * Lists three upload statuses: Pending, Completed and Failed.
 */
package com.soltator.databasemanager.othermodels;

public enum UploadStatus {
    Pending, Completed, Failed
}
