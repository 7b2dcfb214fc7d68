/*
 * Runs a screen where a teacher composes homework from text, pictures or videos, and voice clips,
 * then publishes it through HomeworkApi. onCreate takes the customer and class-section ids from
 * string params and loads a locally stored draft, or otherwise reads a Homework passed as a
 * serializable extra. It then signs the media URLs on a single background thread before setupViews
 * wires the widgets on the UI thread. Uploads also run on that executor and post their results
 * back to the UI thread. Each edit rewrites the draft under draftKey(), and a successful publish
 * clears it.
 */
package com.jalroria.app.jigou.course.homework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.common.ui.BYLoadingView;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import com.jalroria.app.jigou.bean.course.homework.Homework;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;
import com.jalroria.lib.storage.kv.StorageManager;

import app.ui.dialog.LoadingDialog;
import app.network.error.ApiErrorCallback;
import app.media.util.EventTracker;
import app.homework.ActivityExtKt;
import app.homework.ViewIds;
import app.data.remote.HomeworkApi;
import app.course.HomeworkMediaUtils;
import app.course.PictureSelectDialog;
import app.course.QuitEditDialog;
import app.course.SpacingItemDecoration;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.voice.OnItemDeleteListener;
import app.homework.voice.VoiceListAdapter;
import app.audio.recorder.RecordResultCallback;
import app.retrofit.ServiceFactory;
import app.common.util.AppContextHolder;
import app.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

/**
 * 布置作业页面
 */
public final class AssignHomeworkActivity extends BaseActivity {
    /**
     * log 标签
     */
    public final String logTag = "AssignHomeworkTag";

    /**
     * 图片作业
     */
    public final List<HomeworkCommentPicture> pictures = new ArrayList<>();

    /**
     * 语音作业
     */
    public final List<HomeworkCommentVoice> voices = new ArrayList<>();

    /**
     * 是否需要学生提交
     */
    public boolean needSubmission;

    /**
     * 图片作业适配器
     */
    public HomeworkPictureGridAdapter pictureAdapter;

    /**
     * 语音作业适配器
     */
    public VoiceListAdapter voiceAdapter;

    /**
     * 单线程执行器
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 用户ID
     */
    public int customerId = -1;

    /**
     * 课程ID
     */
    public int classSectionId = -1;

    /**
     * 跟踪参数
     */
    public Map<String, String> trackParams;

    /**
     * 内容
     */
    public String content = "";

    /**
     * 是否来自意图数据
     */
    public boolean fromIntentData;

    /**
     * 判断文本框是否溢出
     * @param editText EditText
     */
    public final boolean isTextOverflowing(EditText editText) {
        // Estimates the text height as line count × text size × 1.2 and compares it with the view
        // height minus a 24dp inset. For example, 10 lines at 40px give 480; a 500px view at
        // density 3 leaves 500 − 72 = 428, so the text counts as overflowing.
        return ((editText.getLineCount()) * editText.getTextSize() * 1.2) > editText.getHeight() - ActivityExtKt.dipToPx(this, 24.0F);
    }

    /**
     * 清除编辑草稿
     */
    public final void clearEditingDraft() {
        // Storing null under the draft key is how the draft is removed. It runs only after a
        // successful publish.
        StorageManager.Companion.getInstance().put(draftKey(), null);
    }

    /**
     * 加载编辑草稿
     */
    public final Homework loadEditingDraft() {
        // Returns null when no draft is stored, and onCreate then starts with an empty form.
        return StorageManager.Companion.getInstance().get(draftKey(), null);
    }

    /**
     * 获取缓存key
     */
    public final String draftKey() {
        // The key depends on both ids, so drafts are kept per class section and customer, e.g.
        // "key_homework_editing_12_7". It must only be used after onCreate has set the ids, or it
        // builds a key from −1 values.
        return "key_homework_editing_" + classSectionId + "_" + customerId;
    }

