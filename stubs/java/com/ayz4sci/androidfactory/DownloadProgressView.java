/*
 * Here the view polls DownloadManager on its own thread every 500 ms, updating progress, until the
 * download succeeds, fails, or is no longer found.
 */
package com.ayz4sci.androidfactory;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the download progress library's view: it follows one DownloadManager download,
 * shows its progress, and reports success, failure (with the reason) or cancellation (the
 * download is gone).
 */
public class DownloadProgressView extends ProgressBar {

    public interface DownloadStatusListener {
        void downloadFailed(int reason);

        void downloadSuccessful();

        void downloadCancelled();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void show(final long downloadId, final DownloadStatusListener listener) {
        final DownloadManager manager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        post(new Runnable() {
            public void run() {
                try (Cursor c = manager.query(new DownloadManager.Query().setFilterById(downloadId))) {
                    if (!c.moveToFirst()) {
                        listener.downloadCancelled();
                        return;
                    }
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    long total = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    long done = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    if (total > 0) setProgress((int) (done * 100 / total));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        listener.downloadSuccessful();
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        listener.downloadFailed(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));
                    } else {
                        postDelayed(this, 500);
                    }
                }
            }
        });
    }
}
