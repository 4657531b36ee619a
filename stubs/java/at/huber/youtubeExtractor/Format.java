package at.huber.youtubeExtractor;

/**
 * Stand-in for the extractor library's stream format: container, picture height and audio
 * bitrate of the known itags (-1 where the stream has none).
 */
public class Format {

    private final int height, audioBitrate;
    private final String ext;

    Format(String ext, int height, int audioBitrate) {
        this.ext = ext;
        this.height = height;
        this.audioBitrate = audioBitrate;
    }

    static Format of(int itag) {
        switch (itag) {
            case 17: return new Format("3gp", 144, 24);
            case 36: return new Format("3gp", 240, 32);
            case 18: return new Format("mp4", 360, 96);
            case 22: return new Format("mp4", 720, 192);
            case 137: return new Format("mp4", 1080, -1);
            case 140: return new Format("m4a", -1, 128);
            case 43: return new Format("webm", 360, 128);
            default: return null;
        }
    }

    public String getExt() { return ext; }

    public int getHeight() { return height; }

    public int getAudioBitrate() { return audioBitrate; }
}
