package com.garnetia.code.app.Entity;

/**
 * One listed document: title, URL, source, date and image URL.
 */
public class DataList {

    private String tittle, url, source, date, image;

    public DataList(String tittle, String url, String source, String date, String image) {
        this.tittle = tittle;
        this.url = url;
        this.source = source;
        this.date = date;
        this.image = image;
    }

    public String getTittle() {
        return tittle;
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
