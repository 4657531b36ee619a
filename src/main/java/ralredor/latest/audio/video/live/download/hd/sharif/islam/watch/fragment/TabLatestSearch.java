/*
 * A search tab that fetches video results for a typed keyword, shows them in a RecyclerView, and
 * loads more as the user scrolls. Typing more than two characters fetches suggestions for the
 * dropdown. The search button and the keyboard's search action both reset paging, save the keyword
 * to search history and start a GenericAsyncTask that fills mData. Each page then comes back to
 * OnComplete twice, switched by MainActivity.duration: the first call turns raw JSON rows into
 * display fields and asks for durations, and the second merges those durations and shows the list.
 * Row data is shared with MainActivity through its static mData.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Latest search tab: The fragment class
 */
public class TabLatestSearch extends Fragment implements ServiceData, shuffle_adapter {

    /**
     * mData holds the result rows: raw JSON strings under "snippet" and "id", later joined by
     * display fields. mData2 receives the duration replies. Both are static, and a new search
     * replaces them with fresh lists.
     */
    public static ArrayList<HashMap<String, String>> mData, mData2;
    static RecyclerView mRecyclerView;
    ImageView searchBtn, clearBtn;
    /**
     * Filled by the scroll listener on each downward scroll and used only by its load-more test.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;
    String init_url = PopUpTask.service;
    /**
     * Page 1 makes the duration pass build a new adapter; later pages only notify the existing
     * one.
     */
    int page = 1;
    /**
     * Count of mData rows already converted. OnComplete starts from here so earlier pages are not
     * parsed again, and it doubles as the row index for ad placement.
     */
    public int total_size = 0;
    private int nextAdPosition = 3;
    /**
     * loading blocks further page requests until the list has grown past previousTotal. With
     * visibleThreshold at 0, loading starts only once the last row is on screen.
     */
    private boolean loading;
    private int visibleThreshold, previousTotal;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private String url;
    private DatabaseHandler db;
    private String durationurl = PopUpTask.service_duration;
    private String keyword = "";
    private AutoCompleteTextView searchEditText;
    private ArrayAdapter<String> adapter;
    /**
     * The reply is a JSON array whose second element holds the suggestion strings;
     * parseAutoComplete reads it.
     */
    String autocomplete_url = "http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&client=firefox&q=";
    private RelativeLayout search_lay_out;

    /**
     * On view created
     **/
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init must run first because textchanger and the listeners below use the views it looks
        // up.
        init(view);
        textchanger();

        // Recycler view, Layout Manager, Database Handler, Array List initializing
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        db = new DatabaseHandler(getActivity());
        mData = new ArrayList<>();
        mData2 = new ArrayList<>();

        // Resetting paging here makes the first reply count as page 1 and treats any list growth
        // as a finished load.
        total_size = 0;
        visibleThreshold = 0;
        previousTotal = 0;
        loading = true;

