/*
 * Turns a video id into its list of streams. fetchYoutube reads the page at
 * NativeFunctions.yturl() plus the id through Cache on an RxJava io thread. parse splits that page
 * into FmtStreamMap entries and looks each itag up in FORMATS. The result or the error then goes
 * through a Handler on the main looper. FORMATS is filled once in the static block and is only
 * read after that.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Youtubeparsing;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import NativeFuntions.NativeFunctions;
import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.Cache;

/**
 * Fetches a video's stream list from the watch page that NativeFunctions.yturl() names, parses it
 * off the main thread and answers on the main thread.
 */
public class RxYoutube {

    /** The stream formats known by itag. */
    static final Map<String, Resolution> FORMATS = new HashMap<>();

    static {
        // Keyed by the itag string the page carries; an itag not listed here leaves
        // FmtStreamMap.resolution null.
        FORMATS.put("17", new Resolution("17", "144p", "3GP", "video/3gpp", ResolutionNote.LHD));
        FORMATS.put("36", new Resolution("36", "240p", "3GP", "video/3gpp", ResolutionNote.LHD));
        FORMATS.put("18", new Resolution("18", "360p", "MP4", "video/mp4", ResolutionNote.MHD));
        FORMATS.put("43", new Resolution("43", "360p", "WebM", "video/webm", ResolutionNote.MHD));
        FORMATS.put("22", new Resolution("22", "720p", "MP4", "video/mp4", ResolutionNote.HD));
    }

    public static void fetchYoutube(final String videoId, Action1<List<FmtStreamMap>> onResult,
                                    Action1<Throwable> onError) {
        // Made on the caller's thread but bound to the main looper, so onResult and onError run on
        // the main thread whichever thread calls fetchYoutube.
        final Handler main = new Handler(Looper.getMainLooper());
        Observable.fromCallable(new Callable<List<FmtStreamMap>>() {
            @Override
            public List<FmtStreamMap> call() throws Exception {
                String page = new Cache().getPage(NativeFunctions.yturl() + videoId);
                // A null page becomes an IOException, which reaches onError instead of handing
                // parse a null.
                if (page == null) throw new IOException("No reply for " + videoId);
                return parse(page);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                }))
                .subscribe(onResult, onError);
    }

    /** Reads entries separated by ',', each a query string such as "itag=18&type=..&url=..". */
    static List<FmtStreamMap> parse(String page) throws Exception {
        List<FmtStreamMap> streams = new ArrayList<>();
        for (String entry : page.trim().split(",")) {
            FmtStreamMap stream = new FmtStreamMap();
            for (String pair : entry.split("&")) {
                // A limit of 2 splits only at the first '=', so a value holding '=' stays whole; a
                // pair with no '=' gives one part and is skipped.
                String[] kv = pair.split("=", 2);
                if (kv.length < 2) continue;
                // URLDecoder throws on a malformed escape such as a stray '%', which ends the
                // whole parse and reaches onError.
                String value = URLDecoder.decode(kv[1], "UTF-8");
                if (kv[0].equals("itag")) stream.itag = value;
                else if (kv[0].equals("url")) stream.url = value;
            }
            // Entries without a url are dropped; a url with an unknown itag is kept with a null
            // resolution, so "itag=99&url=a" gives url "a" and resolution null.
            if (stream.url != null) {
                stream.resolution = FORMATS.get(stream.itag);
                streams.add(stream);
            }
        }
        return streams;
    }
}
