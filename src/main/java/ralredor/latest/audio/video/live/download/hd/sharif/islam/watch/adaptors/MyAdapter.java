package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.adaptors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.image.SmartImageView;

import java.util.ArrayList;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.MainActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.S3VideoPlayer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.WebViewActivity;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.asynctasks.PopUpTask;

/**
 * Binds two parallel lists. mDataset holds the image URL shown in each row, and mDataset_url holds
 * the link opened when that row is tapped. Both must keep the same length and order, because every
 * row reads both lists by the same position.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    private ArrayList<String> mDataset,mDataset_url;
    Context context; String title,id;
    private String date;








    /**
     * Inserts the same item into both lists so their indexes stay aligned. The position must lie
     * in 0..size, or ArrayList throws.
     */
    public void add(int position, String item) {
        mDataset.add(position, item);
        mDataset_url.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Removes by the index of the first match in mDataset. The item must be present, because
     * indexOf gives -1 otherwise and remove(-1) throws.
     */
    public void remove(String item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        mDataset_url.remove(position);
        notifyItemRemoved(position);
    }





    /**
     * Both lists are kept by reference, so add and remove change the caller's lists too. Title, id
     * and date are shared by every row.
     */
    public MyAdapter(Context context, ArrayList<String> myDataset,ArrayList<String> myDataset_url,String title,String id , String date) {
        mDataset = myDataset;
        mDataset_url = myDataset_url;
        this.context=context;
        this.title=title;
        this.id=id;
        this.date=date;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element

        final String imageUrl = mDataset.get(position);
        holder.smartimage.setImageUrl(imageUrl);






        // Any playing audio is stopped first, so it does not keep running under the video screen
        // opened next.
        holder.playimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's place now, which add and remove may have moved since this bind.
                int position = holder.getAdapterPosition();
                if(MainActivity.service.isplaying()){
                    MainActivity.service.getMediaPlayer().stop();

                }


                // isplayer "1" (the default until PopUpTask sets it) opens the in-app player. Any
                // other value opens the link in WebViewActivity.
                if(PopUpTask.isplayer.equalsIgnoreCase("1")){

                    // Any URL containing "youtube" is tagged youtube. Every other URL is tagged
                    // dailymotion.
                    String source=mDataset_url.get(position).contains("youtube")?"youtube":"dailymotion";
                    Intent mIntent = new Intent(context, S3VideoPlayer.class);
                    mIntent.putExtra("VideoURL", mDataset_url.get(position));
                    mIntent.putExtra("image", mDataset.get(position));
                    mIntent.putExtra("date", date);
                    mIntent.putExtra("id", id);
                    mIntent.putExtra("VideoSource", source);
                    mIntent.putExtra("VideoTitle", title);
                    context.startActivity(mIntent);

                }
                else {
                    String URL =mDataset_url.get(position);
                    Intent mIntent = new Intent(context, WebViewActivity.class);
                    mIntent.putExtra("URL", URL);
                    mIntent.putExtra("position",position);

                    context.startActivity(mIntent);

                }

            }
        });




    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView playimg;
       public SmartImageView smartimage;
        public ViewHolder(View itemView) {
            super(itemView);

            playimg=itemView.findViewById(R.id.playicon1);
            smartimage=itemView.findViewById(R.id.image1);


        }
    }
}
