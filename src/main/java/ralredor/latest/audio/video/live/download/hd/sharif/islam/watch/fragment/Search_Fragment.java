package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import androidx.fragment.app.Fragment;

/**
 * Search screen: the Latest and Popular search tabs, hosted as the home screen hosts its tabs.
 */
public class Search_Fragment extends HomeFragment {

    /** The search tab on screen, "latest" or "popular"; the tabs set it. */
    public static String which_fragment = "latest";

    @Override
    Fragment tab(int position) {
        return position == 0 ? new TabLatestSearch() : new TabPopularSearch();
    }

    @Override
    public void shuffle(boolean state) {
        if ("popular".equals(which_fragment)) new TabPopularSearch().shuffle(state);
        else new TabLatestSearch().shuffle(state);
    }
}
