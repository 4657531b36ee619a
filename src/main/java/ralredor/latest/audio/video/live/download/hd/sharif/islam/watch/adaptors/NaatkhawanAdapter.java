/*
 * Shows a list of rows, each a network-loaded image with a name under it, built from a list of
 * string maps. onCreateViewHolder inflates the row layout and makes sure an image loader from the
 * Volley singleton is present. onBindViewHolder then fills the row at a position from the map at
 * the same index, reading its "image" and "name" entries.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.VolleySingleton;

public class NaatkhawanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Fetched from the shared singleton when the adapter is built; onCreateViewHolder fetches it
     * again if it is null.
     */
    ImageLoader imageLoader = VolleySingleton.getInstance().getImageLoader();
    ArrayList<HashMap<String, String>> mData;

    /**
     * The list is kept as given, not copied, so a caller that changes it must notify the adapter
     * afterwards.
     */
    public NaatkhawanAdapter(ArrayList<HashMap<String, String>> mData) {
        this.mData = mData;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.naatkhawan_row, parent, false);
        RecyclerView.ViewHolder vh = new NaatkhawanAdapter.ViewHolder(v);
        if (imageLoader == null)
            imageLoader = VolleySingleton.getInstance().getImageLoader();

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        NaatkhawanAdapter.ViewHolder holder = (NaatkhawanAdapter.ViewHolder) holder1;
        // The fixed background colour is set on every bind, so a recycled row shows the same
        // colour behind its new image.
        holder.mImage.setBackgroundColor(Color.parseColor("#FFBCBCBC"));
        holder.mImage.setImageUrl(mData.get(position).get("image"), imageLoader);
        holder.mTitletxt.setText(mData.get(position).get("name"));

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public NetworkImageView mImage;
        public TextView mTitletxt;


        public ViewHolder(View itemView) {
            super(itemView);



            mImage = itemView.findViewById(R.id.natok_img);
            mTitletxt = itemView.findViewById(R.id.naatkhawantitle);
        }
    }


}
