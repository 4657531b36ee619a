package at.huber.youtubeExtractor;

/** Stand-in for the extractor library's video details, handed to the callback; the app reads none of them. */
public class VideoMeta {
}