        mRecyclerView.setHasFixedSize(true);
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ((MainActivity) getActivity()).Loader();
        // Before any search, url is the bare service URL, so the first load in setMenuVisibility
        // requests it without a keyword.
        url = init_url;

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls can trigger a load; upward scrolls and the zero-offset
                // layout callback are ignored.
                if (dy > 0) {

                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // A load counts as finished only once the adapter reports more items than
                    // before the request.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }

                    // Example: 20 items, 5 on screen, first visible at 15: 20 - 5 = 15 <= 15 + 0,
                    // so the next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

                        loading = true;

                        ((MainActivity) getActivity()).Loader();
                        // Spaces stay unencoded at first, then turn into "+": "sufi kalam" gives
                        // "...+sufi+kalam&pageToken=...". The token comes from
                        // MainActivity.nextPageToken.
                        url = init_url + "+" + Uri.encode(keyword, " ") + "&pageToken=" + MainActivity.nextPageToken;
                        url = url.replaceAll(" ", "+");
                        // The list handed over is MainActivity.mData, which setMenuVisibility and
                        // OnComplete point at this tab's mData.
                        new GenericAsyncTask(getActivity(),
                                TabLatestSearch.this,
                                0,
                                "home",
                                MainActivity.mData)
                                .execute(new String[]{url, "15"});
                    }
                }
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leading whitespace and every "naat" are stripped, so input of just "naat" or
                // spaces is rejected by the check below.
                keyword = searchEditText.getText().toString();
                keyword = keyword.replaceAll("^\\s+", "");
                keyword = keyword.replace("naat", "");
                if (keyword.equalsIgnoreCase("") || keyword.trim().length() == 0)
                    Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();
                else {
                    // A new search restarts paging, page numbering and ad placement, so the first
                    // reply builds a fresh adapter.
                    visibleThreshold = 0;
                    previousTotal = 0;
                    total_size = 0;
                    loading = true;
                    page = 1;
                    nextAdPosition = 3;
                    // The keyword is saved to history before the request, whether or not it later
                    // returns data.
                    db.addSearchHistory(keyword);
                    // Clearing first also empties the old list for anything still holding it, such
                    // as MainActivity.mData, before a new list takes its place.
                    mData2.clear();
                    mData2 = new ArrayList<>();
                    mData.clear();
                    mData = new ArrayList<>();
                    init_url = PopUpTask.service;
                    // The first page of a search carries no pageToken; later pages add it in the
                    // scroll listener.
                    url = init_url + "+" + Uri.encode(keyword, " ");
                    url = url.replaceAll(" ", "+");
                    ((MainActivity) getActivity()).Loader();
                    new GenericAsyncTask(getActivity(),
                            TabLatestSearch.this,
                            1,
                            "home",
                            mData)
                            .execute(new String[]{url, "15"});
                    // Hides the keyboard once the request has started.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A single space has length 1, so it does not fetch suggestions, and searching on
                // it is rejected as blank.
                searchEditText.setText(" ");
                keyword = "";
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to default handling. The body repeats the search button's steps.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    keyword = searchEditText.getText().toString();
                    keyword = keyword.replaceAll("^\\s+", "");
                    keyword = keyword.replace("naat", "");
                    if (keyword.equalsIgnoreCase("") || keyword.trim().length() == 0)
                        Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();
                    else {
                        visibleThreshold = 0;
                        previousTotal = 0;
                        total_size = 0;
                        loading = true;
                        page = 1;
                        nextAdPosition = 3;
                        db.addSearchHistory(keyword);
                        mData2.clear();
                        mData2 = new ArrayList<>();
                        mData.clear();
                        mData = new ArrayList<>();
                        init_url = PopUpTask.service;
                        url = init_url + "+" + Uri.encode(keyword, " ");
                        url = url.replaceAll(" ", "+");
                        ((MainActivity) getActivity()).Loader();
                        new GenericAsyncTask(getActivity(),
                                TabLatestSearch.this,
                                1,
                                "home",
                                mData)
                                .execute(new String[]{url, "15"});
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    void textchanger() {
        // Each change longer than two characters starts its own suggestion request, and each reply
        // replaces the dropdown's adapter.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fetch suggestions once more than two characters are typed
                if (s.length() > 2) {
                    getData();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void getData() {

        // "naat" is removed from the input and then put back once as a prefix: "qawali" becomes
        // "&q=naat%20qawali". Spaces become %20 after encoding.
        String searchStr = searchEditText.getText().toString().replace("naat", "");
        final String Auto_url = (autocomplete_url + "naat " + Uri.encode(searchStr, " ")).replaceAll(" ", "%20");

        // Local task class, so it reads Auto_url from the enclosing call and ignores the URLs
        // passed to execute.
        class RetrieveFeedTask extends AsyncTask<String, Void, String> {

            private Exception exception;
            String response;

            protected String doInBackground(String... urls) {


                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpGet request = new HttpGet(Auto_url);
                    request.setHeader("Content-Type", "text/plain; charset=utf-8");
                    request.setHeader("Expect", "100-continue");
                    // If the request throws IOException, response stays null and null reaches
                    // onPostExecute, where whatever parseAutoComplete throws is caught.
                    HttpResponse response = httpclient.execute(request);
                    // Get the response
                    HttpEntity entity = response.getEntity();
                    this.response = EntityUtils.toString(entity);

                } catch (IOException e) {
                    // writing exception to log
                    e.printStackTrace();
                }

                return this.response;
            }


            protected void onPostExecute(String result) {
                try {
                    // onPostExecute runs on the UI thread, so parseAutoComplete may set the view's
                    // adapter here.
                    parseAutoComplete(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        new RetrieveFeedTask().execute(autocomplete_url);
    }

    void parseAutoComplete(String result) throws Exception {
        // Malformed JSON, or a second element that is not an array, throws here, and the caller
        // catches it.
        JSONArray reply = new JSONArray(result);
        JSONArray suggestions = (JSONArray) reply.get(1);

        // Suggestions are the second element of the response
        ArrayList<String> list = new ArrayList<String>();

        for (int i = 0; i < suggestions.length(); i++) {
            // A fixed phrase is removed from each suggestion before display; the order is kept.
            list.add(i, suggestions.get(i).toString().replace("punjabi stage drama ", ""));
        }
        // A new adapter each time discards the previous suggestions.
        adapter = new ArrayAdapter<>(getActivity(), R.layout.searchview, list);
        searchEditText.setAdapter(adapter);
    }

    private void init(View view) {
        search_lay_out = view.findViewById(R.id.search_layout);
        searchBtn = view.findViewById(R.id.search_btn);
        clearBtn = view.findViewById(R.id.clear_btn);
        searchEditText = view.findViewById(R.id.search_edit_text);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework attaches the returned view to
        // container itself.
        return inflater.inflate(R.layout.tab_popular_seach, container, false);
    }

    /**
     * On view changed, take action
     **/
    @Override
    public void setMenuVisibility(final boolean visible) {
        // When the tab becomes visible it marks itself as the active search tab and shares its
        // rows with MainActivity. If it has no rows, it loads the current url.
        if (visible) {
            Search_Fragment.which_fragment = "latest";
            MainActivity.mData = mData;
            if (mData.size() == 0) {
                ((MainActivity) getActivity()).Loader();
                new GenericAsyncTask(getActivity(),
                        TabLatestSearch.this,
                        1,
                        "home",
                        mData)
                        .execute(new String[]{url, "15"});
            }
            if (mData != null && mData.size() > 0) {
                // shuffle(true) picks the list layout, so passing !change_list gives the card
                // layout when change_list is true, as page 1 does in OnComplete.
                shuffle(!MainActivity.change_list);
            }
        }
        super.setMenuVisibility(visible);
    }

    /**
     * on url parse complete.
     **/
    @Override
    public void OnComplete(boolean result) throws JSONException {
        if (result) {
            // The first pass of a page converts raw rows; the else branch handles the duration
            // reply that follows.
            if (!MainActivity.duration) {

                String video_ids = "", video_id = "";
                JSONObject jObject;
                // Example: page 1 fills rows 0 to 14 and leaves total_size at 15; page 2 appends
                // rows 15 to 29, and only those are parsed here.
                for (int i = total_size; i < mData.size(); i++) {

                    HashMap<String, String> map = mData.get(i);

                    String snippet = mData.get(i).get("snippet");
                    String id = mData.get(i).get("id");
                    jObject = new JSONObject(id);
                    String kind = jObject.getString("kind");
                    // Playlists take their id from playlistId and stay out of video_ids, so they
                    // never receive a duration.
                    if (kind.contains("playlist"))
                        video_id = jObject.getString("playlistId");
                    else {
                        video_id = jObject.getString("videoId");
                        // Ids are joined with a trailing comma, such as "a1,b2,", and sent as-is
                        // in the duration request.
                        video_ids = video_ids + video_id + ",";
                    }
                    jObject = new JSONObject(snippet);
                    String title = jObject.getString("title");
                    String publishedAt = jObject.getString("publishedAt");
                    String thumbnails = jObject.getString("thumbnails");
                    jObject = new JSONObject(thumbnails);

                    // Only the "high" thumbnail's url is kept as default_image.
                    thumbnails = jObject.getString("high");
                    jObject = new JSONObject(thumbnails);
                    String default_image = jObject.getString("url");

                    // Rows get the "add" view type when their index equals nextAdPosition. It
                    // starts at 3 and grows by 21, so it is always a multiple of 3 and the % 3
                    // test always passes. Ads land at rows 3, 24, 45 and so on.
                    if (total_size == nextAdPosition && nextAdPosition % 3 == 0) {
                        map.put("view_type", "add");
                        nextAdPosition = nextAdPosition + 21;
                    } else {
                        map.put("view_type", "0");
                    }
                    map.put("default_image", default_image);
                    map.put("video_id", video_id);
                    map.put("publish_date", publishedAt);
                    map.put("title", title);
                    map.put("kind", kind);
                    mData.set(i, map);
                    total_size += 1;
                }
                // The duration reply fills mData2 and comes back to OnComplete.
                new GenericAsyncTask(getActivity(),
                        TabLatestSearch.this,
                        1,
                        "home",
                        mData2)
                        .execute(new String[]{durationurl + "id=" + video_ids, "15"});
                // The flag sends the next OnComplete call to the merge branch below.
                MainActivity.duration = true;

            } else {
                // Cleared first so the reply for the following page is parsed as rows again.
                MainActivity.duration = false;
                // Each duration goes to the row of its video id, past playlists and earlier pages.
                for (int i = 0; i < mData2.size(); i++) {
                    // Each duration reply row needs contentDetails.duration and id; a missing key
                    // throws JSONException out of OnComplete.
                    String contentDetails = mData2.get(i).get("contentDetails");
                    JSONObject jObject = new JSONObject(contentDetails);
                    String duration = jObject.getString("duration");
                    for (HashMap<String, String> map : mData)
                        if (mData2.get(i).get("id").equals(map.get("video_id"))) map.put("duration", duration);
                }

                MainActivity.mData = mData;
                // On page 1, change_list true selects cards and false selects the list. Later
                // pages reuse the adapter, which sees the rows appended to the same mData.
                if (page == 1) {
                    if (MainActivity.change_list) {
                        mAdapter = new CardViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mAdapter = new ListViewAdapter(mData, 0);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else
                    mAdapter.notifyDataSetChanged();

                MainActivity.mData = mData;
                // Advanced only after durations arrive, so a page that fails before this stays on
                // the same number.
                page++;
                // Dismisses the loader that Loader() showed when the request began.
                if (MainActivity.dialog != null && MainActivity.dialog.isShowing())
                    MainActivity.dialog.dismiss();
            }
        } else {
            // A failed request leaves paging free to ask again and the next reply read as a page.
            loading = false;
            // Resetting the flag makes the next reply be parsed as rows, not as durations.
            MainActivity.duration = false;
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");
            if (MainActivity.dialog != null)
                MainActivity.dialog.dismiss();
        }
    }

    /**
     * Shuffle view
     **/
    @Override
    public void shuffle(boolean list) {
        // true builds a ListViewAdapter and false a CardViewAdapter, each over the same mData,
        // replacing the current adapter.
        if (list) {
            mAdapter = new ListViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter = new CardViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
