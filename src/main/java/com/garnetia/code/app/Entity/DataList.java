/*
 * Holds one listed document's five strings. They are set once in the constructor and only read
 * back through getters, so nothing changes them afterwards.
 */
package com.garnetia.code.app.Entity;

/**
 * One listed document: title, URL, source, date and image URL.
 */
public class DataList {

    private String title, url, source, date, image;

    public DataList(String title, String url, String source, String date, String image) {
        this.title = title;
        this.url = url;
        this.source = source;
        this.date = date;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getSource() {
        return source;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
