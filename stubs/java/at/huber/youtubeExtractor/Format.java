package at.huber.youtubeExtractor;

/**
 * Stand-in for the extractor library's stream format: container, picture height and audio
 * bitrate of the known itags (-1 where the stream has none).
 */
public class Format {

    private final int itag, height, audioBitrate;
    private final String ext;

    Format(int itag, String ext, int height, int audioBitrate) {
        this.itag = itag;
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    static Format of(int itag) {
        switch (itag) {
            case 17: return new Format(17, "3gp", 144, 24);
            case 36: return new Format(36, "3gp", 240, 32);
            case 18: return new Format(18, "mp4", 360, 96);
            case 22: return new Format(22, "mp4", 720, 192);
            case 137: return new Format(137, "mp4", 1080, -1);
            case 140: return new Format(140, "m4a", -1, 128);
            case 43: return new Format(43, "webm", 360, 128);
            default: return null;
        }
    }

    public int getItag() { return itag; }

    public String getExt() { return ext; }

    public int getHeight() { return height; }

    public int getAudioBitrate() { return audioBitrate; }
}
