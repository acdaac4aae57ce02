/*
 * Stand-in for PromptDialog (me.leefeng.promptlibrary, not served on Maven Central): a small dialog
 * with a spinning progress indicator and a message, shown while the activity waits.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {
    private final Activity activity;
    private Dialog dialog;
    private TextView message;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String msg, boolean withAnim) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            box.setPadding(padding, padding, padding, padding);
            box.addView(new ProgressBar(activity));
            message = new TextView(activity);
            message.setGravity(Gravity.CENTER);
            box.addView(message);
            dialog = new Dialog(activity);
            dialog.setContentView(box);
            dialog.setCancelable(false);
        }
        message.setText(msg);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void dismissImmediately() {
        // Same as dismiss here, while the library's version closes without its exit animation.
        dismiss();
    }
}