    /**
     * Converts the checkbox state into the integer field that Homework carries: 1 means students
     * must submit, 0 means they need not.
     */
    public final int getSubmissionFlag() {
        return needSubmission ? 1 : 0;
    }

    /**
     * 设置语音作业
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupVoiceRecording() {
        // Runs after a recording finishes. Clips under 2000 are rejected with a toast and nothing
        // is uploaded or saved.
        RecordResultCallback recordResultCallback = new RecordResultCallback() {
            @Override
            public void onResult(long duration, String filePath) {
                if (duration < 2000) {
                    Toast.makeText(AssignHomeworkActivity.this, "语音时间太短", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 第二个参数取默认值
                LoadingDialog.Companion.show(AssignHomeworkActivity.this, false);
                // The upload runs on the single-thread executor, so it is queued behind any
                // picture upload or initial load still running.
                executor.submit(() -> {
                    HomeworkCommentVoice voice = HomeworkMediaUtils.INSTANCE.uploadAudio(duration, filePath);
                    // The adapter and the draft are touched only on the UI thread. If the upload
                    // returns null, nothing is added, but the draft is still saved and the loading
                    // dialog closed.
                    AssignHomeworkActivity.this.runOnUiThread(() -> {
                        if (voice != null) {
                            voiceAdapter.addVoice(voice);
                        }
                        saveDraft();
                        LoadingDialog.Companion.dismiss();
                    });
                });
            }
        };
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnRecordFinishListener(recordResultCallback);
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnClickListener(v -> {
            // Unlike the other events, this one builds its own parameter map and adds long_tap =
            // 0.
            EventTracker.INSTANCE.trackEvent("homework_assign_pick_audio", MapsKt.mapOf(TuplesKt.to("customer_id", String.valueOf(customerId)), TuplesKt.to("classsection_id", String.valueOf(classSectionId)), TuplesKt.to("long_tap", 0)));
            // The same tap both stops an ongoing recording and starts a new one.
            if (((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).isRecording()) {
                ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).finishRecording();
            } else {
                // The limit is checked against the voices list, the same list handed to
                // VoiceListAdapter at construction. At five clips, recording is refused before it
                // starts.
                if (voices.size() >= 5) {
                    Toast.makeText(this, "最多可以选择上传5个音频", Toast.LENGTH_SHORT).show();
                } else {
                    ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).startRecordWithPermission();
                }
            }
        });
    }

    /**
     * 判断作业是否为空
     * @return 是否为空
     */
    public final boolean isHomeworkEmpty() {
        // The draft counts as empty only when the cached text is blank and there are no pictures
        // and no voices. Both publishing and the quit prompt depend on this check.
        return StringsKt.isBlank(content) && pictures.isEmpty() && voices.isEmpty();
    }

    /**
     * 保存草稿
     */
    public final void saveDraft() {
        // Reads the text straight from the EditText rather than the content field. The Homework is
        // passed through copyHomeworkWithoutSignData before it is stored, so the draft holds a
        // copy without signing data.
        Homework homework = HomeworkMediaUtils.INSTANCE.copyHomeworkWithoutSignData(new Homework(customerId, classSectionId, ((EditText) findViewById(ViewIds.et_text_homework_input)).getText().toString(), pictures, voices, null, getSubmissionFlag(), null, null, null));
        StorageManager.Companion.getInstance().put(draftKey(), homework);
    }

