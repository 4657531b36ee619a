/*
 * Shows a paged feed of one reciter's popular videos in a RecyclerView, as list or card rows. The
 * first search request starts as soon as the view is built, and the scroll listener asks for later
 * pages with MainActivity.nextPageToken. Each page is answered twice through OnComplete. First the
 * search rows land in mData and are parsed. Then a duration request for their video ids fills
 * mData2, whose durations are copied onto the rows before the adapter is set or refreshed.
 * MainActivity.duration, a static flag that both tabs use, records which reply is due next.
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

public class TabNaatKhawanPopular extends Fragment implements ServiceData, shuffle_adapter {
    private static final String ARG_SECTION_NUMBER = "section_number";
    static RecyclerView mRecyclerView;
    /**
     * These are static, so all instances share them and each onCreateView replaces them. mData
     * holds the parsed search rows and mData2 holds the duration rows of the current page.
     */
    public static ArrayList<HashMap<String, String>> mData, mData2;
    int firstVisibleItem, visibleItemCount, totalItemCount;
    String init_url = PopUpTask.service_popular, url;
    /**
     * Counts finished page pairs. Page 1 is the only one that creates an adapter.
     */
    int page = 1;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Set when a page is requested, and cleared once the item count passes previousTotal. This
     * keeps one page request pending at a time.
     */
    private boolean loading;
    private int visibleThreshold;
    private int previousTotal;
    private DatabaseHandler db;
    /**
     * total_size marks where the next page's unparsed rows begin. nextAdPosition is the next row
     * index to be marked as an ad, and it carries over across rebuilt views.
     */
    public int total_size = 0;private int nextAdPosition=3;
    private String durationurl = PopUpTask.service_duration;

    /**
     * Stores the section number in the arguments bundle so the fragment can be re-created with it.
     */
    public static TabNaatKhawanPopular newInstance(int sectionNumber) {
        TabNaatKhawanPopular fragment = new TabNaatKhawanPopular();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the lists and paging state, shows the loader, and fetches page one at once. Because
     * of this, setMenuVisibility never has to start the first request here.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_popular, container, false);

        mRecyclerView = rootView.findViewById(R.id.my_recycler_view);
        db = new DatabaseHandler(getActivity());
        mData = new ArrayList<HashMap<String, String>>();
        mData2 = new ArrayList<HashMap<String, String>>();
        MainActivity.mnaatkhawn.setVisibility(View.VISIBLE);
        MainActivity.mShuffle.setVisibility(View.VISIBLE);
        total_size = 0;
        page = 1;
        visibleThreshold = 0;
        previousTotal = 0;
        loading = true;
        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ((MainActivity) getActivity()).Loader();
        // Appends the reciter name in percent-encoded quotes to the popular query, then replaces
        // spaces with + to keep the name one value.
        init_url = PopUpTask.service_popular + "%22+" + NaatkhawanList.naatkhawan + "%22";
        init_url = init_url.replaceAll(" ", "+");
        new GenericAsyncTask(getActivity(), TabNaatKhawanPopular.this, 1, "home", mData)
                .execute(new String[]{init_url, "15"});
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls are ignored.
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // The pending page counts as delivered once the item count grows beyond the
                    // total recorded at the last request.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // visibleThreshold is 0, so loading starts when the last row is visible. For
                    // example, 30 items with 6 visible and the first visible at 24 gives 24 <= 24.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        loading = true;
                        // The next page is the same query plus MainActivity.nextPageToken, with
                        // any spaces sent as %20.
                        url = init_url + "&pageToken=" + MainActivity.nextPageToken;
                        url = url.replaceAll(" ", "%20");
                        ((MainActivity) getActivity()).Loader();
                        new GenericAsyncTask(getActivity(), TabNaatKhawanPopular.this, 1, "home", mData)
                                .execute(new String[]{url, "15"});
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Uses isVisible() rather than the menuVisible argument, so it acts only once the view is
     * attached and showing. It only re-points MainActivity.mData and rebuilds the adapter, and
     * never fetches.
     */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);

        if (isVisible()) {
            NaatkhawanRalredorFragment.which_fragment = "popular";
            MainActivity.mData = mData;
            // Skipped while the lists are not yet made or still empty.
            if (mData != null && mData.size() > 0) {
                shuffle(!MainActivity.change_list);
            }
        }
    }

    /**
     * One call per reply: the search reply when MainActivity.duration is false, and the duration
     * reply when it is true.
     */
    @Override
    public void OnComplete(boolean status) throws JSONException {
        if (status) {

            if (!MainActivity.duration) {


                String video_ids = "";

                // Starts at total_size so earlier pages are not parsed again. After pages of 15
                // and 15, total_size is 30.
                for (int i = total_size; i < mData.size(); i++) {

                    HashMap<String, String> map = mData.get(i);
                    String snippet = mData.get(i).get("snippet");

                    /* Get the id object of the item */
                    String id = mData.get(i).get("id");

                    JSONObject json2 = new JSONObject(id);

                    String kind = json2.getString("kind");
                    String video_id;
                    // Playlists keep their playlist id as video_id and are not added to the
                    // duration ids.
                    if (kind.contains("playlist")) {
                        video_id = json2.getString("playlistId");
                    } else {
                        video_id = json2.getString("videoId");
                        // Builds a comma-terminated id list, for example "x,y,".
                        video_ids += video_id + ",";
                    }

                    JSONObject json = new JSONObject(snippet);

                /* Get title */
                    String title = json.getString("title");

                /* Get publish date */
                    String publish_date = json.getString("publishedAt");

                /* Get thumbnails */
                    String thumbnails = json.getString("thumbnails");

                /* Get the high-resolution thumbnail */
                    JSONObject thumbnailsObject = new JSONObject(thumbnails);
                    JSONObject high = new JSONObject(thumbnailsObject.getString("high"));

                /* Get url of thumbnail */
                    String default_image = high.getString("url");

                    // Marks an ad slot at index 3 and every 21 items after it
                    if (i == nextAdPosition && nextAdPosition%3== 0) {
                        // Ad rows fall at indices 3, 24, 45 and so on. nextAdPosition persists
                        // across pages, so the spacing continues over page boundaries.
                        nextAdPosition = nextAdPosition + 21;
                        map.put("view_type", "add");
                    }
                    else
                        map.put("view_type", "0");

                    map.put("default_image", default_image);
                    map.put("video_id", video_id);
                    map.put("publish_date", publish_date);
                    map.put("title", title);
                    map.put("kind", kind);
                    mData.set(i, map);
                    total_size++;
                }
                // Asks for this page's durations into mData2. Setting the flag afterwards makes
                // the next reply be read as durations.
                new GenericAsyncTask(getActivity(), TabNaatKhawanPopular.this, 1, "home", mData2).execute(new String[]{durationurl+"id="+video_ids, "15"});
                MainActivity.duration = true;
            } else {

                MainActivity.duration = false;
                // Each duration goes to the row of its video id, past playlists and earlier pages.
                for(int i=0; i<mData2.size(); i++)
                {
                    String contentDetails = mData2.get(i).get("contentDetails");

                    JSONObject json2 = new JSONObject(contentDetails);

                /* Get duration */
                    String duration = json2.getString("duration");
                    // Compares each duration's id with every row's video_id. Rows that find no
                    // match, including playlists, keep no duration entry.
                    for (HashMap<String, String> map : mData)
                        if (mData2.get(i).get("id").equals(map.get("video_id"))) map.put("duration", duration);
                }
                MainActivity.mData = mData;
                // The first page builds the adapter, cards when MainActivity.change_list is true
                // and list rows otherwise. Later pages notify the existing adapter, which already
                // holds mData.
                if (page == 1) {

                    if (MainActivity.change_list) {
                        mAdapter = new CardViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter = new ListViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }

                MainActivity.mData = mData;

                // Incremented only after the duration reply, so a page counts as loaded only once
                // both replies are in.
                page++;
                if (MainActivity.dialog != null && MainActivity.dialog.isShowing())
                    MainActivity.dialog.dismiss();
            }
        } else {
            // A failed duration request must not leave the next page read as durations.
            MainActivity.duration = false;
            MainActivity.dialog.dismiss();
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");
        }
    }

    /**
     * Replaces the adapter over mData: true gives list rows and false gives cards. Callers pass
     * !change_list so the layout agrees with OnComplete's choice.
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
