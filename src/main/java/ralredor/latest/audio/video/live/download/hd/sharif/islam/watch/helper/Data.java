/*
 * Holds a static reference to MainActivity. As a static field it is not part of serialized
 * instances.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import java.io.Serializable;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;

public class Data implements Serializable{
	public static MainActivity act;
	private static final long serialVersionUID = 1L;
}
