package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

/**
 * The videos watched, newest first, as card or list rows.
 */
public class RecentlyViewedFragment extends FavoriteFragment {

    @Override
    String table() {
        return "recentlyviews";
    }
}
