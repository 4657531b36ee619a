/*
 * Shows the title of each row in the "data" extra and hands the tapped row's position back to the
 * caller.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;

/**
 * The titles of the player's list; a tap hands its position back with result code 100.
 */
public class PlayListActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> titles = new ArrayList<>();
        // The "data" extra must be an ArrayList of HashMaps; if it is missing, the loop throws on
        // null.
        for (HashMap<String, String> row : (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("data")) {
            titles.add(row.get("title"));
        }
        setListAdapter(new ArrayAdapter<>(this, R.layout.searchview, titles));
    }

    @Override
    protected void onListItemClick(ListView list, View view, int position, long id) {
        // The position indexes titles, which lines up with the "data" list because rows are added
        // in the same order.
        setResult(100, new Intent().putExtra("position", position));
        finish();
    }
}
