package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;

/**
 * Stand-in for the YouTube extractor library. It fetches the watch page that the link names (the
 * JVM host mapping sends that host to the stand-in server) and reads its stream list: entries
 * separated by ',', each "itag=..&url=<encoded>&..". Null when the page has no streams.
 */
public abstract class YouTubeExtractor extends AsyncTask<String, Void, SparseArray<YtFile>> {

    private VideoMeta videoMeta;

    public YouTubeExtractor(Context context) {
    }

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        execute(youtubeLink);
    }

    @Override
    protected SparseArray<YtFile> doInBackground(String... links) {
        try (InputStream in = new URL(links[0]).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            String page = out.toString("UTF-8").trim();
            videoMeta = new VideoMeta();
            SparseArray<YtFile> files = new SparseArray<>();
            for (String entry : page.split(",")) {
                int itag = -1;
                String url = null;
                for (String pair : entry.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length < 2) continue;
                    if (kv[0].equals("itag")) itag = Integer.parseInt(kv[1]);
                    if (kv[0].equals("url")) url = URLDecoder.decode(kv[1], "UTF-8");
                }
                Format format = Format.of(itag);
                if (format != null && url != null) files.put(itag, new YtFile(format, url));
            }
            return files.size() == 0 ? null : files;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(SparseArray<YtFile> files) {
        onExtractionComplete(files, videoMeta);
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);
}
