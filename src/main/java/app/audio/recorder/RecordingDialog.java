/*
 * Shows a recording dialog and switches its contents between recording, cancel and too-short
 * states, plus elapsed time and a volume icon. showDialog() must run first, because it inflates
 * the layout and binds the view fields. Every update method checks that the dialog exists and is
 * showing, so calls made before showDialog() or after dismissDialog() do nothing.
 */
package app.audio.recorder;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroria.app.jigou.R;

public class RecordingDialog {
    public Dialog dialog;
    public Context context;

    public ImageView volumeIcon;
    public TextView tipsText;
    public TextView timeText;

    public RelativeLayout recordingLayout;
    public RelativeLayout cancelLayout;

    public RecordingDialog(Context context) {
        this.context = context;
    }


    /**
     * Nulls the dialog after dismissing, which turns the guarded update methods into no-ops until
     * showDialog() is called again.
     */
    public void dismissDialog() {

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;

        }

    }

    /**
     * Counterpart of showCancelState: it restores the recording layout, shows the time and resets
     * the tip text.
     */
    public void showRecordingState() {
        if (dialog != null && dialog.isShowing()) {

            timeText.setVisibility(View.VISIBLE);
            volumeIcon.setImageResource(R.drawable.icon_comment_recording);

            tipsText.setText(R.string.up_for_cancel);

            recordingLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.GONE);

        }

    }

    public void showDialog() {
        dialog = new Dialog(context, R.style.Theme_audioDialog);

        // 用一个自定view当作布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_manager, null);
        dialog.setContentView(view);
        volumeIcon = view.findViewById(R.id.iv_record_status);
        tipsText = (TextView) view.findViewById(R.id.record_tips);
        timeText = view.findViewById(R.id.tv_total_time);

        recordingLayout = view.findViewById(R.id.homework_recording_layout);
        cancelLayout = view.findViewById(R.id.homework_recording_want_cancel_layout);

        dialog.show();
    }


    /**
     * Leaves the recording and cancel layouts as they are; only the time text, icon and tip
     * change.
     */
    public void showTooShortState() {
        if (dialog != null && dialog.isShowing()) {

            timeText.setVisibility(View.GONE);
            volumeIcon.setImageResource(R.drawable.yuyin_gantanhao);

            tipsText.setText(R.string.time_too_short);


        }

    }


    public void showCancelState() {
        if (dialog != null && dialog.isShowing()) {
            recordingLayout.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
        }

    }

    public void setTimeText(String text) {
        if (dialog != null && dialog.isShowing()) {
            timeText.setText(text);
        }

    }

    /**
     * Levels outside 1 to 5 become 5, and the drawable is looked up by name: level 3 loads
     * yuyin_voice_3, while 0 or 6 load yuyin_voice_5.
     */
    public void setVolume(int level) {

        if (level <= 0 || level >= 6) {
            level = 5;
        }

        if (dialog != null && dialog.isShowing()) {

            int resId = context.getResources().getIdentifier(
                    "yuyin_voice_" + level, "drawable",
                    context.getPackageName());
            volumeIcon.setImageResource(resId);
        }

    }

}
