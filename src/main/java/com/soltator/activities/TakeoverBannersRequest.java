package com.soltator.activities;

import com.soltator.models.TakeoverBanner;

import java.util.List;

import remote.ResponseCallback;
import remote.TypeReference;

/**
 * Type token for reading takeover banners as a List.
 */
public class TakeoverBannersRequest extends TypeReference<List<TakeoverBanner>> {

    public TakeoverBannersRequest(ResponseCallback listener) {
        super(0);
    }
}
