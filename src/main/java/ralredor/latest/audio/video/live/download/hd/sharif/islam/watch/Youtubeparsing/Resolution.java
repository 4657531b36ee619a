/*
 * Holds one stream option: its id, resolution label, format, type and a ResolutionNote, either
 * filled by the full constructor or left empty with only resolution set.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing;

public class Resolution {

    public String resolution;
    public String id;
    public String format;
    public String type;
    public ResolutionNote notes;

    public Resolution(String id, String resolution, String format, String type, ResolutionNote note) {
        this.id = id;
        this.resolution = resolution;
        this.format = format;
        this.type = type;
        this.notes = note;
    }

    public Resolution() {
        // Only resolution gets a value (the empty string), so the other fields stay null.
        resolution = "";
    }
}
