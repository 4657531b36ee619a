/*
 * Builds the rows for one DatabaseHandler table and shows them with a list or card adapter; the
 * table is "favorite" here, and subclasses change it through table(). Each Contact is copied into
 * a map with the keys the adapters read, and the list is published to MainActivity.mData.
 * mRecyclerView and mData are static, so shuffle on any instance redraws the view made last.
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

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Interface.shuffle_adapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.CardViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.ListViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.Contact;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;

/**
 * The favorite videos, newest first, as card or list rows.
 */
public class FavoriteFragment extends Fragment implements shuffle_adapter {

    /**
     * Static and shared by every instance and subclass, so the screen made last is the one shuffle
     * acts on.
     */
    static RecyclerView mRecyclerView;
    static ArrayList<HashMap<String, String>> mData = new ArrayList<>();

    /** The DatabaseHandler table this screen lists. */
    String table() {
        return "favorite";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_popular, container, false);
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A fresh list on each view, so MainActivity.mData and the adapters get this view's rows
        // and not those handed to an earlier screen.
        mData = new ArrayList<>();
        for (Contact contact : new DatabaseHandler(getContext()).getAllContacts(table())) {
            HashMap<String, String> row = new HashMap<>();
            row.put("video_id", contact.get_vidid());
            // "video_id" and "id" both hold the video id; view_type "0" and kind "youtube#video"
            // are the same for every saved row.
            row.put("id", contact.get_vidid());
            row.put("title", contact.get_Title());
            row.put("default_image", contact.get_vidimage());
            row.put("publish_date", contact.get_date_view());
            row.put("duration", contact.get_duration());
            row.put("view_type", "0");
            row.put("kind", "youtube#video");
            String url = contact.get_vidurl();
            // A row saved without a source url plays from YouTube.
            row.put("url", url == null || url.trim().isEmpty() ? "https://www.youtube.com/embed/" + contact.get_vidid() : url);
            mData.add(row);
        }
        // Hands over the same list object, so MainActivity sees exactly the rows the adapter
        // shows.
        MainActivity.mData = mData;
        // change_list true gives shuffle(false) and card rows; false gives list rows.
        shuffle(!MainActivity.change_list);
        return view;
    }

    /** true shows list rows, false card rows. */
    @Override
    public void shuffle(boolean list) {
        // Needs onCreateView to have run on some instance first, since before that mRecyclerView
        // is null.
        mRecyclerView.setAdapter(list ? new ListViewAdapter(mData, 1) : new CardViewAdapter(mData, 1));
    }
}
