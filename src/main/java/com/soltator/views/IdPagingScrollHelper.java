package com.soltator.views;

import android.os.Bundle;

/** Pages by the id of the last item loaded instead of by count. */
public class IdPagingScrollHelper extends PagingScrollHelper {
    static final String STATE_LAST_ID = "paging_last_id";

    public long lastId;

    public IdPagingScrollHelper(Callbacks callbacks, Bundle savedInstanceState) {
        super(callbacks, savedInstanceState);
        if (savedInstanceState != null) {
            lastId = savedInstanceState.getLong(STATE_LAST_ID);
        }
    }

    /** A page of count items arrived, the last of them with id lastId. */
    public void setAdded(int count, long lastId) {
        setAdded(count);
        if (count > 0) {
            this.lastId = lastId;
        }
    }

    @Override
    public void reset() {
        super.reset();
        lastId = 0;
    }

    @Override
    public long nextOffset() {
        return lastId;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong(STATE_LAST_ID, lastId);
    }
}
