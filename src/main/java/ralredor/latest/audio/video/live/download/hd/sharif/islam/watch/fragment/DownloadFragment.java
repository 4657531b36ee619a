/*
 * Lists the files directly inside the "Video Ralredor" folder of external storage. A tap starts
 * S3VideoPlayer with the file's path as a local source. The folder is read once in onCreateView,
 * so files added later only show when the view is made again.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.R;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.activity.S3VideoPlayer;
import ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper.DownloadFile;

/**
 * The videos downloaded into "/Video Ralredor"; a tap plays one from the file.
 */
public class DownloadFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_popular, container, false);
        final List<DownloadFile> files = new ArrayList<>();
        // listFiles returns null when the folder is missing or can't be read; the check below
        // turns that into an empty list.
        File[] found = new File(Environment.getExternalStorageDirectory() + "/Video Ralredor").listFiles();
        if (found != null) {
            for (File file : found) {
                // Subfolders are left out, and each DownloadFile keeps only the path, which
                // onBindViewHolder turns back into a File.
                if (file.isFile()) files.add(new DownloadFile(file.getPath()));
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The searchview layout must be a single TextView, because onBindViewHolder casts
                // the row view to TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.searchview, parent, false)) {
                };
            }

            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final File file = new File(files.get(position).path);
                ((TextView) holder.itemView).setText(file.getName());
                // A new listener is set on every bind, replacing the one from the row's earlier
                // position, so a recycled row opens its current file.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), S3VideoPlayer.class);
                        // The player gets the source kind "local", the file path as VideoURL and
                        // the file name as the title.
                        intent.putExtra("VideoSource", "local");
                        intent.putExtra("VideoURL", file.getPath());
                        intent.putExtra("VideoTitle", file.getName());
                        startActivity(intent);
                    }
                });
            }

            public int getItemCount() {
                return files.size();
            }
        });
        return view;
    }
}
