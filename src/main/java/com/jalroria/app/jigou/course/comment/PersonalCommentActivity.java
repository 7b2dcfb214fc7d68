/*
 * Screen for writing or editing one student's comment in a class section, made of text, up to 5
 * voice clips, and pictures or videos, which it then publishes. onCreate reads the section id and
 * either a completed comment, which prefills the text and media, or an incomplete student from the
 * intent. If neither is present it closes at once; otherwise initViews wires the views, the
 * adapters over the shared pictures and voices lists, and the listeners. Recording and picking
 * media upload the files on a single-thread executor, then return to the UI thread to add the
 * results and dismiss the loading dialog. Publishing saves a CompletedComment, broadcasts
 * "action_content_changed" and finishes.
 */
package com.jalroria.app.jigou.course.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import com.jalroria.app.jigou.bean.course.comment.CompletedComment;
import com.jalroria.app.jigou.bean.course.comment.IncompleteStudent;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;

import app.ui.dialog.LoadingDialog;
import app.network.error.ApiErrorCallback;
import app.media.util.EventTracker;
import app.homework.ActivityExtKt;
import app.homework.ViewIds;
import app.data.remote.CourseCommentApi;
import app.audio.recorder.RecordResultCallback;
import app.course.HomeworkMediaUtils;
import app.course.PictureSelectDialog;
import app.course.QuitEditDialog;
import app.course.SpacingItemDecoration;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.voice.VoiceListAdapter;
import app.config2.UrlKt;
import app.retrofit.ServiceFactory;
import app.common.util.AppContextHolder;
import app.common.util.ToastUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PersonalCommentActivity extends BaseActivity {
    /**
     * The single Launcher used to build the intent that opens this screen.
     */
    public static final Launcher LAUNCHER = new Launcher(null);
    /**
     * Assigned in initViews. Any read before that throws the uninitialized-property exception used
     * throughout this class.
     */
    public HomeworkPictureGridAdapter pictureAdapter;
    public VoiceListAdapter voiceAdapter;
    /**
     * Built in onCreate only after a student or comment was supplied, and left null otherwise.
     * Every tracking call on this screen sends these same student and section ids.
     */
    public Map<String, ? extends Object> analyticsParams;
    /**
     * The same list instances are handed to the adapters in initViews. isContentEmpty and the
     * publish request read them directly.
     */
    public final List<HomeworkCommentPicture> pictures = new ArrayList<>();
    public final List<HomeworkCommentVoice> voices = new ArrayList<>();
    /**
     * Uploads run one at a time, off the UI thread. onDestroy shuts the executor down, so nothing
     * new can be queued after that.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Kept in step with the input field by the TextWatcher in initViews, so publish always sends
     * the latest text.
     */
    public String content = "";
    /**
     * A value of -1 means no id was supplied. onCreate overwrites both ids from the intent extras.
     */
    public int studentId = -1;
    public int classSectionId = -1;
    public String avatarUrl = "";
    public String studentName = "";
    /**
     * The default of 1 holds only until onCreate reads a comment or student. A completed comment
     * without a status sets it to -1 instead.
     */
    public int attendanceStatus = 1;

    /**
     * A tap toggles recording. If recording is in progress it finishes the clip; otherwise it
     * starts a new one unless 5 clips already exist. The long_tap value 0 marks this as the tap
     * path in the tracked event.
     */
    public static final void onAddVoiceClicked(PersonalCommentActivity personalCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(personalCommentActivity, "this$0");
        EventTracker.INSTANCE.track("student_comment_pick_audio",
                MapsKt.mapOf(TuplesKt.to("student_id", personalCommentActivity.studentId),
                        TuplesKt.to("classsection_id", personalCommentActivity.classSectionId),
                        TuplesKt.to("long_tap", 0)));
        if (((AudioRecordLayout) personalCommentActivity.findViewById(ViewIds.personal_comment_add_voice)).isRecording()) {
            ((AudioRecordLayout) personalCommentActivity.findViewById(ViewIds.personal_comment_add_voice)).finishRecording();
        } else if (personalCommentActivity.voices.size() >= 5) {
            // With 5 voices already in the list, the tap only shows this limit toast and does not
            // start recording.
            Toast.makeText(personalCommentActivity, "最多可以选择上传5个音频", 0).show();
        } else {
            ((AudioRecordLayout) personalCommentActivity.findViewById(ViewIds.personal_comment_add_voice)).startRecordWithPermission();
        }
    }

    // Lets the input scroll on its own while its text is taller than the field.
    public static final boolean onCommentInputTouched(PersonalCommentActivity personalCommentActivity, View view, MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(personalCommentActivity, "this$0");
        // Acts only for the comment input; touches on any other view fall straight through to the
        // return below.
        if ((view == null || view.getId() != R.id.et_personal_comment_input) ? false : true) {
            EditText editText = (EditText) personalCommentActivity.findViewById(ViewIds.et_personal_comment_input);
            Intrinsics.checkNotNullExpressionValue(editText, "et_personal_comment_input");
            // While the text is taller than the field, the outer NestedScrollView is told not to
            // intercept, so the drag scrolls the EditText instead of the page.
            if (personalCommentActivity.isTextOverflowing(editText)) {
                ((NestedScrollView) personalCommentActivity.findViewById(ViewIds.nested_scrollview_personal_comment)).requestDisallowInterceptTouchEvent(true);
                // Action 1 is ACTION_UP. Once the finger lifts, the scroll view may intercept
                // again, so later drags outside the overflowing text scroll the page.
                if ((motionEvent == null || motionEvent.getAction() != 1) ? false : true) {
                    ((NestedScrollView) personalCommentActivity.findViewById(ViewIds.nested_scrollview_personal_comment)).requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        // Returning false leaves the event unconsumed, so the EditText still handles its own
        // cursor placement and scrolling.
        return false;
    }

    public static final void onPublishClicked(PersonalCommentActivity personalCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(personalCommentActivity, "this$0");
        EventTracker.INSTANCE.track("student_comment_commit_clicked", personalCommentActivity.analyticsParams);
        // Publishing is refused while a clip is still being recorded; the user must stop it first.
        if (((AudioRecordLayout) personalCommentActivity.findViewById(ViewIds.personal_comment_add_voice)).isRecording()) {
            ToastUtils.show(personalCommentActivity, "录音中，请先停止录音，再点击发布");
            return;
        }
        // Only an all-empty comment is blocked: blank text with no pictures and no voices.
        if (personalCommentActivity.isContentEmpty()) {
            Toast.makeText(personalCommentActivity, "还未输入点评内容", 0).show();
        } else {
            // The request carries the section and student ids, the text, and the current voice and
            // picture lists.
            CourseCommentApi courseCommentApi = ServiceFactory.getService(CourseCommentApi.class);
            int sectionId = personalCommentActivity.classSectionId;
            int student = personalCommentActivity.studentId;
            String commentContent = personalCommentActivity.content;
            List<HomeworkCommentVoice> commentVoices = personalCommentActivity.voices;
            List<HomeworkCommentPicture> commentPictures = personalCommentActivity.pictures;
            // Attendance, avatar, comment id and name keep their defaults.
            courseCommentApi.saveCompletedComment(new CompletedComment(Integer.valueOf(sectionId), Integer.valueOf(student), -1,
                    commentVoices, null, null, commentContent, commentPictures, "").copyWithOutSignData())
                    .enqueue(new ApiErrorCallback<Object>() {
                        // Only the data callback is overridden, so this screen closes only from
                        // here.
                        @Override
                        public void onData(Object data) {
                            // The local broadcast goes out before finish so that other receivers
                            // of "action_content_changed" in this app can refresh.
                            LocalBroadcastManager.getInstance(personalCommentActivity).sendBroadcast(new Intent("action_content_changed"));
                            personalCommentActivity.finish();
                        }
                    });
        }
    }

    public static final void onBackClicked(PersonalCommentActivity personalCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(personalCommentActivity, "this$0");
        EventTracker.INSTANCE.track("student_comment_back_clicked", personalCommentActivity.analyticsParams);
        // Routes through the overridden onBackPressed, so the back button also shows the quit
        // confirmation.
        personalCommentActivity.onBackPressed();
    }

    public static final void onAddPictureClicked(PersonalCommentActivity personalCommentActivity, View view) {
        Intrinsics.checkNotNullParameter(personalCommentActivity, "this$0");
        EventTracker.INSTANCE.track("student_comment_pick_media", personalCommentActivity.analyticsParams);
        PictureSelectDialog pictureSelectDialog = new PictureSelectDialog();
        HomeworkPictureGridAdapter pictureAdapter1 = personalCommentActivity.pictureAdapter;
        if (pictureAdapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentPictureAdapter");
            throw null;
        }
        // Remaining image slots are 20 minus the images already in the grid. For example, 7 images
        // leave room for 13 more.
        pictureSelectDialog.setMaxImageNum(20 - pictureAdapter1.countImages());
        HomeworkPictureGridAdapter pictureAdapter2 = personalCommentActivity.pictureAdapter;
        if (pictureAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentPictureAdapter");
            throw null;
        }
        // Remaining video slots are 5 minus the videos already in the grid. For example, 2 videos
        // leave room for 3 more.
        pictureSelectDialog.setMaxVideoNum(5 - pictureAdapter2.countVideos());
        pictureSelectDialog.setResultCallback(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(List<LocalMedia> list) {
                // A null or empty result does nothing, so no loading dialog is left open.
                if ((list == null ? 0 : list.size()) != 0) {
                    ArrayList<HomeworkCommentPicture> curPathList = HomeworkMediaUtils.INSTANCE.fromLocalMedia(list);
                    // The dialog shown here is dismissed in showUploadedPictures once the
                    // background upload returns.
                    LoadingDialog.Companion.show(personalCommentActivity, false);
                    personalCommentActivity.executor.submit(() -> uploadPicturesInBackground(curPathList, personalCommentActivity));
                }
            }

            @Override
            public void onCancel() {}
        });
        // The dialog is added under the fragment tag "123".
        pictureSelectDialog.show(personalCommentActivity.getSupportFragmentManager(), "123");
    }

    public static final void uploadPicturesInBackground(ArrayList<HomeworkCommentPicture> curPathList, PersonalCommentActivity personalCommentActivity) {
        // Runs on the executor thread because compressing and uploading block. The returned list
        // is treated as the uploads that succeeded.
        List<HomeworkCommentPicture> resultList = HomeworkMediaUtils.INSTANCE.compressAndUploadPictures(curPathList);
        // Adapters and toasts must be touched on the UI thread, so the results are handed back
        // there.
        personalCommentActivity.runOnUiThread(() -> showUploadedPictures(curPathList, resultList, personalCommentActivity));
    }

    public static final void showUploadedPictures(ArrayList<HomeworkCommentPicture> curPathList, List<HomeworkCommentPicture> resultList, PersonalCommentActivity personalCommentActivity) {
        if (curPathList.size() > 0) {
            // Failures are counted as picked minus returned. For example, 4 picked and 3 returned
            // gives "1个…上传失败".
            int failedCount = curPathList.size() - resultList.size();
            if (failedCount > 0) {
                // The label comes from the first picked item only: type 3 gives the picture word
                // and anything else the video word, so a mixed pick takes the first item's label.
                String mediaName = curPathList.get(0).getMediaType() == 3 ? "图片" : "视频";
                Toast.makeText(AppContextHolder.INSTANCE.getContext(),
                        failedCount + "个" + mediaName + "上传失败，请重新上传", 0).show();
            }
        }
        HomeworkPictureGridAdapter homeworkPictureGridAdapter = personalCommentActivity.pictureAdapter;
        if (homeworkPictureGridAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentPictureAdapter");
            throw null;
        }
        // New items are inserted at the current pictures count, that is, after the existing media.
        homeworkPictureGridAdapter.addPictures(personalCommentActivity.pictures.size(), resultList);
        // The dialog is dismissed even when every upload failed and nothing was added.
        LoadingDialog.Companion.dismiss();
    }

    public static final void uploadVoiceInBackground(long duration, String filePath, PersonalCommentActivity personalCommentActivity) {
        // Blocks on the executor thread. A null result is handled in showUploadedVoice by adding
        // nothing.
        HomeworkCommentVoice voice = HomeworkMediaUtils.INSTANCE.uploadAudio(duration, filePath);
        personalCommentActivity.runOnUiThread(() -> showUploadedVoice(voice, personalCommentActivity));
    }

    public static final void showUploadedVoice(HomeworkCommentVoice voice, PersonalCommentActivity personalCommentActivity) {
        if (voice != null) {
            VoiceListAdapter voiceListAdapter = personalCommentActivity.voiceAdapter;
            if (voiceListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentVoiceAdapter");
                throw null;
            }
            voiceListAdapter.addVoice(voice);
        }
        LoadingDialog.Companion.dismiss();
    }

    public final boolean isTextOverflowing(EditText editText) {
        // Estimates the text height as line count × text size × 1.2 and compares it with the field
        // height minus 24dp. For example, 42px text, a 600px field and 24dp = 72px give a 528px
        // limit: 10 lines (504) fit, while 11 lines (554.4) overflow.
        return editText.getLineCount() * editText.getTextSize() * 1.2 > editText.getHeight() - ActivityExtKt.dipToPx(this, 24.0f);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupRecorder() {
        // The recorder reports each finished clip here; setupRecorder also routes taps on the
        // recorder view to onAddVoiceClicked.
        RecordResultCallback audioListener = new RecordResultCallback() {
            @Override
            public void onResult(long duration, String filePath) {
                Intrinsics.checkNotNullParameter(filePath, "filePath");
                // Clips shorter than 2000 ms are discarded with a toast and never uploaded.
                if (duration < 2000L) {
                    Toast.makeText(PersonalCommentActivity.this, "语音时间太短", 0).show();
                    return;
                }
                LoadingDialog.Companion.show(PersonalCommentActivity.this, false);
                ExecutorService service = PersonalCommentActivity.this.executor;
                PersonalCommentActivity activity = PersonalCommentActivity.this;
                // The upload is queued behind any picture upload still running on the same
                // single-thread executor.
                service.submit(() -> uploadVoiceInBackground(duration, filePath, activity));
            }
        };
        ((AudioRecordLayout) findViewById(ViewIds.personal_comment_add_voice)).setOnRecordFinishListener(audioListener);
        ((AudioRecordLayout) findViewById(ViewIds.personal_comment_add_voice)).setOnClickListener(view -> onAddVoiceClicked(this, view));
    }

    public final boolean isContentEmpty() {
        // Every part must be empty. Whitespace-only text with no media counts as empty, but blank
        // text with a single picture does not.
        return StringsKt.isBlank(this.content) && this.pictures.isEmpty() && this.voices.isEmpty();
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void initViews() {
        ((StudentInfoLayout) findViewById(ViewIds.personal_comment_student_info)).setAvatar(UrlKt.toStaticUrl(this, this.avatarUrl));
        ((StudentInfoLayout) findViewById(ViewIds.personal_comment_student_info)).setStudentName(this.studentName);
        ((StudentInfoLayout) findViewById(ViewIds.personal_comment_student_info)).setCourseStatus(this.attendanceStatus);
        ((EditText) findViewById(ViewIds.et_personal_comment_input)).setText(this.content, TextView.BufferType.EDITABLE);
        ((TextView) findViewById(ViewIds.personal_comment_text_input_count)).setText(String.valueOf(this.content.length()));
        ((EditText) findViewById(ViewIds.et_personal_comment_input)).setOnTouchListener((view, motionEvent) -> onCommentInputTouched(this, view, motionEvent));
        ((EditText) findViewById(ViewIds.et_personal_comment_input)).addTextChangedListener(new TextWatcher() {
            // Runs on every edit, so both the content field and the character counter always match
            // the field.
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                PersonalCommentActivity activity = PersonalCommentActivity.this;
                activity.content = ((EditText) activity.findViewById(ViewIds.et_personal_comment_input)).getText().toString();
                ((TextView) PersonalCommentActivity.this.findViewById(ViewIds.personal_comment_text_input_count))
                        .setText(String.valueOf(((EditText) PersonalCommentActivity.this.findViewById(ViewIds.et_personal_comment_input))
                        .getText().length()));
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
        });
        // The voice adapter is built over the shared voices list, so publishing sees what the list
        // shows.
        VoiceListAdapter voiceListAdapter = new VoiceListAdapter(this, this.voices);
        this.voiceAdapter = voiceListAdapter;
        if (voiceListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentVoiceAdapter");
            throw null;
        }
        // These callbacks only record tracking events; playback and deletion are left to the
        // adapter.
        voiceListAdapter.setOnVoiceActionListener(new VoiceListAdapter.OnVoiceActionListener() {
            @Override
            public void onItemClick() {
                EventTracker.INSTANCE.track("student_comment_audio_delete_clicked", PersonalCommentActivity.this.analyticsParams);
            }

            @Override
            public void onPlayClick() {
                EventTracker.INSTANCE.track("student_comment_audio_clicked", PersonalCommentActivity.this.analyticsParams);
            }
        });
        ((RecyclerView) findViewById(ViewIds.personal_comment_voice_list)).setLayoutManager(new LinearLayoutManager(this));
        // The voice list is a vertical LinearLayoutManager list.
        RecyclerView recyclerView = (RecyclerView) findViewById(ViewIds.personal_comment_voice_list);
        VoiceListAdapter voiceAdapter2 = this.voiceAdapter;
        if (voiceAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentVoiceAdapter");
            throw null;
        }
        recyclerView.setAdapter(voiceAdapter2);
        // The picture adapter wraps the shared pictures list, which the picker fills through
        // addPictures.
        HomeworkPictureGridAdapter homeworkPictureGridAdapter = new HomeworkPictureGridAdapter(this, this.pictures, 0, 4, (DefaultConstructorMarker) null);
        this.pictureAdapter = homeworkPictureGridAdapter;
        if (homeworkPictureGridAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentPictureAdapter");
            throw null;
        }
        // Like the voice callbacks, these only send tracking events.
        homeworkPictureGridAdapter.setOnPictureClickListener(new HomeworkPictureGridAdapter.OnPictureClickListener() {
            @Override
            public void onPreviewRequested() {
                EventTracker.INSTANCE.track("student_comment_image_clicked", PersonalCommentActivity.this.analyticsParams);
            }

            @Override
            public void onVideoDeleteRequested() {
                EventTracker.INSTANCE.track("student_comment_image_delete_clicked", PersonalCommentActivity.this.analyticsParams);
            }

            @Override
            public void onVideoPlayRequested() {
                EventTracker.INSTANCE.track("student_comment_video_clicked", PersonalCommentActivity.this.analyticsParams);
            }

            @Override
            public void onImageDeleteRequested() {
                EventTracker.INSTANCE.track("student_comment_video_delete_clicked", PersonalCommentActivity.this.analyticsParams);
            }
        });
        ((RecyclerView) findViewById(ViewIds.personal_comment_picture_grid_list)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewById(ViewIds.personal_comment_picture_grid_list))
                .addItemDecoration(new SpacingItemDecoration(ActivityExtKt.dipToPx(this, 15.0f)));
        // The grid uses 2 columns with 15dp item spacing.
        RecyclerView recyclerView2 = (RecyclerView) findViewById(ViewIds.personal_comment_picture_grid_list);
        HomeworkPictureGridAdapter pictureAdapter2 = this.pictureAdapter;
        if (pictureAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentPictureAdapter");
            throw null;
        }
        recyclerView2.setAdapter(pictureAdapter2);
        ((TextView) findViewById(ViewIds.bth_publish_personal_comment)).setOnClickListener(view -> onPublishClicked(this, view));
        ((ImageView) findViewById(ViewIds.personal_comment_btn_back)).setOnClickListener(view -> onBackClicked(this, view));
        // The recorder is wired only after the input and lists exist.
        setupRecorder();
        ViewGroup.LayoutParams layoutParams = findViewById(ViewIds.personal_comment_media_add_space).getLayoutParams();
        // The spacer takes one third of the width left after 338dp. For example, a 1080px screen
        // at density 3 leaves 1080 − 1014 = 66px, giving a 22px spacer.
        layoutParams.width = (ActivityExtKt.getScreenWidth(this) - ActivityExtKt.dipToPx(this, 338.0f)) / 3;
        findViewById(ViewIds.personal_comment_media_add_space).setLayoutParams(layoutParams);
        // The picture button is wired last, after pictureAdapter is assigned, which it needs to
        // count slots.
        findViewById(ViewIds.personal_comment_add_picture).setOnClickListener(view -> onAddPictureClicked(this, view));
    }

    @Override
    public void onBackPressed() {
        // Back never closes directly; it opens a confirm dialog, and only the confirm choice
        // continues the default back handling.
        EventTracker.INSTANCE.track("student_comment_edit_alert", this.analyticsParams);
        QuitEditDialog quitEditDialog = new QuitEditDialog(this);
        quitEditDialog.setTitle("退出学生点评");
        quitEditDialog.setSubTitle("退出后不会保存你编辑的内容，确定要退出么");
        quitEditDialog.setListener(new QuitEditDialog.QuitEditListener() {
            @Override
            public void onCancelQuit() {
                EventTracker.INSTANCE.track("student_comment_edit_alert_cancel_clicked", PersonalCommentActivity.this.analyticsParams);
            }

            @Override
            public void onConfirmQuit() {
                EventTracker.INSTANCE.track("student_comment_edit_alert_confirm_clicked", PersonalCommentActivity.this.analyticsParams);
                // This closes the screen without saving; the edited text and uploaded media are
                // dropped.
                PersonalCommentActivity.super.onBackPressed();
            }
        });
        quitEditDialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_comment);
        // A missing section id defaults to -1 and is still sent with the comment.
        this.classSectionId = ActivityExtKt.getIntParam(this, "key_class_section_id_data_extra", -1);
        // A completed comment prefills the student fields, the text, and the existing audio and
        // media.
        Serializable serializableExtra = getIntent().getSerializableExtra("key_complete_personal_comment_data_extra");
        IncompleteStudent incompleteStudent = null;
        CompletedComment completedComment;
        if (serializableExtra instanceof CompletedComment) {
            completedComment = (CompletedComment) serializableExtra;
            String avatarUrl2 = completedComment.getAvatarUrl();
            this.avatarUrl = avatarUrl2 == null ? "" : avatarUrl2;
            Integer attendanceStatus2 = completedComment.getAttendanceStatus();
            // A comment with no attendance value stores -1, not the field's default of 1.
            this.attendanceStatus = attendanceStatus2 == null ? -1 : attendanceStatus2.intValue();
            String studentName2 = completedComment.getStudentName();
            this.studentName = studentName2 == null ? "" : studentName2;
            Integer studentId2 = completedComment.getStudentId();
            this.studentId = studentId2 == null ? -1 : studentId2.intValue();
            List<HomeworkCommentVoice> audios = completedComment.getAudios();
            if (audios != null) {
                this.voices.addAll(audios);
            }
            List<HomeworkCommentPicture> medias = completedComment.getMedias();
            if (medias != null) {
                this.pictures.addAll(medias);
            }
            String content2 = completedComment.getContent();
            if (content2 != null) {
                this.content = content2;
            }
        } else {
            completedComment = null;
        }
        // Read second, so when both extras are present the student's avatar, name, status and id
        // replace the comment's, while the comment's text and media stay.
        Serializable serializableExtra2 = getIntent().getSerializableExtra("key_incomplete_personal_comment_data_extra");
        if (serializableExtra2 instanceof IncompleteStudent) {
            incompleteStudent = (IncompleteStudent) serializableExtra2;
            String avatarUrl3 = incompleteStudent.getAvatarUrl();
            this.avatarUrl = avatarUrl3 == null ? "" : avatarUrl3;
            // Unlike the comment path, the student's attendance value is used as is, with no null
            // fallback.
            this.attendanceStatus = incompleteStudent.getAttendanceStatus();
            String studentName3 = incompleteStudent.getStudentName();
            this.studentName = studentName3 != null ? studentName3 : "";
            Integer studentId3 = incompleteStudent.getStudentId();
            this.studentId = studentId3 != null ? studentId3.intValue() : -1;
        }
        // With neither extra the screen closes at once; initViews never runs and analyticsParams
        // stays null.
        if (completedComment == null && incompleteStudent == null) {
            finish();
        } else {
            // Built once here, so the ids sent in tracking events cannot change later.
            this.analyticsParams = MapsKt.mapOf(TuplesKt.to("student_id", this.studentId), TuplesKt.to("classsection_id", this.classSectionId));
            initViews();
        }
    }

    @Override
    public void onDestroy() {
        ((AudioRecordLayout) findViewById(ViewIds.personal_comment_add_voice)).stopRecording();
        // shutdown stops new uploads from being queued; tasks already queued are still allowed to
        // run.
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Recorded on every resume, not only the first, so returning to this screen counts again.
        EventTracker.INSTANCE.track("student_comment_pv", this.analyticsParams);
        super.onResume();
    }

    @Override
    public void onStop() {
        // Null when onCreate closed early without calling initViews, in which case there is no
        // audio to release.
        VoiceListAdapter voiceListAdapter = this.voiceAdapter;
        if (voiceListAdapter != null) {
            if (voiceListAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mPersonalCommentVoiceAdapter");
                throw null;
            }
            // Releases any playing audio each time the screen leaves view.
            voiceListAdapter.releaseAudio();
        }
        super.onStop();
    }

    /**
     * Builds and starts the intent that onCreate reads; the extra keys here must match the ones
     * used there.
     */
    public static final class Launcher {
        public Launcher() {
        }

        // Applies the default comment and student when bits 4 and 8 of the mask are set.
        public static void launch(Launcher launcher, Context context, int classSectionId, CompletedComment completedComment,
                IncompleteStudent incompleteStudent, int mask, Object marker) {
            launcher.start(context, classSectionId, (mask & 4) != 0 ? null : completedComment, (mask & 8) != 0 ? null : incompleteStudent);
        }

        /**
         * Either the comment or the student may be null, but onCreate closes the screen when both
         * are.
         */
        public final void start(Context context, int classSectionId, CompletedComment completedComment, IncompleteStudent incompleteStudent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, PersonalCommentActivity.class);
            // The comment extra is always put, even when null. onCreate's instanceof check treats
            // null as absent.
            intent.putExtra("key_complete_personal_comment_data_extra", completedComment);
            intent.putExtra("key_class_section_id_data_extra", classSectionId);
            // The student extra is added only when given, so onCreate finds no student value at
            // all otherwise.
            if (incompleteStudent != null) {
                intent.putExtra("key_incomplete_personal_comment_data_extra", incompleteStudent);
            }
            context.startActivity(intent);
        }

        /**
         * The marker is ignored; this simply delegates to the no-argument constructor and is the
         * one LAUNCHER uses.
         */
        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
