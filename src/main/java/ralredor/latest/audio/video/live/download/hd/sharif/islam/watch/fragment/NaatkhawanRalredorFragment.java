package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import androidx.fragment.app.Fragment;

/**
 * The chosen singer's videos: the Latest and Popular tabs, hosted as the home screen hosts its
 * tabs.
 */
public class NaatkhawanRalredorFragment extends HomeFragment {

    /** The singer tab on screen, "latest" or "popular"; the tabs set it. */
    public static String which_fragment = "latest";

    @Override
    Fragment tab(int position) {
        return position == 0 ? new TabNaatKhawanLatest() : new TabNaatKhawanPopular();
    }

    @Override
    public void shuffle(boolean state) {
        if ("popular".equals(which_fragment)) new TabNaatKhawanPopular().shuffle(state);
        else new TabNaatKhawanLatest().shuffle(state);
    }
}
