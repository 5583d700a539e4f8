/*
 * Asynchronous service contract: except for getSource, which returns its DataSource directly, each
 * operation takes one typed request object and returns a Promise of its result. Update and delete
 * resolve with no value, list resolves with a list of items, both token calls resolve with a
 * string, and the rest resolve with a matching result type.
 */
package app.service;

import java.util.List;

import async.Promise;

import requests.CreateRequest;
import requests.DeleteRequest;
import requests.FetchRequest;
import requests.ListRequest;
import requests.LookupRequest;
import requests.QueryRequest;
import requests.RegisterRequest;
import requests.StatusRequest;
import requests.TokenRequest;
import requests.UpdateRequest;

import responses.CreateResult;
import responses.FetchResult;
import responses.ListItem;
import responses.LookupResult;
import responses.QueryResult;
import responses.RegisterResult;
import responses.StatusResult;

import source.DataSource;

public interface ServiceApi {

    Promise<Void> update(
            UpdateRequest request
    );


    Promise<Void> delete(
            DeleteRequest request
    );


    DataSource getSource();

    Promise<List<ListItem>> list(
            ListRequest request
    );


    Promise<CreateResult> create(
            CreateRequest request
    );


    Promise<FetchResult> fetch(
            FetchRequest request
    );


    Promise<String> getToken(
            TokenRequest request
    );


    Promise<LookupResult> lookup(
            LookupRequest request
    );


    Promise<QueryResult> query(
            QueryRequest request
    );


    /**
     * Shares TokenRequest with getToken and, like it, yields the token as a String.
     */
    Promise<String> refreshToken(
            TokenRequest request
    );


    Promise<StatusResult> getStatus(
            StatusRequest request
    );


    Promise<RegisterResult> register(
            RegisterRequest request
    );
}
