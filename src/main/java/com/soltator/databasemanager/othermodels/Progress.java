/*
 * Holds a progress status, which is one of NOT_STARTED, STARTED or VOTED.
 */
package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

public class Progress implements Serializable {
    public enum ProgressStatus {
        NOT_STARTED, STARTED, VOTED
    }

    public ProgressStatus status;
}
