/*
 * Shows a searchable, endlessly scrolling list of video results in a tab, plus query suggestions
 * fetched as the user types. A search, or a scroll to the end of the list, starts a
 * GenericAsyncTask that fills mData. OnComplete handles each page in two phases. First it turns
 * raw snippet and id JSON into display fields and requests durations into mData2. Then, with
 * MainActivity.duration set, it merges those durations and builds or refreshes the adapter. Paging
 * state is reset by each new search and shared with MainActivity through its static mData,
 * duration, nextPageToken and dialog fields.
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
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabPopularSearch extends Fragment implements ServiceData, shuffle_adapter {

    /**
     * Built on the first page of a search or by shuffle; later pages only notify it, so it must
     * already exist once page is above 1.
     */
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * True while a page is awaited; the scroll listener asks for no further page until the item
     * count grows past previousTotal.
     */
    private boolean loading = true;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private int previousTotal = 0;
    /**
     * With 0, a new page is requested only once the last item is on screen.
     */
    private int visibleThreshold = 0;

    /**
     * Rows arrive holding raw "snippet" and "id" JSON strings; OnComplete adds title, thumbnail,
     * id, date, kind and view_type keys to the same maps.
     */
    public static ArrayList<HashMap<String, String>> mData;
    /**
     * Rows of the duration reply, matched to mData through their "id" value and read from
     * "contentDetails".
     */
    public static ArrayList<HashMap<String, String>> mData2;
    static RecyclerView mRecyclerView;
    private RelativeLayout search_lay_out;
    /**
     * Count of mData rows already converted, so each OnComplete pass parses only rows added by the
     * latest page; reset to 0 by every new search.
     */
    public int total_size = 0;


    String init_url = PopUpTask.service_popular;
    private String url;
    /**
     * While 1, the next duration reply creates a fresh adapter instead of notifying the old one.
     */
    int page = 1;
    private int nextAdPosition = 3;
    private String durationurl = PopUpTask.service_duration;
    private AutoCompleteTextView searchEditText;
    private DatabaseHandler db;
    private ArrayAdapter<String> adapter;
    /**
     * Kept after a search so the scroll listener can rebuild the same query with a page token.
     */
    private String keyword = "";
    ImageView searchBtn, clearBtn;
    String autocomplete_url = "http://suggestqueries.google.com/complete/search?client=youtube&ds=yt&client=firefox&q=";


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_popular_seach, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init(view);
        textchanger();
        mRecyclerView = view.findViewById(R.id.my_recycler_view);
        db = new DatabaseHandler(getActivity());

        mData = new ArrayList<>();
        mData2 = new ArrayList<>();
        total_size = 0;
        visibleThreshold = 0;
        previousTotal = 0;
        loading = true;


        mRecyclerView.setHasFixedSize(true);

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        url = init_url;
        // The first load uses the base URL alone, before any keyword is typed.
        new GenericAsyncTask(getActivity(), this, 1, "home", mData).execute(url, "15");
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls and layout passes with dy of 0 never trigger paging.
                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

                    // Releases the lock once the list has grown, e.g. previousTotal 0 and 15 items
                    // after the first page gives loading false and previousTotal 15.
                    if (loading) {
                        if (totalItemCount > previousTotal) {
                            loading = false;
                            previousTotal = totalItemCount;
                        }
                    }
                    // Example: 15 items, 5 visible, first visible at 10 gives 10 <= 10, so the
                    // next page is requested.
                    if (!loading && (totalItemCount - visibleItemCount)
                            <= (firstVisibleItem + visibleThreshold)) {
                        // End has been reached

                        loading = true;
                        ((MainActivity) getActivity()).Loader();
                        // Uri.encode keeps spaces, which then become "+", so keyword "sufi song"
                        // appends "+sufi+song&pageToken=" and the token to the base URL.
                        url = (init_url + "+" + Uri.encode(keyword, " ") + "&pageToken=" + MainActivity.nextPageToken).replaceAll(" ", "+");
                        new GenericAsyncTask(getActivity(), TabPopularSearch.this, 1, "home", MainActivity.mData).execute(url, "15");

                    }
                }
            }
        });
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leading whitespace and every "naat" are removed before the empty check, so input
                // of only those is rejected with the toast.
                keyword = searchEditText.getText().toString();
                keyword = keyword.replaceAll("^\\s+", "");
                keyword = keyword.replace("naat", "");
                if (!keyword.equalsIgnoreCase("") && keyword.trim().length() != 0) {
                    // Paging, ad placement and row counters restart so the new result set is
                    // parsed from row 0.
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
                    init_url = PopUpTask.service_popular;

                    // Same encoding as the paging URL, without a page token.
                    url = (init_url + "+" + Uri.encode(keyword, " ")).replaceAll(" ", "+");
                    ((MainActivity) getActivity()).Loader();
                    new GenericAsyncTask(getActivity(), TabPopularSearch.this, 1, "home", mData).execute(url, "15");
                    // Hides the keyboard using the search button's window token.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                } else {


                    Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();

                }
            }
        });
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single space counts as empty once leading whitespace is stripped, and its
                // length of 1 stays below the suggestion threshold.
                searchEditText.setText(" ");
                keyword = "";
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; any other action returns false so the default
                // editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEditText.getText().toString();
                    keyword = keyword.replaceAll("^\\s+", "");
                    keyword = keyword.replace("naat", "");
                    if (!keyword.equalsIgnoreCase("") && keyword.trim().length() != 0) {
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
                        init_url = PopUpTask.service_popular;

                        url = (init_url + "+" + Uri.encode(keyword, " ")).replaceAll(" ", "+");
                        ((MainActivity) getActivity()).Loader();
                        // Starts the same first-page request as the search button; the keyboard is
                        // hidden through the fragment's root view.
                        new GenericAsyncTask(getActivity(), TabPopularSearch.this, 1, "home", mData).execute(url, "15");
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {


                        Toast.makeText(getActivity(), "Please enter text to search !", Toast.LENGTH_LONG).show();

                    }
                    return true;
                }

                return false;
            }


        });

    }

    void textchanger() {

        searchEditText.addTextChangedListener(new TextWatcher() {


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Suggestions start at the third character, and each later change starts another
                // request.
                if (s.length() > 2) {
                    getData();
                }
            }

            public void afterTextChanged(Editable e) {
            }
        });
    }

    private void getData() {
        String query = searchEditText.getText().toString();
        query = query.replace("naat", "");
        // A query "sufi" gives autocomplete_url followed by "naat%20sufi"; spaces kept by
        // Uri.encode become "%20".
        String Auto_url = (autocomplete_url + "naat " + Uri.encode(query, " ")).replaceAll(" ", "%20");
        class RetrieveFeedTask extends AsyncTask<String, Void, String> {

            private Exception exception;

            String response;

            protected String doInBackground(String... urls) {
                try {

                    DefaultHttpClient httpClient = new DefaultHttpClient();
                    // Requests the URL captured from getData rather than the task's argument.
                    HttpGet httpGet = new HttpGet(Auto_url);

                    httpGet.setHeader("Content-Type", "text/plain; charset=utf-8");
                    httpGet.setHeader("Expect", "100-continue");
                    HttpResponse httpResponse = httpClient.execute(httpGet);
                    HttpEntity httpEntity = httpResponse.getEntity();
                    response = EntityUtils.toString(httpEntity);


                } catch (IOException e) {
                    e.printStackTrace();
                }

                // After an IOException this is still null and goes on to onPostExecute.
                return response;
            }

            protected void onPostExecute(String response) {

                try {
                    // Any exception from parsing is printed and the previous suggestion list stays
                    // in place.
                    parseAutoComplete(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }


        new RetrieveFeedTask().execute(autocomplete_url);
    }

    void parseAutoComplete(String data) throws Exception {
        // The reply must be a JSON array whose second element is the array of suggestion strings.
        JSONArray mainJsonArray = new JSONArray(data);

        JSONArray jsonElement = (JSONArray) mainJsonArray.get(1);
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < jsonElement.length(); i++) {
            // Each suggestion has a fixed phrase removed before it is shown.
            values.add(i, jsonElement.get(i).toString().replace("punjabi stage drama ", ""));

        }
        // A new adapter replaces the old one on every reply, so stale suggestions are not mixed
        // in.
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.searchview, values);
        searchEditText.setAdapter(adapter);
    }

    private void init(View view) {
        search_lay_out = view.findViewById(R.id.search_layout);
        searchBtn = view.findViewById(R.id.search_btn);
        clearBtn = view.findViewById(R.id.clear_btn);
        searchEditText = view.findViewById(R.id.search_edit_text);
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        // Runs when this tab becomes the visible one, making it the list MainActivity works on.
        if (visible) {
            Search_Fragment.which_fragment = "popular";
            MainActivity.mData = mData;
            if (mData != null && mData.size() > 0) {
                // change_list true passes false, which picks CardViewAdapter, matching the choice
                // made for a first page.
                shuffle(!MainActivity.change_list);


            }
        }
        super.setMenuVisibility(visible);

    }

    @Override
    public void OnComplete(boolean success) throws JSONException {
        if (success) {
            String video_ids = "";
            if (!MainActivity.duration) {
                // Starting at total_size skips rows converted on earlier pages; any missing JSON
                // key throws JSONException out of OnComplete.
                for (int i = total_size; i < mData.size(); i++) {
                    String published, thumbnail, title, video_id, kind;
                    HashMap<String, String> mMap = mData.get(i);
                    String snippet = mData.get(i).get("snippet");
                    String id = mData.get(i).get("id");
                    JSONObject jobid = new JSONObject(id);
                    kind = jobid.getString("kind");
                    // Playlist ids are not added to video_ids, so the duration request lists videos
                    // only.
                    if (kind.contains("playlist")) {
                        video_id = jobid.getString("playlistId");
                    } else {
                        video_id = jobid.getString("videoId");
                        video_ids += video_id + ",";

                    }
                    JSONObject jobject = new JSONObject(snippet);
                    title = jobject.getString("title");

                    published = jobject.getString("publishedAt");
                    JSONObject jthumbnail = new JSONObject(jobject.getString("thumbnails"));
                    JSONObject high = new JSONObject(jthumbnail.getString("high"));
                    thumbnail = high.getString("url");
                    // Marks ad rows. nextAdPosition starts at 3 and grows by 21 each time, so rows
                    // 3, 24, 45 and so on get "add". Each value stays a multiple of 3.
                    if (i == nextAdPosition && nextAdPosition % 3 == 0) {
                        nextAdPosition += 21;

                        mMap.put("view_type", "add");

                    } else {
                        mMap.put("view_type", "0");

                    }
                    mMap.put("default_image", thumbnail);
                    mMap.put("video_id", video_id);
                    mMap.put("publish_date", published);
                    mMap.put("title", title);
                    mMap.put("kind", kind);
                    mData.set(i, mMap);
                    total_size++;

                }

                // The id list keeps a trailing comma, e.g. "a,b,", and the reply goes into mData2.
                new GenericAsyncTask(getActivity(), this, 1, "home", mData2).execute(durationurl + "id=" + video_ids, "15");
                // Set after starting the request so the reply to it takes the duration branch.
                MainActivity.duration = true;
            } else {

                MainActivity.duration = false;
                // Each duration goes to the row of its video id, past playlists and earlier pages.
                for (int i = 0; i < mData2.size(); i++) {
                    String res1 = mData2.get(i).get("contentDetails");
                    JSONObject jobject = new JSONObject(res1);
                    String duration = jobject.getString("duration");
                    for (HashMap<String, String> hMap : mData)
                        if (mData2.get(i).get("id").equals(hMap.get("video_id"))) hMap.put("duration", duration);

                }
                MainActivity.mData = mData;
                // A first page gets a new adapter in the layout picked by change_list; later pages
                // reuse the existing one.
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
                // Moves past 1 so later pages only refresh the adapter.
                page++;
                if (MainActivity.dialog != null && MainActivity.dialog.isShowing())
                    MainActivity.dialog.dismiss();
            }
        } else {
            // A failed request leaves paging free to ask again and the next reply read as a page.
            loading = false;
            MainActivity.duration = false;
            ((MainActivity) getActivity()).showSnackBar("No Data Found...");
            if (MainActivity.dialog != null)
                MainActivity.dialog.dismiss();
        }
    }

    @Override
    public void shuffle(boolean list) {
        // true selects the list layout, false the card layout; both wrap the same mData.
        if (list) {
            mAdapter = new ListViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);


        } else {
            mAdapter = new CardViewAdapter(mData, 0);
            mRecyclerView.setAdapter(mAdapter);

        }

    }
}
