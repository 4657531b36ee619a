package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.other;

/**
 * Time and progress conversions for the audio players.
 */
public class Utilities {

    /** 3723000 ms gives "1:02:03", 245000 ms gives "4:05". */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = (milliseconds % 3600000) / 60000;
        long seconds = (milliseconds % 60000) / 1000;
        String secs = (seconds < 10 ? "0" : "") + seconds;
        if (hours > 0) {
            return hours + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + secs;
        }
        return minutes + ":" + secs;
    }

    /** Share of the track played, 0 to 100. */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) return 0;
        return (int) (currentDuration * 100 / totalDuration);
    }

    /** The position in ms that a progress of 0 to 100 stands for. */
    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
