/*
 * Stand-in for android-youtubeExtractor's YtFile (served by no registry here): one stream file.
 */
package at.huber.youtubeExtractor;

public class YtFile {

    private final String url;

    /**
     * This takes a URL alone, whereas the library's YtFile is built from a Format and a URL.
     */
    public YtFile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
