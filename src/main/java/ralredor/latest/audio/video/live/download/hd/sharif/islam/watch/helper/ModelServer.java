/*
 * Holds a name and a url through plain getters and setters; both stay null until set.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

/**
 * One part of an item: its name and url.
 */
public class ModelServer {

    private String serverName, serverUrl;

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }
}
