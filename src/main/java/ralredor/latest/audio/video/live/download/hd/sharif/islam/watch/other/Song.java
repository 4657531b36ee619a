package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other;

/**
 * A track handed to the audio services: id, name, image and stream url.
 */
public class Song {

    private String id, name, image, url;

    public void setID(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
