package com.soltator.usercorrections.fragments;

/** The vintage box page listing search results. */
public class SearchVintageResultsFragment extends VintageBoxFragment {
}
