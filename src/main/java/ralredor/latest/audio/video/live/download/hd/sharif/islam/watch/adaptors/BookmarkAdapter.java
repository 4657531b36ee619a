/*
 * Adapts a list of strings to rows built from the searchview layout, putting each item's text into
 * that row's TextView. Recycled rows reuse a ViewHolder kept in the view's tag, so findViewById
 * runs only when a row is first inflated. getCount reads the same list object given to the
 * constructor.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;

public class BookmarkAdapter extends ArrayAdapter<String> {

	private Context context = null;
	/**
	 * The same list object is passed to super, so this adapter and the base ArrayAdapter see the
	 * same items.
	 */
	private final ArrayList<String> items;

	public BookmarkAdapter(Context context, int textViewResourceId,
			ArrayList<String> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		this.context = context;

	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated and gets a holder stored as its tag. A recycled row takes its
		// holder from the tag, and both set the text for the current position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.searchview, null);
			final ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			holder.mText.setText(items.get(position));
		} else {
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.mText.setText(items.get(position));

		}
		return convertView;
	}

	/**
	 * Caches the row's TextView so a recycled row doesn't look it up again.
	 */
	private static class ViewHolder {
		TextView mText;

		public ViewHolder(View row) {
			mText = row.findViewById(R.id.TextView);

		}
	}
}
