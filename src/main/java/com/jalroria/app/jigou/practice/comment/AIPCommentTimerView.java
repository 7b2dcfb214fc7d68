/*
 * A LinearLayout showing a recording timer: it inflates its layout into itself, plays two animated
 * GIFs through Glide, and displays the duration passed to setTimer. Every constructor calls
 * initViews, so the child views exist before setTimer looks them up.
 */
package com.jalroria.app.jigou.practice.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroria.app.jigou.R;
import com.bumptech.glide.Glide;

import app.homework.ViewIds;
import app.audio.recorder.DurationFormatter;

public final class AIPCommentTimerView extends LinearLayout {
    public final void initViews(Context context) {
        // Attached to this view, so the inflated children become its own and the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_aip_comment_record_recording_timer, this, true);
        Glide.with(context).asGif().load(R.drawable.icon_aip_comment_record_recording).into((ImageView) findViewById(ViewIds.iv_aip_comment_recording_gif));
        Glide.with(context).asGif().load(R.drawable.iv_aip_comment_recording_bg_gif).into((ImageView) findViewById(ViewIds.iv_aip_comment_recording_bg_gif));
    }

    public final void setTimer(long duration) {
        // Formatting is left to DurationFormatter; the view keeps no time state and only shows the
        // latest value passed in.
        String itemText = DurationFormatter.Companion.formatDuration(duration);
        ((TextView) findViewById(ViewIds.aip_comment_recording_timer)).setText((CharSequence) itemText);
    }

    public AIPCommentTimerView(Context context) {
        super(context);
        this.initViews(context);
    }

    public AIPCommentTimerView(Context context, AttributeSet attr) {
        super(context, attr);
        this.initViews(context);
    }

    public AIPCommentTimerView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.initViews(context);
    }
}
