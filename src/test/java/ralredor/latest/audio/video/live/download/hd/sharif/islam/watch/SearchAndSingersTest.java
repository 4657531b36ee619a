/*
 * Robolectric tests for keyword search, with suggestions and history, and for the singer list that
 * opens one singer's videos. allLoaded is the shared wait condition. It holds when mData is
 * non-empty, every row has a title containing the word, and row 0 already has a duration, so a
 * reply has been fully applied before the test goes on.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.ListViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.NaatkhawanAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.database.DatabaseHandler;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.NaatkhawanList;

public class SearchAndSingersTest extends AppTest {

    /**
     * Null or empty mData gives false, and so does any row without a title.
     */
    static boolean allLoaded(String word) {
        return MainActivity.mData != null && !MainActivity.mData.isEmpty() && MainActivity.mData.stream()
                .allMatch(r -> r.get("title") != null && r.get("title").contains(word))
                && MainActivity.mData.get(0).containsKey("duration");
    }

    @Test
    public void searchSuggestsRunsKeywordAndStoresHistory() {
        MainActivity activity = startApp();
        HomeTest.drawer(activity, R.id.search_view);
        until(() -> allLoaded("Naat") && list(activity).getAdapter() != null);
        AutoCompleteTextView box = activity.findViewById(R.id.search_edit_text);
        // Input of only spaces is rejected with a toast, so blank text counts as empty.
        box.setText("  ");
        activity.findViewById(R.id.search_btn).performClick();
        assertEquals("Please enter text to search !", ShadowToast.getTextOfLatestToast());

        // Typing requests suggestions for the text with "naat" in front of it and fills the box's
        // adapter from the reply.
        box.setText("Owais");
        until(() -> box.getAdapter() != null && box.getAdapter().getCount() > 0);
        assertTrue(server.requests.contains("/complete/search?client=youtube&ds=yt&client=firefox&q=naat%20Owais"));
        assertTrue(box.getAdapter().getItem(0).toString().contains("owais"));

        // Searching sends a date-ordered query with the words joined by "+". It then lists
        // matching rows and stores the typed text as the newest history entry.
        activity.findViewById(R.id.search_btn).performClick();
        until(() -> allLoaded("Owais"));
        assertTrue(server.requests.contains("/search?order=date&q=naat+Owais"));
        assertEquals("Owais", new DatabaseHandler(activity).getSearchHistory().get(0));
        // row 5 is a playlist: the next video keeps its own duration
        until(() -> MainActivity.mData.get(6).containsKey("duration"));
        assertEquals(null, MainActivity.mData.get(5).get("duration"));
        assertEquals("PT5M24S", MainActivity.mData.get(6).get("duration"));

        ((ImageView) activity.findViewById(R.id.shuffle)).performClick();
        assertTrue(list(activity).getAdapter() instanceof ListViewAdapter);
    }

    @Test
    public void singerListOpensThatSingersVideos() {
        MainActivity activity = startApp();
        HomeTest.drawer(activity, R.id.naatkhawan);
        until(() -> list(activity).getAdapter() instanceof NaatkhawanAdapter);
        RecyclerView list = list(activity);
        // The singer list holds six entries.
        assertEquals(6, list.getAdapter().getItemCount());
        // Measuring and laying out at 480x800 creates real child views, so getChildAt(1) returns a
        // row that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.getChildAt(1).performClick();
        until(() -> allLoaded("Junaid Jamshed"));
        assertEquals("Junaid Jamshed", NaatkhawanList.naatkhawan);
        // The singer's name is sent in quotes after "naat", and nine rows come back. The playlist
        // at row 4 has no duration, while row 5 keeps its own.
        assertTrue(server.requests.contains("/search?order=date&q=naat%22+Junaid+Jamshed%22"));
        assertEquals(9, MainActivity.mData.size());
        until(() -> MainActivity.mData.get(5).containsKey("duration"));
        assertEquals(null, MainActivity.mData.get(4).get("duration"));
        assertEquals("PT12M51S", MainActivity.mData.get(5).get("duration"));
        // On a singer's videos the naatlist button is visible, and clicking it returns to the
        // singer list.
        View naatlist = activity.findViewById(R.id.naatlist);
        assertEquals(View.VISIBLE, naatlist.getVisibility());
        naatlist.performClick();
        until(() -> list(activity).getAdapter() instanceof NaatkhawanAdapter);
    }
}
