package com.soltator.fragments;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.t0_2;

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

/**
 * View model for merchant state. merchantMap starts as an empty map, not null.
 */
public class MerchantsViewModel extends t0_2 {

    public interface MerchantsListener {
    }

    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final Set<Merchant> merchants = new HashSet<>();

    public final h0_2<Map<Long, Merchant>> merchantMap = new h0_2<>(new HashMap<>());

    public final Set<Long> merchantIds = new HashSet<>();

    /**
     * Parses each string id to a Long with the shared parser. Order is kept, and an empty input
     * gives an empty list.
     */
    public static List<Long> toLongIds(List<String> strings) {
        return strings.stream().map(ValueParserFunction.longParser).collect(Collectors.toList());
    }

}
