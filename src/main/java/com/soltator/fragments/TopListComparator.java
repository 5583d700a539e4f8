package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.TopList;

import java.util.Comparator;

/** Orders the local top lists by name; lists without a name go last. */
public class TopListComparator implements Comparator<TopList> {

    public TopListComparator(Object task) {
    }

    @Override
    public int compare(TopList left, TopList right) {
        if (left.getName() == null) {
            return right.getName() == null ? 0 : 1;
        }
        if (right.getName() == null) {
            return -1;
        }
        return left.getName().compareToIgnoreCase(right.getName());
    }
}
