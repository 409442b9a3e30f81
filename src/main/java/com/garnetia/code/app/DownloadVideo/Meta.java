package com.garnetia.code.app.DownloadVideo;

/**
 * The value type of UrlAdapter's type map; nothing is stored in it.
 */
public class Meta {
}
