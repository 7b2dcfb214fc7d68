/*
 * Shows a full-screen guide image over the activity's content the first time it runs, and stores a
 * flag so later runs skip it. show inflates the overlay into the content frame and draws step 0.
 * Each click advances the step and either draws the next image or, past the last step, removes the
 * overlay and stores false under the key. Each step's image is chosen by tablet versus phone and
 * by teacher versus student.
 */
package app.classroom.device;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.media.util.ClassTimeUtils;
import app.onlineclass.res.DrawableRes;
import app.onlineclass.res.LayoutRes;
import app.onlineclass.res.ViewIds;

import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.storage.kv.StorageManager;

import com.bumptech.glide.Glide;

public final class GuideOverlay {
    public final BaseActivity activity;
    public final FrameLayout contentFrame;
    public View guideView;
    /**
     * Current guide step, starting at 0 and raised by one per click.
     */
    public int step;
    public final String storageKey = "online_guide_first";

    public GuideOverlay(BaseActivity baseActivity) {
        this.activity = baseActivity;
        this.contentFrame = (FrameLayout) baseActivity.findViewById(android.R.id.content);
    }

    public final boolean isFirstRun() {
        // An absent key reads as true, so the guide keeps showing until dismissGuide stores false.
        return StorageManager.Companion.getInstance().get(this.storageKey, true).booleanValue();
    }

    // Teachers see three guide steps, students two
    public static final void onGuideClick(GuideOverlay guideOverlay, View view) {
        // Example for a teacher: the first two clicks take the step to 1 and 2, each drawing its
        // image, and the third click reaches 3 and dismisses.
        guideOverlay.step++;
        if (ClassTimeUtils.INSTANCE.isTeacher()) {
            if (guideOverlay.step > 2) {
                guideOverlay.dismissGuide();
                return;
            }
        } else if (guideOverlay.step > 1) {
            guideOverlay.dismissGuide();
            return;
        }
        guideOverlay.showStep(guideOverlay.step);
    }

    public final void dismissGuide() {
        View view = this.guideView;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.guideView);
            }
        }
        // Stored even when no overlay was attached, so isFirstRun returns false from then on.
        StorageManager.Companion.getInstance().put(this.storageKey, false);
    }

    public final void show() {
        if (isFirstRun()) {
            View inflate = this.activity.getLayoutInflater().inflate(LayoutRes.view_online_guide_layout, null);
            this.guideView = inflate;
            // android.R.id.content is the activity's content root, so the overlay is laid over
            // everything inside it.
            this.contentFrame.addView(inflate);
            showStep(this.step);
            View view = this.guideView;
            // The whole overlay receives the click, so a tap anywhere on it advances the guide.
            view.setOnClickListener(clicked -> onGuideClick(this, clicked));
        }
    }

    public final void showStep(int index) {
        int resId;
        if (index == 0) {
            resId = TabletChecker.INSTANCE.isTablet() ? (ClassTimeUtils.INSTANCE.isTeacher() ? DrawableRes.img_online_tablet_teacher_guide0 : DrawableRes.img_online_tablet_student_guide0) : (ClassTimeUtils.INSTANCE.isTeacher() ? DrawableRes.img_online_phone_teacher_guide0 : DrawableRes.img_online_phone_student_guide0);
        } else if (index != 1) {
            // Step 2 exists only for teachers and always loads a teacher image; any index outside
            // 0 to 2 leaves the resource id at 0.
            resId = index != 2 ? 0 : TabletChecker.INSTANCE.isTablet() ? DrawableRes.img_online_tablet_teacher_guide2 : DrawableRes.img_online_phone_teacher_guide2;
        } else {
            resId = TabletChecker.INSTANCE.isTablet() ? (ClassTimeUtils.INSTANCE.isTeacher() ? DrawableRes.img_online_tablet_teacher_guide1 : DrawableRes.img_online_tablet_student_guide1) : (ClassTimeUtils.INSTANCE.isTeacher() ? DrawableRes.img_online_phone_teacher_guide1 : DrawableRes.img_online_phone_student_guide1);
        }
        View view = this.guideView;
        // guideView is only set by show, so a call made before show loads nothing.
        if (view != null) {
            Glide.with(this.activity).load(resId).into((ImageView) view.findViewById(ViewIds.img_guide));
        }
    }
}
