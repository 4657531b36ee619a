package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Yes/no question: yes closes the activity, no dismisses the dialog.
 */
public class ShowDialog {

    Activity activity;

    public ShowDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", (dialog, which) -> activity.finish())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
