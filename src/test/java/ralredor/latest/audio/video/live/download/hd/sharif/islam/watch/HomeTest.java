/*
 * Robolectric tests for the MainActivity home screen. They cover the Latest and Popular tabs
 * filled from the test server, paging on scroll, duration formatting, the card/list toggle, drawer
 * navigation, back handling and the drawer's share, rate and feedback intents. Three static
 * helpers are shared with the other test classes: row binds one list item without any layout pass,
 * text reads a TextView inside that item, and drawer fires a navigation menu item. Most checks
 * read the static MainActivity.mData list of row maps and wait with until for asynchronous loads.
 * Some tests change server.settings before Splash runs, so MainActivity starts with altered
 * service URLs.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.Splash;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.CardViewAdapter;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors.ListViewAdapter;

public class HomeTest extends AppTest {

    /**
     * Creates a holder of the position's view type and binds it, without measuring or laying out
     * the RecyclerView. The returned view is detached from the list, and click listeners set
     * during binding act on that position.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Fires a navigation item by id as if it were tapped. It then passes until a condition that is
     * already true, so the call only lets pending UI work run before the caller checks anything.
     */
    static void drawer(MainActivity activity, int id) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(id, 0);
        until(() -> true);
    }

    @Test
    public void latestTabListsNewestWithDurationsAdRowsAndPages() {
        MainActivity activity = startApp();
        RecyclerView list = list(activity);
        assertEquals("Home", MainActivity.title.getText().toString());
        // The first page fills 15 rows of mData.
        assertEquals(15, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Madinay Ki Hawa Naat by Owais Raza Qadri 2026", text(first, R.id.natoktitle_txt));
        assertEquals("28 Dec 2026", text(first, R.id.natokparts_txt));
        // Durations with hours show as H:MM:SS and shorter ones as M:SS. For example, PT1H12M43S
        // becomes 1:12:43.
        assertEquals("1:12:43", text(first, R.id.duration));
        assertEquals("10:39", text(row(list, 1), R.id.duration));
        // Ad rows are marked in mData with view_type "add" and normal rows with "0". Row 3 of the
        // first page is an ad row.
        assertEquals("add", MainActivity.mData.get(3).get("view_type"));
        assertEquals("0", MainActivity.mData.get(4).get("view_type"));

        // Scrolling far past the end requests the next page with the first reply's pageToken, and
        // mData grows from 15 to 30 rows.
        list.scrollBy(0, 100000);
        until(() -> MainActivity.mData.size() == 30 && MainActivity.mData.get(29).containsKey("title"));
        assertTrue(server.requests.stream().anyMatch(r -> r.endsWith("q=naat&pageToken=p15")));
        assertEquals("add", MainActivity.mData.get(24).get("view_type"));
        // page 2 holds a playlist at row 19: durations follow their video ids
        until(() -> MainActivity.mData.get(20).containsKey("duration"));
        assertEquals("PT1H12M43S", MainActivity.mData.get(0).get("duration"));
        assertEquals("PT13M14S", MainActivity.mData.get(15).get("duration"));
        assertEquals(null, MainActivity.mData.get(19).get("duration"));
        assertEquals("PT7M48S", MainActivity.mData.get(20).get("duration"));
    }

    @Test
    public void failedDurationRequestLeavesNextReplyReadAsPage() {
        // Points the duration service at a local port where nothing is expected to answer, so the
        // duration request fails.
        server.settings.put("service_duration", "http://127.0.0.1:9/videos?");
        // Splash runs first and starts MainActivity, and the test builds MainActivity from that
        // started intent.
        Robolectric.buildActivity(Splash.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        until(() -> showsSnackbar(activity, "No Data Found..."));
        // After the failed duration request, the next reply is read as a page, which shows the
        // no-data snackbar, and the static duration flag stays false.
        assertFalse(MainActivity.duration);
    }

    @Test
    public void durationWithoutMinutesOrWithDays() {
        // PT1H5S has no minutes part, yet it yields 1:00:05 with the minutes padded to two digits.
        // The day-only value P0D yields an empty string. Null constructor arguments are enough,
        // because Time uses only its argument here.
        assertEquals("1:00:05", new CardViewAdapter(null, 0).Time("PT1H5S"));
        assertEquals("", new CardViewAdapter(null, 0).Time("P0D"));
    }

    @Test
    public void popularTabListsMostViewedFirst() {
        MainActivity activity = startApp();
        String newest = MainActivity.mData.get(0).get("title");
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting the second tab reloads mData. The wait also requires a duration on row 0, so
        // the new list is finished before its title is compared.
        tabs.getTabAt(1).select();
        until(() -> !MainActivity.mData.isEmpty() && MainActivity.mData.get(0).containsKey("duration"));
        assertEquals("popular", ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment.HomeFragment.which_fragment);
        // the catalogue's most viewed video
        assertEquals("Rehmat Ka Sama Naat by Waheed Zafar Qasmi 2023", MainActivity.mData.get(0).get("title"));
        assertTrue(!newest.equals(MainActivity.mData.get(0).get("title")));
    }

    @Test
    public void emptyReplyShowsNoDataSnackbar() {
        // The search URL is replaced before Splash runs, so the reply has no items and
        // MainActivity shows the no-data snackbar.
        server.settings.put("service", server.base + "search?order=date&q=nothingmatches");
        Robolectric.buildActivity(Splash.class).setup();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, nextStarted()).setup().get();
        until(() -> showsSnackbar(activity, "No Data Found..."));
    }

    /** Another snackbar ("Notification on" at first start) may show before the awaited one. */
    static boolean showsSnackbar(Activity activity, String message) {
        // The Material snackbar text view is null while no snackbar is attached, and this check
        // turns that into false.
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text != null && message.contentEquals(text.getText());
    }

    @Test
    public void shuffleTogglesCardAndListAndHidesOnDownloads() {
        MainActivity activity = startApp();
        ImageView shuffle = activity.findViewById(R.id.shuffle);
        // The first click switches to ListViewAdapter and the list icon, and the second click
        // switches back to the card adapter and card icon. On the downloads screen the toggle is
        // hidden.
        shuffle.performClick();
        assertTrue(list(activity).getAdapter() instanceof ListViewAdapter);
        assertEquals(R.drawable.list_view_btn, shadowOf(shuffle.getDrawable()).getCreatedFromResId());
        shuffle.performClick();
        assertTrue(list(activity).getAdapter() instanceof CardViewAdapter);
        assertEquals(R.drawable.card_view_btn, shadowOf(shuffle.getDrawable()).getCreatedFromResId());
        drawer(activity, R.id.downloads);
        assertEquals(View.GONE, shuffle.getVisibility());
    }

    @Test
    public void backGoesHomeThenAsksToExit() {
        MainActivity activity = startApp();
        // Back from another drawer screen first returns to Home. Back on Home opens the exit
        // dialog, and its positive button finishes the activity.
        drawer(activity, R.id.favorit);
        assertEquals("Favorites", MainActivity.title.getText().toString());
        activity.onBackPressed();
        until(() -> true);
        assertEquals("Home", MainActivity.title.getText().toString());
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(activity::isFinishing);
    }

    @Test
    public void drawerExtrasAndBanner() {
        // banner_url is set before startApp so that the main screen's WebView loads that page.
        server.settings.put("banner_url", server.base + "page/banner");
        MainActivity activity = startApp();
        assertEquals(server.base + "page/banner", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
        // Share starts a chooser whose wrapped intent carries a store link with the app's package
        // name. Rate opens a market: URI and feedback opens a mailto: URI.
        drawer(activity, R.id.shareapp);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + activity.getPackageName()));
        drawer(activity, R.id.rateus);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        drawer(activity, R.id.feedback);
        assertEquals("mailto:feedback@mail.example", shadowOf(activity).getNextStartedActivity().getDataString());
        // checkActivities(true) makes Robolectric refuse intents that no activity can handle. The
        // second feedback tap therefore takes the no-mail-app branch and shows its toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        drawer(activity, R.id.feedback);
        assertEquals("No Gmail app found", ShadowToast.getTextOfLatestToast());
    }
}
