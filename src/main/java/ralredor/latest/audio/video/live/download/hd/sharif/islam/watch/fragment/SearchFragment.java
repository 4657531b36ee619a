/*
 * Shows a searchable, endlessly scrolling list of video results. Each page is fetched through
 * GenericAsyncTask into the shared MainActivity.mData list, then the durations for that page are
 * fetched into mData2. OnComplete is called back for both requests and tells them apart by the
 * MainActivity.duration flag: the first pass turns raw id and snippet JSON into display fields and
 * collects video ids, and the second copies durations onto matching rows and attaches or refreshes
 * the adapter. Searches, the two filter buttons and scrolling to the end all reset or advance the
 * same paging state before starting a request. Typing more than two characters fetches
 * autocomplete suggestions into the search box's dropdown.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.IOException;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the callback interfaces whose methods OnComplete and shuffle are overridden below,
 * plus the click listener used by the two filter buttons.
 */
public class SearchFragment extends Fragment implements ServiceData, shuffle_adapter, View.OnClickListener {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so the reference is shared across instances; init reassigns it each time the view is
     * inflated.
     */
    static RecyclerView mRecyclerView;
    /**
     * Rows returned by the duration request; OnComplete matches each row's id against the video_id
     * of rows in MainActivity.mData.
     */
    public static ArrayList<HashMap<String, String>> mData2;
    int firstVisibleItem;
    Button BtnAll, BtnLong;
    DatabaseHandler db;
    ImageView searchBtn, clearBtn;
    RequestQueue requestQueue;
    int totalItemCount, visibleItemCount;
    private AutoCompleteTextView searchEditText;
    private RelativeLayout search_lay_out;
    /**
     * Base URL for paging; it starts as the popular feed and becomes PopUpTask.service after a
     * search, so scroll loads keep the current source.
     */
    String init_url = PopUpTask.service_popular;
    String autocomplete_url = "http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&client=firefox&q=";
    int page = 1;
    /**
     * Number of rows in MainActivity.mData already converted by OnComplete; the next pass starts
     * at this index so earlier pages are not parsed again.
     */
    public int total_size = 0;
    private ArrayAdapter<String> adapter;
    private String keyword = "";
    /**
     * Passed as the videoDuration query value; the filter buttons switch it between any and long.
     */
    String Duration = "any";

    private String mParam1;
    private String mParam2;

    /**
     * Extra rows of lookahead before the end; zero means the next page loads only when the last
     * row is visible.
     */
    private int visibleThreshold;
    /**
     * Item count seen when the last load finished; a larger count means new rows have arrived.
     */
    private int previousTotal;

    /**
     * True from a request's start until the item count grows, which blocks duplicate page loads.
     */
    private boolean loading;
    /**
     * Index of the next row to mark as an ad; it starts at 3 and steps by 21, so ads land at rows
     * 3, 24, 45 and so on.
     */
    private int nextAdPosition = 3;

    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Base URL for the duration lookup; OnComplete appends id= and the comma-separated video ids.
     */
    private String url, durationurl = PopUpTask.service_duration;

    private OnFragmentInteractionListener mListener;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance(String param1, String param2) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        requestQueue = Volley.newRequestQueue(getActivity());

        // The interstitial call is wrapped so any exception it throws does not stop the view from
        // being set up.
        try {
            MainActivity.intad.Show();
        } catch (Exception ex) {

        }
        // init must run first because textchanger and the listeners below use the views it looks
        // up.
        init(view);
        textchanger();
        db = new DatabaseHandler(getActivity());
        // Fresh lists are assigned before the first request because GenericAsyncTask receives the
        // current MainActivity.mData reference and fills that list.
        MainActivity.mData = new ArrayList<>();
        mData2 = new ArrayList<>();
        total_size = 0;
        visibleThreshold = 0;
        previousTotal = 0;
        // loading starts true so scroll events cannot request page two until the first page has
        // raised the item count.
        loading = true;

        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        url = init_url;

        ((MainActivity) getActivity()).Loader();
        new GenericAsyncTask(getActivity(), this, 0, "home", MainActivity.mData).execute(url, "15");

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change of scroll state re-enables the buttons that downward scrolling
                // disabled.
                setButtonsEnabled(true);
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                if (dy > 0) //check for scroll down
                {
                    setButtonsEnabled(false);
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // First scroll after page one: previousTotal is 0 and totalItemCount is 15, so
                    // loading clears and previousTotal becomes 15. It stays clear until the next
                    // load starts.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // With a threshold of 0 this fires once the last row shows, e.g. total 15,
                    // visible 5 and first visible 10 gives 10 <= 10.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached
                        loading = true;


                        ((MainActivity) getActivity()).Loader();

                        // The next page reuses the base URL, keyword and duration plus the stored
                        // MainActivity.nextPageToken. Uri.encode keeps spaces, which the next line
                        // turns into plus signs, so a b&c becomes a+b%26c.
                        url = init_url + "+" + Uri.encode(keyword, " ") + "&videoDuration=" + Duration + "&pageToken=" + MainActivity.nextPageToken;
                        url = url.replaceAll(" ", "+");

                        new GenericAsyncTask(getActivity(), SearchFragment.this, 0, "home", MainActivity.mData).execute(url, "15");

                    }

                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyword = searchEditText.getText().toString();
                // Only leading whitespace is stripped here; the trim check below also rejects text
                // made entirely of spaces, such as the single space the clear button leaves.
                keyword = keyword.replaceAll("^\\s+", "");

