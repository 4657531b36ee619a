/*
 * Loads the singers from the server's naatkhawan.php with GenericAsyncTask, which fills mData and
 * reports back through OnComplete. The list is then shown with NaatkhawanAdapter. A tap stores
 * that singer's "name" in the static naatkhawan and swaps in NaatkhawanRalredorFragment, whose
 * tabs read that name.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.NaatkhawanAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.GenericAsyncTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;

/**
 * The singers from the server; a tap opens that singer's videos.
 */
public class NaatkhawanList extends Fragment implements ServiceData {

    /** The chosen singer's name, which the singer tabs search for. */
    public static String naatkhawan = "";
    /**
     * Final and filled in place by GenericAsyncTask, so the adapter and open() read the same list
     * the task wrote.
     */
    private final ArrayList<HashMap<String, String>> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_popular, container, false);
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Listeners are set as each row attaches, so any adapter's rows answer taps without the
        // adapter handling clicks.
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            public void onChildViewAttachedToWindow(View row) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getChildAdapterPosition gives -1 (NO_POSITION) for a row no longer
                        // bound, which open() ignores.
                        open(mRecyclerView.getChildAdapterPosition(v));
                    }
                });
            }

            public void onChildViewDetachedFromWindow(View row) {
            }
        });
        // Cleared before the new request, so a view made again does not keep the earlier load's
        // rows next to the new ones.
        mData.clear();
        new GenericAsyncTask(getActivity(), this, 0, null, mData)
                .execute(PopUpTask.Domain_Url + "naatkhawan.php", "15");
        return view;
    }

    @Override
    public void OnComplete(boolean status) {
        // On false only a snackbar is shown, and only while attached, since getActivity() is null
        // after the fragment detaches.
        if (status) {
            mRecyclerView.setAdapter(new NaatkhawanAdapter(mData));
        } else if (getActivity() != null) {
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");
        }
    }

    void open(int position) {
        if (position < 0) return;
        // Set before the replace so the singer tabs find the name as soon as they load.
        naatkhawan = mData.get(position).get("name");
        // commitAllowingStateLoss lets the tap go through even after the activity saved its state,
        // though the change may then be lost on restore.
        getActivity().getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, new NaatkhawanRalredorFragment(), MainActivity.CURRENT_TAG)
                .commitAllowingStateLoss();
    }
}
