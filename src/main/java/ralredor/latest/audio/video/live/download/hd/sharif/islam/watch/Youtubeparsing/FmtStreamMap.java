package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing;

/**
 * One stream of a video: its itag and url, and its known format (null when the itag is
 * not in the table).
 */
public class FmtStreamMap {

    public String itag;
    public String url;
    public Resolution resolution;
}
