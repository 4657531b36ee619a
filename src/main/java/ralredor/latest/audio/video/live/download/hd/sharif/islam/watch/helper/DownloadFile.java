/*
 * Pairs a file path with a selection flag, which starts out false.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

public class DownloadFile {
	public boolean isSelected;
	public String path;

	public DownloadFile(String path){
		this.path = path;
		isSelected = false;
	}
}
