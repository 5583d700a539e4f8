/*
 * Firebase type indicator that carries the generic type List of TakeoverBanner for reading a
 * snapshot; the listener argument is ignored.
 */
package com.soltator.activities;

import com.soltator.models.TakeoverBanner;

import java.util.List;

import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

public class TakeoverBannersRequest extends GenericTypeIndicator<List<TakeoverBanner>> {

    public TakeoverBannersRequest(ValueEventListener listener) {
        super();
    }
}
