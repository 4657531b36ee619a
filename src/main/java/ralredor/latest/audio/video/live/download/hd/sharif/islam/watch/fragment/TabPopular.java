/*
 * Shows a paged list of popular results in a RecyclerView, loading each page with two requests
 * through GenericAsyncTask. onCreateView fetches the first page and adds a scroll listener that
 * asks for the next page, using MainActivity.nextPageToken, once the last rows come into view.
 * Each page reaches OnComplete twice, and the shared MainActivity.duration flag tells the calls
 * apart. The first call turns the raw rows in mData into display fields and requests durations
 * into mData2. The second copies those durations across and shows or refreshes the adapter.
 * shuffle swaps between the list and card adapters over the same mData.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.Interface.shuffle_adapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.CardViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.ListViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.GenericAsyncTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.ServiceData;

import org.json.JSONException;
import org.json.JSONObject;

public class TabPopular extends Fragment implements ServiceData,shuffle_adapter {
    /**
     * Static, so the rows are shared by every instance and readable from other classes;
     * onCreateView replaces both lists with empty ones.
     */
    public static ArrayList<HashMap<String, String>> mData;
    public static ArrayList<HashMap<String, String>> mData2;
    private static final String ARG_SECTION_NUMBER = "section_number";
    String init_url = PopUpTask.service_popular;
    /**
     * page counts completed pages: only page 1 creates an adapter, and later pages just notify it.
     */
    int page = 1, visibleItemCount, totalItemCount, firstVisibleItem;
    /**
     * Index of the first row in mData not yet parsed by OnComplete, so each page parses only the
     * rows appended since the last one.
     */
    public int total_size = 0;
    private RecyclerView.Adapter mAdapter;
    private DatabaseHandler db;
    /**
     * Row index that becomes an ad row: 3 first, then 24, 45 and so on, since each ad adds 21.
     */
    private int nextAdPosition = 3, visibleThreshold;
    private String durationurl = PopUpTask.service_duration, url;
    static RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * True while a page request is in flight; the scroll listener clears it once the item count
     * grows past previousTotal.
     */
    private boolean loading;
    private int previousTotal; // The total number of items in the dataset after the last load

    public static TabPopular newInstance(int sectionNumber) {
        TabPopular fragment = new TabPopular();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.tab_popular, container, false);
        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        db=new DatabaseHandler(getActivity());

        // Lists and counters are reset on each view creation, so a recreated view starts again at
        // page 1 with an empty dataset.
        mData = new ArrayList<HashMap<String, String>>();
        mData2 = new ArrayList<HashMap<String, String>>();

        total_size = 0;
        page = 1;
        visibleThreshold=0;
        previousTotal=0;
        // Starting as true means the first scroll after page 1 arrives only records its item
        // count, instead of sending a second request.
        loading=true;

        mRecyclerView.setHasFixedSize(true);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((MainActivity)getActivity()).Loader();
        HomeFragment.which_fragment="popular";
        url = init_url;
        // OnComplete then reads the rows this request adds to mData, with MainActivity.duration
        // still false.
        new GenericAsyncTask(getActivity(), this, 1, "home",mData).execute(url,"15");
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can start a load.
                if(dy > 0)
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Loads when the rows after the visible ones run out, e.g. total 15, visible
                    // 5, first visible 10: 15 - 5 = 10 <= 10 + 0, so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount)<=((firstVisibleItem) + visibleThreshold)){
                        loading = true;
                        // MainActivity.nextPageToken is set outside this class and selects which
                        // page the service returns.
                        url=init_url+"&pageToken="+MainActivity.nextPageToken;
                        ((MainActivity)getActivity()).Loader();
                        new GenericAsyncTask(getActivity(), TabPopular.this, 1,"home",mData).execute(url,"15");
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only a visible tab republishes its rows and rebuilds its adapter. shuffle receives the
        // inverse of change_list, so a true change_list picks CardViewAdapter, the same choice
        // OnComplete makes on page 1.
        if (isVisible()) {
            HomeFragment.which_fragment="popular";
            MainActivity.mData=mData;
            if(mData!=null && mData.size()>0) {
                shuffle(!MainActivity.change_list);
            }
        }
    }

    @Override
    public void OnComplete(boolean complete) throws JSONException  {
        if (complete) {
            // First pass parses the new results, second pass attaches their durations
            if (MainActivity.duration==false) {
                String video_ids="";
                // Rows before total_size were parsed on earlier pages; total_size grows by one per
                // row and ends equal to mData.size().
                for (int i = total_size; i < mData.size(); i++) {
                    HashMap<String, String> hm = mData.get(i);
                    String snippet = mData.get(i).get("snippet");
                    String id = mData.get(i).get("id");
                    // The id and snippet values hold JSON text; a missing key throws JSONException
                    // out of OnComplete before the duration request is sent.
                    JSONObject jsonObject = new JSONObject(id);
                    String kind = jsonObject.getString("kind");
                    String video_id;
                    // Playlist results keep their playlistId but stay out of video_ids, so only videos
                    // are asked for a duration.
                    if(kind.contains("playlist")){
                        video_id=jsonObject.getString("playlistId");
                    }
                    else{
                        video_id=jsonObject.getString("videoId");
                        // Each id is followed by a comma, so video_ids ends with a trailing comma, e.g.
                        // "a,b,".
                        video_ids+=video_id+",";
                    }
                    jsonObject = new JSONObject(snippet);
                    String title=jsonObject.getString("title");
                    String publishedAt = jsonObject.getString("publishedAt");
                    String thumbnails = jsonObject.getString("thumbnails");
                    jsonObject = new JSONObject(thumbnails);
                    thumbnails = jsonObject.getString("high");
                    jsonObject = new JSONObject(thumbnails);
                    String default_image = jsonObject.getString("url");
                    // With nextAdPosition at 3, row 3 becomes an ad and the next ad moves to row
                    // 24; since 21 is a multiple of 3, the modulo test holds for each later
                    // position too.
                    if(i==nextAdPosition && nextAdPosition % 3==0){
                        nextAdPosition+=21;
                        hm.put("view_type","add");
                    }else{
                        hm.put("view_type","0");
                    }
                    hm.put("default_image", default_image);
                    hm.put("video_id", video_id);
                    hm.put("publish_date", publishedAt);
                    hm.put("title", title);
                    hm.put("kind", kind);
                    mData.set(i, hm);
                    total_size++;
                }

                // Duration request for this page; its reply returns to OnComplete, which then
                // takes the branch below because the flag is set to true.
                new GenericAsyncTask(getActivity(), this, 1, "home",mData2).execute(durationurl+"id="+video_ids,"15");
                MainActivity.duration=true;
            }
            else{
                MainActivity.duration=false;
                // Each duration goes to the row of its video id, past playlists and earlier pages.
                for (int i = 0; i < mData2.size(); i++) {
                    String contentDetails = mData2.get(i).get("contentDetails");
                    JSONObject jsonObject = new JSONObject(contentDetails);
                    String duration=jsonObject.getString("duration");
                    // Matching is by id, so a row whose id has no entry in mData2, such as a
                    // playlist, gets no duration key.
                    for (HashMap<String, String> hm : mData)
                        if (mData2.get(i).get("id").equals(hm.get("video_id"))) hm.put("duration",duration);
                }

                MainActivity.mData = mData;
                // Page 1 installs an adapter chosen by change_list; later pages only notify it,
                // because it already holds the same mData list that grew in place.
                if(page==1) {
                    if (MainActivity.change_list) {
                        mAdapter = new CardViewAdapter(mData,0);
                        mRecyclerView.setAdapter(mAdapter);

                    } else {
                        mAdapter = new ListViewAdapter(mData,0);
                        mRecyclerView.setAdapter(mAdapter);

                    }
                }
                else{
                    mAdapter.notifyDataSetChanged();
                }

                MainActivity.mData=mData;
                // Counting pages here, after the durations arrive, makes page 1 the only page that
                // creates an adapter, even when the scroll listener requests more pages.
                page++;
                if(MainActivity.dialog!=null && MainActivity.dialog.isShowing()) {
                    MainActivity.dialog.dismiss();
                }
            }
        }
        else{
            // A failed duration request must not leave the next page read as durations.
            MainActivity.duration=false;
            ((MainActivity)getActivity()).showSnackBar("No Data Found...");
            MainActivity.dialog.dismiss();
        }
    }


    @Override
    public void shuffle(boolean list) {
        // true gives the list layout and false the card layout; both adapters wrap the same mData,
        // so the rows stay the same when the layout changes.
        if(list)
        {
            mAdapter = new ListViewAdapter(mData,0);
            mRecyclerView.setAdapter(mAdapter);

        }else
        {
            mAdapter = new CardViewAdapter(mData,0);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
