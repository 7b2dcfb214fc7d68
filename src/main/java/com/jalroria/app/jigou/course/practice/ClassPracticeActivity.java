/*
 * Builds and publishes a practice assignment made of a title, a date range, selected students,
 * picked pictures or videos and recorded voice clips. onCreate restores any saved draft from
 * key-value storage into the shared fields on a background executor, then builds the views on the
 * UI thread through setupViews, which wires the adapters, the recorder and the click handlers.
 * Adding or deleting media and confirming the quit dialog save the draft again, and a successful
 * publish clears it. Students come back from a hybrid page as a local broadcast handled by
 * StudentSelectReceiver, and publishing sends the result of buildPractice through
 * HomeworkApi.addPractice.
 */
package com.jalroria.app.jigou.course.practice;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.common.data.DateRangePickBottomDialog;
import com.jalroria.app.common.ui.BYLoadingView;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice;
import com.jalroria.app.jigou.bean.course.homework.HomeworkPractice;
import com.jalroria.app.jigou.bean.course.homework.Student;
import com.jalroria.app.jigou.bean.course.homework.StudentResultFromH5;
import com.jalroria.app.jigou.bean.course.homework.StudentResultListFromH5;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;
import com.jalroria.lib.storage.kv.StorageManager;

import app.network.error.ApiErrorCallback;
import app.ui.dialog.LoadingDialog;
import com.jalroria.app.jigou.course.homework.EmptyAdapterListener;
import com.jalroria.app.jigou.course.homework.PictureClickListener;
import app.media.util.EventTracker;
import app.homework.ActivityExtKt;
import app.homework.ViewIds;
import app.data.remote.HomeworkApi;
import app.audio.recorder.RecordResultCallback;
import app.course.HomeworkMediaUtils;
import app.course.PictureSelectDialog;
import app.course.QuitEditDialog;
import app.course.SpacingItemDecoration;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.voice.OnItemDeleteListener;
import app.homework.voice.VoiceListAdapter;
import app.config2.EnvConfig;
import app.router2.UriRouter;
import app.retrofit.ServiceFactory;
import app.common.util.AppContextHolder.AppContext;
import app.common.util.JsonUtil;
import app.common.util.ToastUtils;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ClassPracticeActivity extends BaseActivity {
    public final String logTag = "AssignHomeworkTag";
    public Map<String, String> trackParams;
    /**
     * Null until a draft or the range picker supplies a value; both dates are always assigned
     * together, so a non-null beginDate means endDate is set as well.
     */
    public Long beginDate;
    public Long endDate;
    /**
     * The three lists are filled on the executor during restore and read or changed on the UI
     * thread afterwards; the same list objects are handed to the adapters and to buildPractice.
     */
    public final List<HomeworkCommentPicture> pictureList = new ArrayList<>();
    public final List<HomeworkCommentVoice> voiceList = new ArrayList<>();
    public final List<Student> studentList = new ArrayList<>();
    /**
     * A single worker thread, so draft restore, audio uploads and picture uploads run one at a
     * time in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Starts as today's formatted default title, which is never blank, so a fresh screen does not
     * count as an empty draft unless the user clears the title.
     */
    public String practiceTitle = defaultTitle();
    public HomeworkPictureGridAdapter pictureAdapter;
    public VoiceListAdapter voiceAdapter;
    public final StudentSelectReceiver studentSelectReceiver = new StudentSelectReceiver();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_practice);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("selectStudentResult");
        // Registered before the views are built, so a student selection that arrives early still
        // updates studentList.
        LocalBroadcastManager.getInstance(this).registerReceiver(studentSelectReceiver, intentFilter);

        // Restore the saved draft off the main thread, then build the views
        HomeworkPractice homeworkPractice = loadDraft();
        // Only signing the media URLs and filling the fields happen here; loadDraft itself has
        // already run on the main thread.
        executor.submit(() -> {
            if (homeworkPractice != null) {
                HomeworkMediaUtils.INSTANCE.signPracticeUrls(homeworkPractice);
                List<HomeworkCommentPicture> picUrls = homeworkPractice.getMediaUrls();
                if (picUrls != null) {
                    pictureList.addAll(picUrls);
                }
                List<HomeworkCommentVoice> voiceUrls = homeworkPractice.getAudioUrls();
                if (voiceUrls != null) {
                    voiceList.addAll(voiceUrls);
                }

                // The range is restored only when both ends are present, keeping the rule that
                // beginDate and endDate are null or set together.
                Number b = homeworkPractice.getBeginDate();
                if (b != null) {
                    Number e = homeworkPractice.getEndDate();
                    if (e != null) {
                        beginDate = b.longValue();
                        endDate = e.longValue();
                    }
                }

                String c = homeworkPractice.getContent();
                if (c != null) {
                    practiceTitle = c;
                }

                List<Student> steList = homeworkPractice.getStudentList();
                if (steList != null) {
                    studentList.addAll(steList);
                }
            }
            // Views are built only after the fields are filled, so the adapters and text views
            // show the restored draft; the loading view's status is switched before setupViews
            // runs.
            runOnUiThread(() -> {
                ((BYLoadingView) findViewById(ViewIds.assign_homework_loading)).setLoadingStatus(11);
                setupViews();
            });
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupViews() {
        voiceAdapter = new VoiceListAdapter(this, voiceList);
        // The restored title is set before the watcher is attached, so filling it in fires no
        // change callback.
        voiceAdapter.setOnVoiceActionListener(new EmptyAdapterListener());
        ((EditText) findViewById(ViewIds.et_homework_practice_title)).setText(practiceTitle);
        ((EditText) findViewById(ViewIds.et_homework_practice_title)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Keeps practiceTitle in step with every edit; the title is stored only the next
                // time persistDraft runs.
                practiceTitle = ((EditText) findViewById(ViewIds.et_homework_practice_title)).getText().toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Both texts are drawn from the restored fields, showing the hint views when nothing was
        // restored.
        updateDateText();
        updateStudentText();
        voiceAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                // Deleting a clip rewrites the whole draft from the current lists.
                persistDraft();
            }
        });
        ((RecyclerView) findViewById(ViewIds.homework_voice_list)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(ViewIds.homework_voice_list)).setAdapter(voiceAdapter);
        pictureAdapter = new HomeworkPictureGridAdapter(this, pictureList, 0, 4, null);
        pictureAdapter.setOnPictureClickListener(new PictureClickListener());
        pictureAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                persistDraft();
            }
        });
        ((RecyclerView) findViewById(ViewIds.homework_picture_grid_list)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewById(ViewIds.homework_picture_grid_list)).addItemDecoration(new SpacingItemDecoration(
                ActivityExtKt.dipToPx(this, 15f)));
        ((RecyclerView) findViewById(ViewIds.homework_picture_grid_list)).setAdapter(pictureAdapter);
        bindClickListeners();
        setupVoiceRecorder();
        // The spacer's width comes from the screen width minus 338dp, split three ways; for
        // example a 1080px screen at density 3 gives (1080 - 1014) / 3 = 22px.
        ViewGroup.LayoutParams lp = findViewById(ViewIds.homework_media_add_space).getLayoutParams();
        lp.width = (ActivityExtKt.getScreenWidth(this)
                - ActivityExtKt.dipToPx(this, 338f)) / 3;
        findViewById(ViewIds.homework_media_add_space).setLayoutParams(lp);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupVoiceRecorder() {
        RecordResultCallback callback = new RecordResultCallback() {
            @Override
            public void onResult(long time, String filePath) {
                // Clips with a duration below 2000 are rejected with a toast and never uploaded.
                if (time < 2000L) {
                    Toast.makeText(ClassPracticeActivity.this, "语音时间太短", 0).show();
                } else {
                    LoadingDialog.Companion.show(ClassPracticeActivity.this, false);
                    // Uploading runs on the executor behind a blocking loading dialog; the adapter
                    // and the draft are updated back on the UI thread.
                    executor.submit(() -> {
                        HomeworkCommentVoice voice = HomeworkMediaUtils.INSTANCE.uploadAudio(time, filePath);
                        runOnUiThread(() -> {
                            // A null result is skipped, but the draft is still saved and the
                            // dialog is still dismissed so the screen never stays blocked.
                            if (voice != null) {
                                voiceAdapter.addVoice(voice);
                            }
                            persistDraft();
                            LoadingDialog.Companion.dismiss();
                        });
                    });
                }
            }
        };
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnRecordFinishListener(callback);

        Drawable d2 = ContextCompat.getDrawable(this, R.drawable.bg_homework_add_voice_white);
        if (d2 != null) {
            ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setStopStatusBackground(d2);
        }
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnClickListener(it -> {
            // One tap toggles the recorder: it stops a running recording, refuses to start once
            // five clips exist, and otherwise starts a recording after the permission check.
            if (((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).isRecording()) {
                ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).finishRecording();
            } else if (voiceList.size() >= 5) {
                Toast.makeText(ClassPracticeActivity.this, "最多可以选择上传5个音频", 0).show();
            } else {
                ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).startRecordWithPermission();
            }
        });
    }

    public final void bindClickListeners() {
        ((ImageView) findViewById(ViewIds.assign_homework_btn_back)).setOnClickListener(it -> {
            // trackParams is passed as it stands to every tracked event on this screen.
            EventTracker.INSTANCE.trackEvent("homework_assign_back_clicked", trackParams);
            onBackPressed();
        });
        findViewById(ViewIds.rl_add_picture).setOnClickListener(it -> {
            EventTracker.INSTANCE.trackEvent("homework_assign_pick_media", trackParams);
            PictureSelectDialog dialog = new PictureSelectDialog();
            // The picker is capped by what is still free, for example 20 - 3 existing images
            // allows 17 more, and 5 - 1 existing video allows 4 more.
            dialog.setMaxImageNum(20 - pictureAdapter.countImages());
            dialog.setMaxVideoNum(5 - pictureAdapter.countVideos());
            dialog.setResultCallback(new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    // A null or empty result is treated the same way and does nothing.
                    int size = result == null ? 0 : result.size();
                    if (size != 0) {
                        ArrayList<HomeworkCommentPicture> list = HomeworkMediaUtils.INSTANCE.fromLocalMedia(result);

                        LoadingDialog.Companion.show(ClassPracticeActivity.this, false);
                        executor.submit(() -> {
                            List<HomeworkCommentPicture> outSignUrlList = HomeworkMediaUtils.INSTANCE.compressAndUploadPictures(list);
                            runOnUiThread(() -> {
                                if (list.size() > 0) {
                                    // The shortfall between selected and uploaded items is
                                    // reported; for example 4 selected and 3 uploaded gives dif 1
                                    // and a toast about one failed upload.
                                    int dif = list.size() - outSignUrlList.size();
                                    if (dif > 0) {
                                        // The wording is chosen from the first selected item only:
                                        // media type 3 picks the picture word, any other type the
                                        // video word.
                                        String s = ((HomeworkCommentPicture) list.get(0)).getMediaType() == 3 ? "图片" : "视频";
                                        StringBuilder stringBuilder = new StringBuilder();
                                        stringBuilder.append(dif);
                                        stringBuilder.append("个");
                                        stringBuilder.append(s);
                                        stringBuilder.append("上传失败，请重新上传");
                                        Toast.makeText(AppContext.getContext(), stringBuilder.toString(), 0).show();
                                    }
                                }
                                // New items are inserted at the end of the current list, and only
                                // the successfully uploaded ones are added.
                                pictureAdapter.addPictures(pictureList.size(), outSignUrlList);
                                persistDraft();
                                LoadingDialog.Companion.dismiss();
                            });
                        });
                    }
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(getSupportFragmentManager(), "123");
        });
        ((TextView) findViewById(ViewIds.bth_publish_homework)).setOnClickListener(it -> {
            // Checks run in this order and only the first failing one is reported: an active
            // recording, no students, an empty title, no date, then no media at all.
            if (((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).isRecording()) {
                ToastUtils.showToast(ClassPracticeActivity.this, "录音中，请先停止录音，再点击发布");
            } else if (studentList.isEmpty()) {
                ToastUtils.showToast(ClassPracticeActivity.this, "请先选择学生");
            } else if (practiceTitle.length() == 0) {
                ToastUtils.showToast(ClassPracticeActivity.this, "请输入练习题目");
            } else if (beginDate == null) {
                ToastUtils.showToast(ClassPracticeActivity.this, "请选择练习日期");
            } else if (!pictureList.isEmpty() || !voiceList.isEmpty()) {
                // The request body is built by copyPracticeWithoutSignData from buildPractice's
                // result, while the draft stores buildPractice's result as it is.
                ServiceFactory.getService(HomeworkApi.class).addPractice(HomeworkMediaUtils.INSTANCE.copyPracticeWithoutSignData(buildPractice())).enqueue(new ApiErrorCallback<Object>() {
                    @Override
                    public void onData(Object data) {
                        // The draft is cleared only after the server accepts the practice; the
                        // screen then opens the hybrid practice list and finishes.
                        clearDraft();
                        Toast.makeText(ClassPracticeActivity.this, "布置成功", 0).show();
                        UriRouter.INSTANCE.openUri(ClassPracticeActivity.this,
                                EnvConfig.INSTANCE.getHybridBaseUrl() + "class-practice-list?noheader=1");
                        ClassPracticeActivity.this.finish();
                    }
                });
            } else {
                ToastUtils.showToast(ClassPracticeActivity.this, "请添加语音或者图片");
            }
        });
        ((LinearLayout) findViewById(ViewIds.ll_homework_practice_data_select)).setOnClickListener(it -> {
            long curr = System.currentTimeMillis();
            DateRangePickBottomDialog rangePickBottomDialog = new DateRangePickBottomDialog(ClassPracticeActivity.this);
            rangePickBottomDialog.setSelectedMillis(curr);
            // The lower bound is the current time and the upper bound is null, and the picker
            // opens on the current time.
            rangePickBottomDialog.setRange(curr, null);
            rangePickBottomDialog.setSelectType(DateRangePickBottomDialog.SelectType.TYPE_RANGE);
            rangePickBottomDialog.setRangeListener(new DateRangePickBottomDialog.OnRangeSelectListener() {
                @Override
                public void onRangeSelected(long startTimeMillis, long endTimeMillis) {
                    // A picked range replaces both dates at once and refreshes the date text; the
                    // draft is not written here.
                    beginDate = startTimeMillis;
                    endDate = endTimeMillis;
                    updateDateText();
                }

                @Override
                public void onDismiss() {
                    Log.d(logTag, "onDismiss: ");
                }
            });
            rangePickBottomDialog.show();
        });
        ((LinearLayout) findViewById(ViewIds.ll_assign_practice_select_student)).setOnClickListener(it -> {
            String url = EnvConfig.INSTANCE.getHybridBaseUrl() + "class-student-list?noheader=1";
            // The current selection is sent to the hybrid page as comma-separated ids; for example
            // ids 7, 12 and 30 add "&studentIds=7,12,30", and an empty selection adds no
            // parameter.
            if (!studentList.isEmpty()) {
                StringBuilder stringBuilder = new StringBuilder();
                int i = 0;
                for (Student student : studentList) {
                    int i2 = i + 1;
                    stringBuilder.append(student.getId());
                    // The separator is skipped only after the last element by comparing the index
                    // with size - 1.
                    if (i != studentList.size() - 1) {
                        stringBuilder.append(",");
                    }
                    i = i2;
                }
                url = url + "&studentIds=" + stringBuilder;
            }
            UriRouter.INSTANCE.openUri(ClassPracticeActivity.this, url);
        });
    }

    public final HomeworkPractice buildPractice() {
        // The id list is pre-sized to the student count before each student's id is copied in
        // order.
        ArrayList<Integer> studentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(studentList, 10));
        Iterator<Student> it = studentList.iterator();
        while (it.hasNext()) {
            studentIds.add(it.next().getId());
        }
        return new HomeworkPractice(
                beginDate,
                endDate,
                practiceTitle,
                pictureList,
                voiceList,
                studentIds,
                studentList);
    }

    public final boolean isDraftEmpty() {
        // Empty means all five parts are empty at once: a blank title, no students, no pictures,
        // no voices and no begin date.
        return StringsKt.isBlank(practiceTitle) && studentList.isEmpty() && pictureList.isEmpty() && voiceList.isEmpty() && beginDate == null;
    }

    public final void persistDraft() {
        // The draft is always written whole under a single fixed key, so each save replaces the
        // previous one.
        StorageManager.Companion.getInstance().put(draftKey(), buildPractice());
    }

    public final HomeworkPractice loadDraft() {
        // Returns null when nothing is stored under the key, which onCreate treats as a new
        // practice.
        return StorageManager.Companion.getInstance().get(draftKey(), (HomeworkPractice)null);
    }

    public final void clearDraft() {
        // Writes null under the key, so the next loadDraft starts without a draft.
        StorageManager.Companion.getInstance().put(draftKey(), (HomeworkPractice)null);
    }

    public final String draftKey() {
        return "key_homework_practice_editing_";
    }

    @SuppressLint("SimpleDateFormat")
    public final String formatDate(long date) {
        // Produces month/day text in the device's default time zone, used for both ends of the
        // range.
        String dateStr = new SimpleDateFormat("MM/dd").format(new Date(date));
        return dateStr;
    }

    public final String defaultTitle() {
        // The month and day are taken from the current time when the field is initialised.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日的课后练习");
        String format = sdf.format(new Date(System.currentTimeMillis()));
        return format;
    }

    public final void updateDateText() {
        // With either date missing, the value view is hidden (GONE) and the hint is shown
        // (VISIBLE).
        if (beginDate == null || endDate == null) {
            ((TextView) findViewById(ViewIds.homework_practice_data)).setVisibility(8);
            ((TextView) findViewById(ViewIds.homework_practice_data_hint)).setVisibility(0);
            return;
        }
        ((TextView) findViewById(ViewIds.homework_practice_data)).setVisibility(0);
        ((TextView) findViewById(ViewIds.homework_practice_data_hint)).setVisibility(8);
        Long l = beginDate;
        String beginDateText = formatDate(l.longValue());
        // A range whose two ends are equal shows one MM/dd text; otherwise both are joined with a
        // dash.
        if (!String.valueOf(beginDate).equals(String.valueOf(endDate))) {
            StringBuilder sb = new StringBuilder();
            sb.append(beginDateText);
            sb.append('-');
            Long l2 = endDate;
            sb.append(formatDate(l2.longValue()));
            beginDateText = sb.toString();
        }
        ((TextView) findViewById(ViewIds.homework_practice_data)).setText(beginDateText);
    }

    public final void updateStudentText() {
        // The hint and the names view swap visibility depending on whether any student is
        // selected.
        if (studentList.isEmpty()) {
            ((TextView) findViewById(ViewIds.tv_select_student_hint)).setVisibility(0);
            ((TextView) findViewById(ViewIds.tv_selected_students)).setVisibility(8);
        } else {
            ((TextView) findViewById(ViewIds.tv_select_student_hint)).setVisibility(8);
            ((TextView) findViewById(ViewIds.tv_selected_students)).setVisibility(0);
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            // Names are joined with the Chinese enumeration comma, with no separator after the
            // last name.
            for (Student student : studentList) {
                int i2 = i + 1;
                stringBuilder.append(student.getName());
                if (i != studentList.size() - 1) {
                    stringBuilder.append("、");
                }
                i = i2;
            }
            ((TextView) findViewById(ViewIds.tv_selected_students)).setText(stringBuilder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing entered the screen closes at once; otherwise a confirmation dialog decides.
        if (isDraftEmpty()) {
            super.onBackPressed();
            return;
        }
        QuitEditDialog dialog = new QuitEditDialog(this);
        dialog.setTitle("退出布置作业");
        dialog.setSubTitle("已将你编辑的内容自动保存，确定要退出编辑页面么");
        dialog.setListener(new QuitEditDialog.QuitEditListener() {
            @Override
            public void onCancelQuit() {
                EventTracker.INSTANCE.trackEvent("homework_assign_edit_alert_cancel_clicked", trackParams);
            }

            @Override
            public void onConfirmQuit() {
                EventTracker.INSTANCE.trackEvent("homework_assign_edit_alert_confirm_clicked", trackParams);
                // The draft is saved before leaving, so a later visit restores it through
                // onCreate.
                persistDraft();
                ClassPracticeActivity.super.onBackPressed();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).stopRecording();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(studentSelectReceiver);
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        EventTracker.INSTANCE.trackEvent("homework_practice_assign_pv", trackParams);
        super.onResume();
    }

    @Override
    public void onStop() {
        // voiceAdapter is assigned only in setupViews, so it can still be null if the screen stops
        // before the restore finishes.
        if (voiceAdapter != null) {
            voiceAdapter.releaseAudio();
        }
        super.onStop();
    }

    /**
     * Replaces the whole student selection with the list sent by the hybrid page and refreshes the
     * names text; it does not save the draft.
     */
    public final class StudentSelectReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("selectStudentResult")) {
                    String jsonData = intent.getStringExtra("data");

                    StudentResultListFromH5 student = null;
                    try {
                        // Missing data is parsed as an empty string, which Gson turns into null,
                        // so the selection stays as it was.
                        student = JsonUtil.INSTANCE.getGson().fromJson(jsonData == null ? "" : jsonData, StudentResultListFromH5.class);
                    } catch (Exception e) {
                        // malformed data leaves the selection unchanged
                    }
                    if (student != null) {
                        // The old selection is cleared only when a list is present; entries with
                        // no user id or no name are dropped.
                        if (student.getStudentList() != null) {
                            studentList.clear();
                            for (StudentResultFromH5 studentData : student.getStudentList()) {
                                if (!(studentData.getUserId() == null || studentData.getStudentName() == null)) {
                                    studentList.add(new Student(studentData.getUserId().intValue(), studentData.getStudentName()));
                                }
                            }
                            updateStudentText();
                        }

                    }

                }
            }
        }
    }
}
