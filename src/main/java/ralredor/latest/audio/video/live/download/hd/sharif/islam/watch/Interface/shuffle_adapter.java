/*
 * Callback type through which implementers receive a shuffle on or off state.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Interface;

public interface shuffle_adapter {

    void shuffle(boolean state);


}
