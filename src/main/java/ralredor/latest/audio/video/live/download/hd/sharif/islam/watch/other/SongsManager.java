package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other;

/**
 * Kept by the players; the songs come from the lists they are started with.
 */
public class SongsManager {
}
