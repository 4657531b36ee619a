package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Interface.shuffle_adapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;

/**
 * Home screen: the Latest and Popular tabs. The chosen tab is put in place and then shown through
 * setMenuVisibility(true), where the tabs load their first page; only one tab is made at a time,
 * since the tabs share MainActivity's paging state.
 */
public class HomeFragment extends Fragment implements shuffle_adapter {

    /** The tab on screen, "latest" or "popular"; the tabs set it. */
    public static String which_fragment = "latest";
    public int total_size = 0;

    /** The tab at a position. */
    Fragment tab(int position) {
        return position == 0 ? new TabLatest() : new TabPopular();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        final TabLayout tabs = view.findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Latest"));
        tabs.addTab(tabs.newTab().setText("Popular"));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        view.post(new Runnable() {
            @Override
            public void run() {
                show(tabs.getSelectedTabPosition());
            }
        });
        return view;
    }

    void show(int position) {
        if (!isAdded()) return;
        Fragment tab = tab(position);
        getChildFragmentManager().beginTransaction().replace(R.id.tab_frame, tab).commitNow();
        tab.setMenuVisibility(true);
    }

    /** Called on a new instance: hands the toggle to the tab on screen, which keeps its list in statics. */
    @Override
    public void shuffle(boolean state) {
        if ("popular".equals(which_fragment)) new TabPopular().shuffle(state);
        else new TabLatest().shuffle(state);
    }
}
