/*
 * Hosts a ScoreTabFragment in portrait or landscape, chosen by the launch parameters. onCreate
 * fixes the orientation first. On first creation it builds the fragment from the classSectionId,
 * studentId and from parameters and places it in the container. statusBarInset, which is cleared
 * for portrait, decides what isContentInsetEnabled reports and whether the content's first child
 * gets top padding equal to the status bar height.
 */
package com.evlevia.app.onlineClass.ui.score;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.jalroria.lib.biz.app.framework.BaseActivity;

import app.common.util.DisplayUtils;
import app.config2.ActivityExtKt;

import com.evlevia.app.onlineClass.R;
import app.onlineclass.book.ScoreTabFragment;

public final class ScoreListActivity extends BaseActivity {

    /**
     * Stays true only in landscape. It is read by isContentInsetEnabled and at the end of
     * onCreate.
     */
    public boolean statusBarInset = true;

    /**
     * Only the top padding changes and the other sides keep their values. An empty content view is
     * skipped.
     */
    public static final void applyStatusBarPadding$lambda$4(ViewGroup viewGroup, ScoreListActivity scoreListActivity) {
        View childAt = viewGroup.getChildAt(0);
        if (childAt != null) {
            childAt.setPadding(childAt.getPaddingLeft(), DisplayUtils.DeviceIdHelper.getStatusBarHeight(scoreListActivity), childAt.getPaddingRight(), childAt.getPaddingBottom());
        }
    }

    @Override
    public boolean isContentInsetEnabled() {
        return !this.statusBarInset;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Landscape (0) only when the "landscape" param is "1", otherwise portrait (1)
        int orientation = !"1".equals(ActivityExtKt.getStringParam(this, "landscape")) ? 1 : 0;
        if (orientation != 0) {
            this.statusBarInset = false;
        }
        setRequestedOrientation(orientation);
        setContentView(R.layout.activity_online_class_home_score);
        // A restored activity skips this block, so the fragment the fragment manager saved stays
        // in place and no second one is added.
        if (bundle == null) {
            ScoreTabFragment fragment = ScoreTabFragment.companion.createInstance();
            String stringParam = ActivityExtKt.getStringParam(this, "classSectionId");
            // A missing parameter becomes -1. A non-numeric one makes parseInt throw
            // NumberFormatException, and the same holds for studentId.
            fragment.setClassSectionId(stringParam != null ? Integer.parseInt(stringParam) : -1);
            String stringParam2 = ActivityExtKt.getStringParam(this, "studentId");
            fragment.setStudentId(stringParam2 != null ? Integer.parseInt(stringParam2) : -1);
            String stringParam3 = ActivityExtKt.getStringParam(this, "from");
            fragment.setFromPage(stringParam3 == null ? "" : stringParam3);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment);
            transaction.commit();
        }
        if (this.statusBarInset) {
            View findViewById = findViewById(android.R.id.content);
            ViewGroup viewGroup = (ViewGroup) findViewById;
            // Posted, so the padding is applied from the message queue after onCreate returns.
            viewGroup.post(() -> applyStatusBarPadding$lambda$4(viewGroup, this));
        }
    }
}
