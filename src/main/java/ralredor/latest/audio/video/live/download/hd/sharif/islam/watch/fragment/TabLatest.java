/*
 * Shows a paged list of video and playlist entries in a RecyclerView and keeps MainActivity.mData
 * pointing at the same list. GenericAsyncTask fetches each page into mData, and the result comes
 * back through OnComplete twice. The first pass turns the raw "id" and "snippet" JSON of the new
 * rows into flat fields and asks for durations into mData2. The second pass copies those durations
 * onto matching rows and shows or refreshes the adapter. MainActivity.duration tells the two
 * passes apart, so no page request may start while a duration request is pending.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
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

public class TabLatest extends Fragment  implements ServiceData,shuffle_adapter {
    /**
     * The fragment argument representing the section number for a
     * fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Address of the last page request. It starts as init_url and gets a pageToken appended for
     * each later page.
     */
    private String url;
    String init_url = PopUpTask.service;
    private String durationurl = PopUpTask.service_duration;
    /**
     * Counts completed pages. Only page 1 creates a new adapter; later pages just notify the
     * existing one.
     */
    int page = 1;
    /**
     * previousTotal is the item count seen when the last load finished. visibleThreshold is how
     * many rows before the end a new load starts; at 0, loading waits until the last row is
     * visible.
     */
    private int previousTotal, visibleThreshold;
    /**
     * True while a page is being fetched. It blocks further requests from the scroll listener
     * until the item count grows.
     */
    private boolean loading;

    private DatabaseHandler db;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Static, so it refers to the view of the most recently created instance.
     */
    static RecyclerView mRecyclerView;
    int visibleItemCount,firstVisibleItem, totalItemCount;
    private RecyclerView.Adapter mAdapter;

    public TabLatest() {
        // Required empty public constructor
    }
    public static TabLatest newInstance(int sectionNumber) {
        TabLatest fragment = new TabLatest();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static lists. mData holds the rows of all loaded pages, and mData2 receives the duration
     * results of each request.
     */
    public static ArrayList<HashMap<String,String>> mData,mData2;
    /**
     * Number of rows in mData already parsed, so OnComplete only processes rows added by the
     * latest page.
     */
    public int total_size=0;
    /**
     * Row index that gets the next ad marker. It moves by 21, giving 3, 24, 45 and so on.
     */
    private int nextAdPosition=3;//next position marked as an ad item
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        db = new DatabaseHandler(getActivity());
        // New lists on every view creation, so rows from an earlier view are dropped and
        // setMenuVisibility fetches page 1 again.
        mData = new ArrayList<>();
        mData2 = new ArrayList<>();
        total_size = 0;
        page = 1;
        previousTotal = 0;
        visibleThreshold = 0;
        // Starts true so the first scroll after the initial load only records the item count
        // instead of requesting a page.
        loading = true;
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        url = init_url;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can reach the end of the list.
                if (dy > 0)
                {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // Once the item count grows past previousTotal, the previous load has
                    // delivered rows, so a new one may start.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // load the next page when the end of the list is reached
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // Example: with 15 items, 5 visible and the first visible at 10, 15 - 5 =
                        // 10 <= 10 + 0, so the next page is requested.
                        loading = true;
                        // The token is read from MainActivity, which must already hold the one for
                        // the following page.
                        url = init_url + "&pageToken=" + MainActivity.nextPageToken;
                        ((MainActivity)getActivity()).Loader();
                        new GenericAsyncTask(getActivity(), TabLatest.this,
                                1, "home", mData).execute(new String[]{url, "15"});
                    }
                }
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_popular, container, false);
        return rootView;
    }

    /**
     * Used as the tab's visibility signal: it records this tab as current in HomeFragment and
     * shares its list with MainActivity.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        if (menuVisible) {
            HomeFragment.which_fragment = "latest";
            MainActivity.mData = mData;
            // An empty list means no page has loaded yet, so the first page is fetched. The null
            // check covers a call before onViewCreated.
            if (mData != null && mData.size() == 0) {
                ((MainActivity)getActivity()).Loader();
                new GenericAsyncTask(getActivity(), this,
                        1, "home", mData).execute(new String[]{url, "15"});
            }
            // A loaded list is rebound in the layout chosen by MainActivity.change_list. shuffle
            // gets its negation, so change_list true gives cards, matching the page 1 branch in
            // OnComplete.
            if (mData != null && mData.size() > 0) {
                shuffle(!MainActivity.change_list);
            }
        }
        super.setMenuVisibility(menuVisible);
    }

    /**
     * GenericAsyncTask calls this with value false when a request fails. JSON errors propagate to
     * the caller.
     */
    @Override
    public void OnComplete(boolean value) throws JSONException {
        if (value) {
            // First pass for a page: the duration flag is still false, so mData holds new search
            // rows.
            if (!MainActivity.duration)
            {
                String video_ids = "";

                JSONObject jsonObject;
                String default_image, video_id, title, publish_date, kind;

                // Starts at total_size so rows from earlier pages, already parsed, are skipped.
                for (int i = total_size; i < mData.size(); i++)
                {

                    HashMap<String, String> hashMap = mData.get(i);
                    String snippet = mData.get(i).get("snippet");//snippet
                    String id = mData.get(i).get("id");//id


                    JSONObject jsonObject2 = new JSONObject(id);
                    kind = jsonObject2.getString("kind");
                    // Playlist rows take their playlistId and are left out of video_ids, so they
                    // never get a duration.
                    if (kind.contains("playlist"))
                    {
                        video_id = jsonObject2.getString("playlistId");
                    } else {
                        video_id = jsonObject2.getString("videoId");
                        video_ids += video_id + ",";
                    }
                    jsonObject = new JSONObject(snippet);
                    title = jsonObject.getString("title");
                    publish_date = jsonObject.getString("publishedAt");


                    // The image comes from thumbnails.high.url. A row without a "high" entry
                    // throws JSONException and ends the loop.
                    String thumbnail = jsonObject.getString("thumbnails");

                    JSONObject jsonObject3 = new JSONObject(thumbnail);
                    thumbnail = jsonObject3.getString("high");
                    jsonObject3 = new JSONObject(thumbnail);
                    default_image = jsonObject3.getString("url");

                    // mark ad item positions
                    if (total_size == nextAdPosition && nextAdPosition % 3 == 0) {
                        nextAdPosition = nextAdPosition + 21;
                        hashMap.put("view_type", "add");
                    } else
                        hashMap.put("view_type", "0");

                    hashMap.put("default_image", default_image);
                    hashMap.put("video_id", video_id);
                    hashMap.put("publish_date", publish_date);
                    hashMap.put("title", title);
                    hashMap.put("kind", kind);


                    mData.set(i, hashMap);

                    total_size++;
                }

                // The ids form a comma list with a trailing comma, such as "a,b,". The reply fills
                // mData2 and arrives as a second OnComplete call.
                new GenericAsyncTask(getActivity(), this,
                        1, "home", mData2).execute(new String[]{durationurl + "id=" + video_ids, "15"});

                // From here the next successful OnComplete takes the duration branch instead of
                // parsing rows.
                MainActivity.duration = true;

            }
            else
            {
                MainActivity.duration = false;
                // Each duration goes to the row of its video id (playlists have none), and each map
                // is changed in place, so no set() is needed.
                for (int i = 0; i < mData2.size(); i++)
                {
                    String snippet = mData2.get(i).get("contentDetails");
                    JSONObject jsonObject3 = new JSONObject(snippet);
                    snippet = jsonObject3.getString("duration");
                    for (HashMap<String, String> hashMap : mData)
                        if (mData2.get(i).get("id").equals(hashMap.get("video_id"))) hashMap.put("duration", snippet);

                }
                MainActivity.mData=mData;

                // Page 1 needs a new adapter in the layout picked by change_list. Later pages
                // reuse it, because mData grew in place.
                if (page == 1) {
                    if (MainActivity.change_list)
                    {
                        mAdapter = new CardViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter = new ListViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else
                    mAdapter.notifyDataSetChanged();

                MainActivity.mData=mData;
                // The page counts as done only after its durations are applied.
                page++;

                // The dialog closes only after durations arrive, so it stays up across both
                // requests of a page.
                if (MainActivity.dialog!= null && MainActivity.dialog.isShowing())
                    MainActivity.dialog.dismiss();
            }
        } else {
            // A failed duration request must not leave the next page read as durations.
            MainActivity.duration = false;
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");

            MainActivity.dialog.dismiss();
        }
    }


    /**
     * Swaps the adapter over the same mData: true gives ListViewAdapter, false gives
     * CardViewAdapter.
     */
    @Override
    public void shuffle(boolean list) {
        if (list) {
            mAdapter = new ListViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = new CardViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
