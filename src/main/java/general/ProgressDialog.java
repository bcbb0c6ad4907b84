/*
 * Builds a dialog in code with a horizontal progress bar above a line of text, both centred in a
 * padded vertical layout. Callers can change the maximum, the progress and the text after
 * creation, and the window is sized to fit its content.
 */
package general;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class ProgressDialog extends AlertDialog {
    private final ProgressBar progressBar;
    private final TextView tvText;

    /**
     * maxValue sets the bar's maximum. progressSpinning set to true makes the bar indeterminate,
     * so progress values are not shown. cancelable is passed to setCancelable.
     */
    public ProgressDialog(Context context, String title, int maxValue, boolean cancelable, boolean progressSpinning) {
        super(context);
        // The 30 px padding surrounds the whole layout and is also added to the right of the bar.
        int llPadding = 30;
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setPadding(llPadding, llPadding, llPadding, llPadding);
        ll.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam.gravity = Gravity.CENTER;

        ll.setLayoutParams(llParam);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setMax(maxValue);
        this.progressBar.setIndeterminate(progressSpinning);
        this.progressBar.setPadding(0, 0, llPadding, 0);
        this.progressBar.setLayoutParams(llParam);

        ll.addView(this.progressBar);
        LinearLayout.LayoutParams llParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParam1.gravity = Gravity.CENTER;

        this.tvText = new TextView(context);
        this.tvText.setTextColor(Color.parseColor("#000000"));
        this.tvText.setTextSize(20);
        this.tvText.setLayoutParams(llParam1);
        ll.addView(this.tvText);
        setTitle(title);
        setCancelable(cancelable);
        setView(ll);
        // Copies the current window attributes and then sets the width and height to WRAP_CONTENT,
        // so only the size changes; getWindow can return null, which is why it is checked.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            //noinspection deprecation
            layoutParams.copyFrom(getWindow().getAttributes());
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            getWindow().setAttributes(layoutParams);
        }
    }
    /**
     * Changes the bar's maximum; values later passed to setProgress are measured against it.
     */
    public void setMax(int value) {
        if (this.progressBar != null) {
            this.progressBar.setMax(value);
        }
    }
    public void setProgress(int value) {
        if (this.progressBar != null) {
            this.progressBar.setProgress(value);
        }
    }
    public void setText(String text) {
        if (this.tvText != null) {
            this.tvText.setText(text);
        }
    }
}
