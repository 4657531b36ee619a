/*
 * Lists titles only. Each row is inflated from the parts layout and bound to the "title" entry of
 * the map at the same index in the given list, which PartsTask fills with one map per part group.
 * The row count is the list size.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.VolleySingleton;

public class PartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Taken from the shared Volley singleton when the adapter is built, and fetched again in
     * onCreateViewHolder if it is null.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    ArrayList<HashMap<String, String>> mData;

    public PartsAdapter(ArrayList<HashMap<String, String>> mData) {
        this.mData = mData;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.parts_item, parent, false);
        RecyclerView.ViewHolder vh = new PartsAdapter.ViewHolder(v);
        if (imageLoader == null)
            imageLoader = VolleySingleton.getInstance().getImageLoader();

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        PartsAdapter.ViewHolder holder = (PartsAdapter.ViewHolder) holder1;
        // A map with no "title" key gives null here.
        holder.mTitletxt.setText(mData.get(position).get("title"));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitletxt;


        public ViewHolder(View itemView) {
            super(itemView);



            mTitletxt = itemView.findViewById(R.id.partstitle_txt);
        }
    }


}
