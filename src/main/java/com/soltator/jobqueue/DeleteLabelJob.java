/*
 * Deletes a label on the server through the REST interface, by id when one is given and otherwise
 * by name.
 */
package com.soltator.jobqueue;

import android.text.TextUtils;

import app.jobs.BaseJob;

/**
 * This job deletes the label with the provided id or name
 */

public class DeleteLabelJob extends BaseJob {
    public final Long labelId;
    public final String labelName;

    public DeleteLabelJob(Long labelId, String labelName) {
        super("queue1", 11);

        this.labelId = labelId;
        this.labelName = labelName;
    }


    @Override
    public void execute() throws Throwable {
        // The id wins over the name; with no id and a null or empty name nothing is sent.
        if(labelId != null) {
            getApi().deleteLabel(String.valueOf(labelId)).execute();
        } else if(!TextUtils.isEmpty(labelName)) {
            getApi().deleteLabel(labelName).execute();
        }
    }
}
