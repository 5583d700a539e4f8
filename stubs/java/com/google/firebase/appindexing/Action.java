// Stand-in for Firebase App Indexing (com.google.firebase:firebase-appindexing), not the real one.
package com.google.firebase.appindexing;

public class Action {
    public final String type;
    public final String name;
    public final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
