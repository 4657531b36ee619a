/*
 * Callback that reports whether an operation completed successfully.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import org.json.JSONException;

public interface ServiceData {

    void OnComplete(boolean status) throws JSONException;
}
