package at.huber.youtubeExtractor;

/** Stand-in for the extractor library's video details: the id of the video extracted. */
public class VideoMeta {

    private final String videoId;

    VideoMeta(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() { return videoId; }
}
