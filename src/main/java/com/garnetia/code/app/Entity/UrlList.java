package com.garnetia.code.app.Entity;

/**
 * One search result: the kind of the item and its video id.
 */
public class UrlList {

    private String kind;
    private String id;

    /**
     * kind is the result's kind, such as "youtube#video".
     */
    public UrlList(String kind, String id) {
        this.kind = kind;
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
