/*
 * Returns the response's community list as it is, or a new empty list when the response has none,
 * so the result is never null.
 */
package sync;

import java.util.ArrayList;

import response.CommunitiesListResponse;

import functions.Mapper;

/**
 * Gives the list of communities.
 */
public class CommunitiesListMapper implements Mapper {
    public final RequestContext context;

    public CommunitiesListMapper(RequestContext context) {
        this.context = context;
    }

    @Override
    public Object apply(Object input) {
        CommunitiesListResponse response = (CommunitiesListResponse) input;
        return response.communities == null ? new ArrayList<CommunitiesListResponse.Community>() : response.communities;
    }
}