    /**
     * 设置UI界面
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupViews() {
        // The checkbox is set from needSubmission before its listener is attached, so restoring
        // the saved state does not fire the listener.
        CheckBox checkBox = findViewById(ViewIds.need_student_submission_homework);
        checkBox.setChecked(needSubmission);
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            needSubmission = isChecked;
        });

        // Homework that arrives through the intent shows its submission setting as fixed and
        // cannot be toggled here. Only the draft path, where fromIntentData is false, hides the
        // fixed indicator and status flag so the checkbox can be edited.
        if (fromIntentData) {
            if (needSubmission) {
                findViewById(ViewIds.ll_need_student_submission_homework).setVisibility(View.VISIBLE);
                findViewById(ViewIds.need_student_submission_homework).setVisibility(View.GONE);
                findViewById(ViewIds.assign_homework_need_not_submit_homework_status_flag).setVisibility(View.GONE);
            } else {
                findViewById(ViewIds.ll_need_student_submission_homework).setVisibility(View.GONE);
                findViewById(ViewIds.assign_homework_need_not_submit_homework_status_flag).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(ViewIds.assign_homework_need_not_submit_homework_status_flag).setVisibility(View.GONE);
            findViewById(ViewIds.need_student_submission_homework_select_fixed).setVisibility(View.GONE);
        }


        // This view only explains that the setting cannot be edited. It is hidden on the draft
        // path.
        findViewById(ViewIds.need_student_submission_homework_select_fixed).setOnClickListener(v -> {
            Toast.makeText(this, getString(R.string.txt_can_not_edit), Toast.LENGTH_SHORT).show();
        });

        ((EditText)findViewById(ViewIds.et_text_homework_input)).setOnTouchListener((v, event) -> {
            // While the text overflows, the NestedScrollView is told not to intercept touches so
            // the EditText can scroll its own content. The block is released again on ACTION_UP.
            if ((v != null && v.getId() == R.id.et_text_homework_input)) {
                EditText editText = findViewById(ViewIds.et_text_homework_input);
                if (isTextOverflowing(editText)) {
                    ((NestedScrollView) findViewById(ViewIds.nested_scrollview_assign_homework)).requestDisallowInterceptTouchEvent(true);
                    if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                        ((NestedScrollView) findViewById(ViewIds.nested_scrollview_assign_homework)).requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the touch for the EditText's normal handling, such as cursor
            // placement and scrolling.
            return false;
        });

        ((EditText)findViewById(ViewIds.et_text_homework_input)).setText(content, TextView.BufferType.EDITABLE);
        ((TextView)findViewById(ViewIds.homework_text_input_count)).setText(String.valueOf(content.length()));
        ((EditText)findViewById(ViewIds.et_text_homework_input)).addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps content in step with the field, because isHomeworkEmpty reads
                        // content and not the EditText. It then refreshes the character count and
                        // rewrites the draft on every keystroke.
                        content = ((EditText)findViewById(ViewIds.et_text_homework_input)).getText().toString();
                        ((TextView)findViewById(ViewIds.homework_text_input_count)).setText(String.valueOf(((EditText)findViewById(ViewIds.et_text_homework_input)).getText().length()));
                        saveDraft();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                }
        );

        // The adapter is given the same voices list that the record limit and isHomeworkEmpty
        // read.
        voiceAdapter = new VoiceListAdapter(this, voices);
        voiceAdapter.setOnVoiceActionListener(
                new VoiceListAdapter.OnVoiceActionListener() {
                    @Override
                    public void onItemClick() {
                        EventTracker.INSTANCE.trackEvent("homework_assign_audio_delete_clicked", trackParams);
                    }

                    @Override
                    public void onPlayClick() {
                        EventTracker.INSTANCE.trackEvent("homework_assign_audio_clicked", trackParams);
                    }
                }
        );

        // Deleting a clip rewrites the draft so the stored copy stays in step with the list.
        voiceAdapter.setOnItemDeleteListener(
                new OnItemDeleteListener() {
                    @Override
                    public void onItemDeleted(int position) {
                        saveDraft();
                    }
                }
        );

        ((RecyclerView)findViewById(ViewIds.homework_voice_list)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView)findViewById(ViewIds.homework_voice_list)).setAdapter(voiceAdapter);
        // The adapter is given the pictures list that saveDraft, publishing and the insert
        // position in the upload callback all use.
        pictureAdapter = new HomeworkPictureGridAdapter(this, pictures, 0, 4, null);
        pictureAdapter.setOnPictureClickListener(new HomeworkPictureGridAdapter.OnPictureClickListener() {
            @Override
            public void onPreviewRequested() {
                EventTracker.INSTANCE.trackEvent("homework_assign_image_clicked", trackParams);
            }

            @Override
            public void onImageDeleteRequested() {
                EventTracker.INSTANCE.trackEvent("homework_assign_video_delete_clicked", trackParams);
            }

            @Override
            public void onVideoPlayRequested() {
                EventTracker.INSTANCE.trackEvent("homework_assign_video_clicked", trackParams);
            }

            @Override
            public void onVideoDeleteRequested() {
                EventTracker.INSTANCE.trackEvent("homework_assign_image_delete_clicked", trackParams);
            }
        });

        // As with voices, deleting a picture or video rewrites the draft immediately.
        pictureAdapter.setOnItemDeleteListener(
                new OnItemDeleteListener() {
                    @Override
                    public void onItemDeleted(int position) {
                        saveDraft();
                    }
                }
        );
        ((RecyclerView)findViewById(ViewIds.homework_picture_grid_list)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView)findViewById(ViewIds.homework_picture_grid_list)).addItemDecoration(new SpacingItemDecoration(ActivityExtKt.dipToPx(this, 15.0F)));
        ((RecyclerView)findViewById(ViewIds.homework_picture_grid_list)).setAdapter(pictureAdapter);

        // 保存布置作业数据
        ((TextView)findViewById(ViewIds.bth_publish_homework)).setOnClickListener(v -> {
            // Publishing is refused while recording or when nothing has been entered. In either
            // case a toast is shown and no request is sent.
            EventTracker.INSTANCE.trackEvent("homework_assign_publish_clicked", trackParams);
            if (((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).isRecording()) {
                ToastUtils.showToast(this, "录音中，请先停止录音，再点击发布");
                return;
            } else if (isHomeworkEmpty()) {
                Toast.makeText(this, "还未布置作业", Toast.LENGTH_SHORT).show();
                return;
            }

            int customer_id = customerId;
            int class_section_id =  classSectionId;

            // The text is read fresh from the EditText. The local variable hides the content field
            // only inside this listener.
            String content = ((EditText)findViewById(ViewIds.et_text_homework_input)).getText().toString();
            Homework homework = new Homework(customer_id, class_section_id, content, pictures, voices, null, getSubmissionFlag(), null, null, null);
            // The same copy step as saveDraft prepares the Homework before it is sent.
            homework = HomeworkMediaUtils.INSTANCE.copyHomeworkWithoutSignData(homework);

            HomeworkApi service = ServiceFactory.INSTANCE.getService(HomeworkApi.class);
            service.addOrUpdateHomework(homework)
                    .enqueue(
                        new ApiErrorCallback<Object>() {
                            @Override
                            public void onData(Object data) {
                                // On success the draft is cleared before the activity finishes, so
                                // the published homework does not come back as a draft next time.
                                clearEditingDraft();
                                Toast.makeText(AssignHomeworkActivity.this, "布置成功", Toast.LENGTH_SHORT).show();
                                AssignHomeworkActivity.this.finish();
                            }
                        }
                    );

        });

        ((ImageView)findViewById(ViewIds.assign_homework_btn_back)).setOnClickListener(v -> {
            EventTracker.INSTANCE.trackEvent("homework_assign_back_clicked", trackParams);
            // Goes through the overridden onBackPressed, so the back button gets the same quit
            // prompt as the system back key.
            onBackPressed();
        });
        setupVoiceRecording();
        ViewGroup.LayoutParams layoutParams = findViewById(ViewIds.homework_media_add_space).getLayoutParams();
        // Sizes the spacer as one third of the screen width left after 338dp. For example, a
        // 1080px screen at density 3 gives (1080 − 1014) / 3 = 22px.
        layoutParams.width = (ActivityExtKt.getScreenWidth(this) - ActivityExtKt.dipToPx(this, 338.0F)) / 3;
        findViewById(ViewIds.homework_media_add_space).setLayoutParams(layoutParams);

        // 设置选择图片
        findViewById(ViewIds.rl_add_picture).setOnClickListener(v -> {
            // Each time the picker opens, its limits are based on how many images and videos the
            // grid already holds.
            EventTracker.INSTANCE.trackEvent("homework_assign_pick_media", trackParams);
            PictureSelectDialog pictureSelectDialog = new PictureSelectDialog();
            // The image allowance is 20 minus the images already in the grid. The video allowance
            // is 5 minus the videos already in the grid.
            pictureSelectDialog.setMaxImageNum(20 - pictureAdapter.countImages());
            pictureSelectDialog.setMaxVideoNum(5 - pictureAdapter.countVideos());

            pictureSelectDialog.setResultCallback(
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // A null or empty selection does nothing, and no loading dialog is
                            // shown.
                            if ((result != null ? result.size() : 0) != 0) {
                                // The selection is converted to HomeworkCommentPicture items
                                // before the background work, and later the count of uploaded
                                // items is compared against it.
                                final List<HomeworkCommentPicture> localPaths = HomeworkMediaUtils.INSTANCE.fromLocalMedia(result);
                                LoadingDialog.Companion.show(AssignHomeworkActivity.this, false);
                                executor.submit(() -> {
                                    List resultList = HomeworkMediaUtils.INSTANCE.compressAndUploadPictures(localPaths);
                                    AssignHomeworkActivity.this.runOnUiThread(() -> {
                                        if (localPaths.size() > 0) {
                                            // Items missing from the uploaded list count as
                                            // failures. For example, 5 chosen and 3 returned gives
                                            // a toast reporting 2 failed uploads.
                                            int failNum = localPaths.size() - resultList.size();
                                            if (failNum > 0) {
                                                String failMsg;
                                                // The whole failure message names one media kind,
                                                // taken from the first selected item only.
                                                if (localPaths.get(0).getMediaType() == 3) {
                                                    failMsg = "图片";
                                                } else {
                                                    failMsg = "视频";
                                                }
                                                Toast.makeText(AppContextHolder.AppContext.getContext(), failNum + "个" + failMsg + "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                        // New items are added at pictures.size(), which is the end
                                        // of the current list, and the draft is saved afterwards.
                                        pictureAdapter.addPictures(pictures.size(), resultList);
                                        saveDraft();
                                        LoadingDialog.Companion.dismiss();
                                    });
                                });
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }
            );
            pictureSelectDialog.show(getSupportFragmentManager(), "123");
        });
    }

    @Override
    public void onBackPressed() {
        // Only non-empty drafts that did not come from the intent get the confirmation dialog.
        // Everything else leaves at once.
        if (!isHomeworkEmpty() && !fromIntentData) {
            EventTracker.INSTANCE.trackEvent("homework_assign_edit_alert", trackParams);
            QuitEditDialog quitEditDialog = new QuitEditDialog(this);
            quitEditDialog.setTitle("退出布置作业");
            quitEditDialog.setSubTitle("已将你编辑的内容自动保存，确定要退出编辑页面么");
            quitEditDialog.setListener(
                    new QuitEditDialog.QuitEditListener() {
                        @Override
                        public void onConfirmQuit() {
                            EventTracker.INSTANCE.trackEvent("homework_assign_edit_alert_confirm_clicked", trackParams);
                            // Saves the draft once more before leaving, so the dialog's claim that
                            // content was saved holds even for the latest state.
                            saveDraft();
                            // Calls the base implementation directly so confirming does not reopen
                            // this dialog.
                            AssignHomeworkActivity.super.onBackPressed();
                        }

                        @Override
                        public void onCancelQuit() {
                            EventTracker.INSTANCE.trackEvent("homework_assign_edit_alert_cancel_clicked", trackParams);
                        }
                    }
            );
            quitEditDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_assign_homework);
        
        String str = ActivityExtKt.getStringParam(this,"customerId");
        // A missing param becomes −1. A param that is present but not numeric makes
        // Integer.parseInt throw.
        int cid = str == null ? -1 : Integer.parseInt(str);

        String str2 = ActivityExtKt.getStringParam(this,"classSectionId");
        int classSectionid = str2 == null? -1 : Integer.parseInt(str2);

        Homework homework = null;

        // Only when both ids are present is the draft loaded. If only one of them is set, the code
        // takes the intent-extra path instead.
        if (cid != -1 && classSectionid != -1) {
            customerId = cid;
            classSectionId = classSectionid;
            homework = loadEditingDraft();
        } else {
            fromIntentData = true;
            // Expects a Homework under the same key that Companion.start uses. Any other or absent
            // value leaves homework null and the ids at −1.
            Serializable dataExtra = getIntent().getSerializableExtra("key_homework_data_extra");
            if (dataExtra instanceof Homework) {
                homework = (Homework) dataExtra;
                customerId = homework.getCustomerId();
                classSectionId = homework.getClassSectionId();
            }
        }

        // Both branches end here. Any id still at −1 shows a parameter error and finishes before
        // trackParams is assigned or any views are wired.
        if (customerId == -1 || classSectionId == -1) {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            trackParams = MapsKt.mapOf(TuplesKt.to("customer_id", String.valueOf(customerId)), TuplesKt.to("classsection_id", String.valueOf(classSectionId)));
            Homework finalHomework = homework;
            // URL signing and the filling of content, needSubmission, pictures and voices happen
            // off the UI thread. setupViews runs only after that, so the widgets are built from
            // the restored state.
            executor.submit(() -> {
                if (finalHomework != null) {
                    HomeworkMediaUtils.INSTANCE.signHomeworkUrls(finalHomework);
                    if (finalHomework.getContent() != null) {
                        content = finalHomework.getContent();
                    }
                    // getNeedSubmission may be null, and only a value of exactly 1 turns the
                    // requirement on.
                    needSubmission = (finalHomework.getNeedSubmission() != null && finalHomework.getNeedSubmission() == 1);
                    if (finalHomework.getMedias() != null) {
                        pictures.addAll(finalHomework.getMedias());
                    }
                    if (finalHomework.getAudios() != null) {
                        voices.addAll(finalHomework.getAudios());
                    }
                }

                runOnUiThread(() -> {
                    ((BYLoadingView)findViewById(ViewIds.assign_homework_loading)).setLoadingStatus(11);
                    setupViews();

                    Log.d(logTag, "onCreate: customerId " + customerId);
                });
            });
        }
    }

    @Override
    public void onResume() {
        // trackParams is set only on the valid-id path of onCreate.
        EventTracker.INSTANCE.trackEvent("homework_assign_pv", trackParams);
        super.onResume();
    }


    @Override
    public void onDestroy() {
        ((AudioRecordLayout)findViewById(ViewIds.homework_add_voice)).stopRecording();
        // Calling shutdown stops new tasks from being accepted but lets tasks already queued
        // finish. Their runOnUiThread callbacks may still arrive after this point.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (voiceAdapter != null) {
            // voiceAdapter is null until setupViews has run, so this check guards a stop that
            // comes before the background load finishes.
            voiceAdapter.releaseAudio();
        }

        super.onStop();
    }

    public static final class Companion {
        /**
         * Passes the Homework as a serializable extra, which sends onCreate down the intent-data
         * path when no id params are present.
         */
        public final void start(Context context, Homework data) {
            Intent intent = new Intent(context, AssignHomeworkActivity.class);
            intent.putExtra("key_homework_data_extra", data);
            context.startActivity(intent);
        }

        public Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Static shortcut to Companion.start.
     */
    public static void start(Context context, Homework data) {
        Companion.start(context, data);
    }
}
