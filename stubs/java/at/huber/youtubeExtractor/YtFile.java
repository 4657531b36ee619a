package at.huber.youtubeExtractor;

/** Stand-in for the extractor library's stream: its format and url. */
public class YtFile {

    private final Format format;
    private final String url;

    YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() { return format; }

    public String getUrl() { return url; }
}
