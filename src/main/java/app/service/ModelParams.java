/*
 * Immutable holder of an id, title, creation time and DataSource, all set once in the constructor.
 */
package app.service;

import app.http.RequestMetadata;
import http.ResponseHandler;

import source.DataSource;

public class ModelParams {

    public final String id;

    public final String title;

    public final long createdAt;

    public final DataSource source;


    public ModelParams(
            final String id,
            final String title,
            final String description,
            long createdAt,
            boolean isActive,
            DataSource source,
            RequestMetadata requestMetadata,
            ResponseHandler responseHandler
    ) {

        this.id = id;
        this.title = title;
        // createdAt is a primitive long, so unlike the other three fields it can't be null.
        this.createdAt = createdAt;
        this.source = source;
    }
}
