/*
 * Holds merchant state that outlives configuration changes: a set of merchants, a set of their
 * ids, a live map from id to merchant, and an executor for background work. toLongIds converts a
 * list of string ids to long ids.
 */
package com.soltator.fragments;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.callbacks3.ValueParserFunction;

import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class MerchantsViewModel extends ViewModel {

    public interface MerchantsListener {
    }

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final Set<Merchant> merchants = new HashSet<>();

    /**
     * The map starts out empty rather than null, so observers and readers get a map from the first
     * read.
     */
    public final MutableLiveData<Map<Long, Merchant>> merchantMap = new MutableLiveData<>(new HashMap<>());

    public final Set<Long> merchantIds = new HashSet<>();

    public static List<Long> toLongIds(List<String> strings) {
        // Maps each string through longParser in list order, so the result has one entry per input
        // string.
        return (List<Long>) strings.stream().map(ValueParserFunction.longParser).collect(Collectors.toList());
    }

}