                if ((keyword.equalsIgnoreCase("")) || (keyword.trim().length() == 0)) {
                    Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();
                } else {
                    // Paging state, ad positions and both lists are reset so the new results start
                    // at page one and row zero.
                    visibleThreshold = 0;
                    previousTotal = 0;
                    total_size = 0;
                    loading = true;
                    page = 1;
                    nextAdPosition = 3;
                    // Only the search button records history; the keyboard search action below
                    // does not.
                    db.addSearchHistory(keyword);
                    mData2.clear();
                    mData2 = new ArrayList<>();
                    MainActivity.mData.clear();
                    MainActivity.mData = new ArrayList<>();
                    // Searches switch the base URL to PopUpTask.service, which later scroll pages
                    // also use.
                    init_url = PopUpTask.service;
                    url = init_url + "+" + Uri.encode(keyword, " ") + "&videoDuration=" + Duration;
                    url = url.replaceAll(" ", "+");

                    ((MainActivity) getActivity()).Loader();

                    new GenericAsyncTask(getActivity(), SearchFragment.this, 0, "home", MainActivity.mData).execute(url, "15");

                    // Hide the Keypad
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves a single space rather than empty text; the length check in the text
                // watcher keeps this from fetching suggestions.
                searchEditText.setText(" ");
                keyword = "";
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; other editor actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEditText.getText().toString();
                    keyword = keyword.replaceAll("^\\s+", "");

                    if ((keyword.equalsIgnoreCase("")) || (keyword.trim().length() == 0)) {
                        Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();
                    } else {
                        visibleThreshold = 0;
                        previousTotal = 0;
                        total_size = 0;
                        loading = true;
                        page = 1;
                        nextAdPosition = 3;
                        mData2.clear();
                        mData2 = new ArrayList<>();
                        MainActivity.mData.clear();
                        MainActivity.mData = new ArrayList<>();
                        init_url = PopUpTask.service;
                        url = init_url + "+" + Uri.encode(keyword, " ") + "&videoDuration=" + Duration;
                        url = url.replaceAll(" ", "+");

                        // The buttons stay disabled until the duration pass of OnComplete
                        // re-enables them.
                        setButtonsEnabled(false);

                        ((MainActivity) getActivity()).Loader();

                        // Unlike the search button path, this request passes 1 as the third
                        // argument.
                        new GenericAsyncTask(getActivity(), SearchFragment.this, 1, "home", MainActivity.mData).execute(url, "15");

                        // Hide the Keypad
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    handled = true;
                }
                return handled;
            }
        });

        return view;
    }

    /**
     * Turns the two filter buttons and MainActivity's shuffle control on or off together.
     */
    private void setButtonsEnabled(boolean enabled) {

        BtnAll.setEnabled(enabled);
        BtnLong.setEnabled(enabled);
        MainActivity.mShuffle.setEnabled(enabled);

    }

    void textchanger() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence query, int start, int before, int count) {
                // Suggestions are fetched on every change once the text is longer than two
                // characters, so abc triggers a request and ab does not.
                if (query.length() > 2) {
                    getData();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    private void getData() {
        String query = searchEditText.getText().toString();
        // The query is prefixed with a fixed term and spaces become %20, so a query of a b ends in
        // %20a%20b.
        String Auto_url = (autocomplete_url + "naat " + Uri.encode(query, " ")).replaceAll(" ", "%20");
        class RetrieveFeedTask extends AsyncTask<String, Void, String> {
            String response;
            private Exception exception;

            /**
             * Runs off the main thread; on an IOException the trace is printed and the response
             * field, still null in this new task, is returned.
             */
            protected String doInBackground(String... urls) {
                try {
                    DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
                    HttpGet httpGet = new HttpGet(Auto_url);
                    httpGet.setHeader("Content-Type", "text/plain; charset=utf-8");
                    httpGet.setHeader("Expect", "100-continue");
                    HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    response = EntityUtils.toString(httpEntity);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return response;
            }

            /**
             * Back on the main thread; any parse failure is printed and the dropdown keeps its
             * previous suggestions.
             */
            protected void onPostExecute(String Response) {
                try {
                    parseAutoComplete(Response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        new RetrieveFeedTask().execute(autocomplete_url);

    }

    void parseAutoComplete(String response) throws Exception {
        String suggestion;
        JSONArray jsonArray = new JSONArray(response);
        // The response is a JSON array whose second element holds the suggestion strings.
        JSONArray suggestions = (JSONArray) jsonArray.get(1);
        ArrayList<String> stringArrayList = new ArrayList<>();
        for (int l = 0; l < suggestions.length(); l++) {
            suggestion = suggestions.get(l).toString();
            // A fixed phrase is removed from each suggestion before it is shown.
            suggestion = suggestion.replace("punjabi stage drama ", "");
            stringArrayList.add(l, suggestion);
        }

        // A new adapter replaces the previous one on each response.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.searchview, stringArrayList);
        searchEditText.setAdapter(adapter);

    }

    private void init(View view) {
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        search_lay_out = view.findViewById(R.id.search_layout);
        searchBtn = view.findViewById(R.id.search_btn);
        clearBtn = view.findViewById(R.id.clear_btn);
        searchEditText = view.findViewById(R.id.search_edit_text);
        BtnAll = view.findViewById(R.id.all_btn);
        BtnLong = view.findViewById(R.id.dramas_btn);

        // Both filter buttons route to this fragment's onClick, which tells them apart by view id.
        BtnAll.setOnClickListener(this);
        BtnLong.setOnClickListener(this);
    }

    public void onButtonPressed(Uri uri) {
        // The URI is forwarded only when a listener is set.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared so the detached fragment holds no activity callback.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Shows or hides the search bar layout.
     */
    public void search_Videos(boolean show) {
        if (show) {
            search_lay_out.setVisibility(View.VISIBLE);

        } else {
            search_lay_out.setVisibility(View.GONE);

        }
    }

    @Override
    public void OnComplete(boolean flag) throws JSONException {
        if (flag) {
            // A false flag means this callback carries search results; the flag is set at the end
            // so the next callback is read as durations.
            if (MainActivity.duration == false) {

                JSONObject jSnipObject, jIdObject, thumbObj;
                JSONObject high;
                String title, snippet, imageUrl, video_ids = "";
                String publish_date, id, kind;
                HashMap<String, String> map;
                // Starts at total_size so only rows added by this page are parsed. After a 15-row
                // first page, total_size is 15 and the second page parses from row 15.
                for (int i = total_size; i < MainActivity.mData.size(); i++) {

                    map = MainActivity.mData.get(i);
                    snippet = MainActivity.mData.get(i).get("snippet");

                    id = MainActivity.mData.get(i).get("id");
                    jIdObject = new JSONObject(id);
                    kind = jIdObject.getString("kind");
                    // Playlist results take their playlistId and stay out of the duration lookup;
                    // only videos add their id to the comma-separated list.
                    if (kind.contains("playlist")) {
                        id = jIdObject.getString("playlistId");
                    } else {
                        id = jIdObject.getString("videoId");
                        video_ids = video_ids + id + ",";
                    }

                    jSnipObject = new JSONObject(snippet);

                    title = jSnipObject.getString("title");

                    publish_date = jSnipObject.getString("publishedAt");

                    thumbObj = new JSONObject(jSnipObject.getString("thumbnails"));
                    high = new JSONObject(thumbObj.getString("high"));
                    imageUrl = high.getString("url");

                    // The modulo check holds for every position reached, since 3 plus multiples of
                    // 21 stays divisible by 3. Row 3 becomes an ad, and the next ad is row 24.
                    if ((i == nextAdPosition) && (nextAdPosition % 3 == 0)) {
                        nextAdPosition += 21;
                        map.put("view_type", "add");

                    } else {
                        map.put("view_type", "0");
                    }

                    // The parsed fields go into the same map the adapters read.
                    map.put("default_image", imageUrl);
                    map.put("video_id", id);
                    map.put("publish_date", publish_date);
                    map.put("title", title);
                    map.put("kind", kind);

                    total_size++;
                }
                // The duration request fills mData2 from the ids collected above, e.g. id=a,b,
                // with the trailing comma as built.
                new GenericAsyncTask(getActivity(), this, 0, "home", mData2).execute(durationurl + "id=" + video_ids, "15");
                MainActivity.duration = true;
            } else {
                // Second callback: the flag is reset so the next page's results are parsed as
                // search results.
                MainActivity.duration = false;

                // Each duration goes to the row of its video id, past playlists and earlier pages.
                for (int i = 0; i < mData2.size(); i++) {
                    // Each row's contentDetails is a JSON string; its duration field is copied as
                    // given.
                    String duration = mData2.get(i).get("contentDetails");
                    JSONObject contentDetails = new JSONObject(duration);
                    duration = contentDetails.getString("duration");
                    for (HashMap<String, String> map : MainActivity.mData)
                        if (mData2.get(i).get("id").equals(map.get("video_id"))) map.put("duration", duration);
                }

                if (MainActivity.dialog != null && MainActivity.dialog.isShowing()) {
                    MainActivity.dialog.dismiss();
                }
                // Page one attaches a new adapter chosen by MainActivity.change_list, where true
                // gives cards. Later pages only notify the existing adapter, which reads the same
                // list.
                if (page == 1) {

                    if (MainActivity.change_list) {
                        mAdapter = new CardViewAdapter(MainActivity.mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter = new ListViewAdapter(MainActivity.mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                setButtonsEnabled(true);
                // page advances only after the durations arrive, so it stays 1 until the first
                // complete load.
                page++;
            }
        } else {
            // A failed duration request must not leave the next page read as durations.
            MainActivity.duration = false;
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");

            // The list is swapped for an empty one only when loading is false; otherwise the rows
            // already shown are kept.
            if (loading == false) {
                MainActivity.mData = new ArrayList<>();
            }
            // The adapter is rebuilt over whichever list remains so the view reflects it.
            if (MainActivity.change_list) {
                mAdapter = new CardViewAdapter(MainActivity.mData, 0);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // card
            } else {
                mAdapter = new ListViewAdapter(MainActivity.mData, 0);
                mRecyclerView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                // list
            }
            MainActivity.dialog.dismiss();


        }
    }

    @Override
    public void shuffle(boolean list) {
        // True selects the list layout and false the card layout, the reverse of how change_list
        // maps in OnComplete.
        if (list) {
            mAdapter = new ListViewAdapter(MainActivity.mData, 0);
            mRecyclerView.setAdapter(mAdapter);
            // list
        } else {
            mAdapter = new CardViewAdapter(MainActivity.mData, 0);
            mRecyclerView.setAdapter(mAdapter);
            // card
        }
    }

    @Override
    public void onClick(View v) {


        // All button: clears paging and both lists, sets the duration to any and reloads from the
        // popular feed, appending the keyword when there is one.
        if (v.getId() == R.id.all_btn) {
            BtnAll.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            BtnLong.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

            setButtonsEnabled(false);
            page = 1;
            nextAdPosition = 3;
            visibleThreshold = 0;
            previousTotal = 0;
            total_size = 0;
            loading = true;
            // nextPageToken is cleared so scroll loads start from the first page of the new
            // source.
            MainActivity.nextPageToken = "";
            Duration = "any";
            mData2.clear();
            mAdapter.notifyDataSetChanged();
            mData2 = new ArrayList<>();
            MainActivity.mData.clear();
            MainActivity.mData = new ArrayList<>();

            // With a keyword of a b, init_url becomes the popular base plus +a+b.
            if (keyword.equalsIgnoreCase("")) {
                init_url = PopUpTask.service_popular;
                init_url = init_url.replaceAll(" ", "+");
            } else {

                init_url = PopUpTask.service_popular + "+" + Uri.encode(keyword, " ");
                init_url = init_url.replaceAll(" ", "+");
            }
            url = init_url;
            ((MainActivity) getActivity()).Loader();
            new GenericAsyncTask(getActivity(), this, 0, "home", MainActivity.mData).execute(url, "15");

        }
        // Long button: same reset, but with duration long and the PopUpTask.service base. init_url
        // is kept without the keyword, and scroll loads add the keyword back.
        if (v.getId() == R.id.dramas_btn) {
            BtnAll.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            BtnLong.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
            page = 1;
            nextAdPosition = 3;
            visibleThreshold = 0;
            previousTotal = 0;
            total_size = 0;
            loading = true;
            MainActivity.nextPageToken = "";
            Duration = "long";
            mData2.clear();
            mAdapter.notifyDataSetChanged();
            mData2 = new ArrayList<>();
            MainActivity.mData.clear();
            MainActivity.mData = new ArrayList<>();

            init_url = PopUpTask.service;

            if (keyword.equalsIgnoreCase("")) {
                url = init_url.replaceAll(" ", "+");
            } else {
                url = init_url + "+" + Uri.encode(keyword, " ");
                url = url.replaceAll(" ", "+");
            }

            ((MainActivity) getActivity()).Loader();
            new GenericAsyncTask(getActivity(), this, 0, "home", MainActivity.mData).execute(url, "15");
            // Here the buttons are disabled after the request starts, whereas the All button
            // disables them before.
            setButtonsEnabled(false);
        }
    }
}
