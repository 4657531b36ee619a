/*
 * Asks a yes/no question in an AlertDialog; Yes finishes the activity given to the constructor, No
 * only dismisses the dialog.
 */
package ralredor.latest.audio.video.live.download.hd.sharif.islam.watch.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Yes/no question: yes closes the activity, no dismisses the dialog.
 */
public class ShowDialog {

    /**
     * The activity closed by Yes, which need not be the context the dialog is built on.
     */
    Activity activity;

    public ShowDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlert(Context context, String message) {
        // The context must be able to show a window, such as an activity, with an AppCompat theme
        // for this androidx builder.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
