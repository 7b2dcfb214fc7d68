/*
 * Screen for writing a correction of one homework submission: a text comment, a star rating,
 * picture or video attachments and recorded voice clips, which are then published to a server.
 * onCreate reads ids from launch parameters and fills the state either from a locally stored draft
 * or from a server request. That fill runs on a single-thread executor and only afterwards builds
 * the views on the UI thread, so both adapters stay null until it finishes. Media uploads also run
 * on that executor and hand their results back to the UI thread, where the shared lists grow and
 * the draft is rewritten. Text edits, deletions and uploads all save a draft keyed by section and
 * submission id; a successful publish clears it, broadcasts the submission id and closes the
 * screen.
 */
package com.jalroria.app.jigou.course.homework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.common.ui.BYLoadingView;
import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.audiorecord.AudioRecordLayout;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentPicture;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCommentVoice;
import com.jalroria.app.jigou.bean.course.homework.HomeworkCorrectInfo;
import com.jalroria.app.jigou.course.ratingbar.AndRatingBar;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.jalroria.lib.biz.picture.entity.LocalMedia;
import com.jalroria.lib.biz.picture.listener.OnResultCallbackListener;
import com.jalroria.lib.storage.kv.StorageManager;

import app.network.error.ApiErrorCallback;
import app.network.error.ApiErrorObserver;
import app.ui.dialog.LoadingDialog;
import app.homework.ActivityExtKt;
import app.homework.ViewIds;
import app.course.HomeworkMediaUtils;
import app.course.PictureSelectDialog;
import app.course.QuitEditDialog;
import app.course.SpacingItemDecoration;
import app.homework.voice.HomeworkPictureGridAdapter;
import app.homework.voice.OnItemDeleteListener;
import app.homework.voice.VoiceListAdapter;
import app.data.remote.HomeworkApi;
import app.data.remote.HomeworkViewModel;
import app.audio.recorder.RecordResultCallback;
import app.retrofit.ServiceFactory;
import app.common.util.AppContextHolder;
import app.common.util.JsonUtil;
import app.common.util.ToastUtils;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CorrectHomeworkActivity extends BaseActivity {
    /**
     * Created only on the server-load path in onCreate; it stays null when a draft is loaded
     * instead.
     */
    public HomeworkViewModel homeworkViewModel;
    /**
     * Single worker thread, so loading data and every media upload run one at a time, in the order
     * they were submitted. It is shut down in onDestroy.
     */
    public final ExecutorService executor;
    public final String logTag;
    /**
     * Attachments being edited. The same list object is given to the picture adapter, to every
     * saved draft and to the publish payload, and applyCorrectInfo fills it on the worker thread
     * before the views exist.
     */
    public final List<HomeworkCommentPicture> pictureList;
    /**
     * Null until setupViews runs after loading; onAddPictureClick reads it to compute the
     * remaining quota.
     */
    public HomeworkPictureGridAdapter pictureAdapter;
    /**
     * Recorded voice clips; onVoiceButtonClick refuses to start a new recording once this holds
     * five entries.
     */
    public final List<HomeworkCommentVoice> voiceList;
    public VoiceListAdapter voiceAdapter;
    /**
     * True only when the firstCorrect parameter is "1". It selects draft loading in onCreate and
     * the quit confirmation in onBackPressed.
     */
    public boolean isFirstCorrect;

    public CorrectHomeworkActivity() {
        super();
        this.pictureList = new ArrayList<>();
        this.voiceList = new ArrayList<>();
        this.executor = Executors.newSingleThreadExecutor();
        this.logTag = "AssignHomeworkTag";
    }

    /**
     * Mirrors the input text and is kept current by the TextWatcher; isContentEmpty reads it, and
     * setupViews uses it to seed the EditText.
     */
    public String correctContent = "";
    /**
     * Initial rating applied in setupViews; loaded info replaces it with its own star count.
     */
    public int starCount = 5;
    /**
     * -1 means the launch parameter was missing; onCreate checks these sentinels to choose a load
     * path.
     */
    public int classSectionId = -1;
    public int studentId = -1;
    public int homeworkSubmissionId = -1;

    /**
     * Static helpers through which the listeners and lambdas below reach members of the given
     * activity.
     */
    public static final void runClearDraft(CorrectHomeworkActivity activity) {
        activity.clearDraft();
    }

    public static final int getSubmissionId(CorrectHomeworkActivity activity) {
        return activity.homeworkSubmissionId;
    }

    public static final List getPictureList(CorrectHomeworkActivity activity) {
        return activity.pictureList;
    }

    public static final HomeworkPictureGridAdapter getPictureAdapter(CorrectHomeworkActivity activity) {
        return activity.pictureAdapter;
    }

    public static final VoiceListAdapter getVoiceAdapter(CorrectHomeworkActivity activity) {
        return activity.voiceAdapter;
    }

    public static final ExecutorService getExecutor(CorrectHomeworkActivity activity) {
        return activity.executor;
    }

    /**
     * Goes through superOnBackPressed, so the quit dialog in the overriding onBackPressed is not
     * shown a second time.
     */
    public static final void runSuperBackPressed(CorrectHomeworkActivity activity) {
        activity.superOnBackPressed();
    }

    public static final void runSaveDraft(CorrectHomeworkActivity activity) {
        activity.saveDraft();
    }

    public static final void setCorrectContent(CorrectHomeworkActivity activity, String content) {
        activity.correctContent = content;
    }

    public static final void runLoadInfo(CorrectHomeworkActivity activity, HomeworkCorrectInfo info) {
        activity.loadInfo(info);
    }

    /**
     * Deletes the draft by storing null under the same key saveDraft uses; called after a
     * successful publish.
     */
    public final void clearDraft() {
        StorageManager.Companion.getInstance().put(this.draftKey(), (HomeworkCorrectInfo) null);
    }

    /**
     * Returns null when nothing is stored under the key; applyCorrectInfo accepts that null and
     * keeps the defaults.
     */
    public final HomeworkCorrectInfo loadDraft() {
        return (HomeworkCorrectInfo) StorageManager.Companion.getInstance().get(this.draftKey(), (HomeworkCorrectInfo) null);
    }

    /**
     * One key per section and submission. For example, section 12 and submission 345 give
     * key_homework_correct_editing_12_345; while an id is missing, the key contains -1.
     */
    public final String draftKey() {
        return "key_homework_correct_editing_" + this.classSectionId + "_" + this.homeworkSubmissionId;
    }

    // True when the text is taller than the input box, so the box has to scroll on its own.
    public final boolean needsScroll(EditText editText) {
        // Estimates the text height as lines × text size × 1.2 and compares it with the view
        // height minus 24dp. Example: 10 lines of 40px text give 480px, which exceeds a 400px box
        // minus 72px (24dp at density 3) = 328px, so the method returns true.
        return editText.getLineCount() * editText.getTextSize() * 1.2 > editText.getHeight() - ActivityExtKt.dipToPx(this, 24.0F);
    }

    /**
     * One button toggles recording. A running recording is finished; otherwise a new one starts
     * only while fewer than five clips are listed.
     */
    public static final void onVoiceButtonClick(CorrectHomeworkActivity activity, View view) {
        if (((AudioRecordLayout) activity.findViewById(ViewIds.homework_add_voice)).isRecording()) {
            ((AudioRecordLayout) activity.findViewById(ViewIds.homework_add_voice)).finishRecording();
        } else if (activity.voiceList.size() >= 5) {
            // The toast says at most five audio clips may be uploaded.
            Toast.makeText(activity, "最多可以选择上传5个音频", Toast.LENGTH_SHORT).show();
        } else {
            ((AudioRecordLayout) activity.findViewById(ViewIds.homework_add_voice)).startRecordWithPermission();
        }
    }

    public static final void onRatingChanged(CorrectHomeworkActivity activity, AndRatingBar ratingBar, float rating, boolean fromUser) {
        Log.d(activity.logTag, "onRatingChanged: rating  " + rating + "  fromUser  " + fromUser);
        // A rating of zero is not kept: it is reset to 1.1, which the int cast below turns into 1,
        // so the lowest score shown is one star.
        if (rating < 0.1) {
            ((AndRatingBar) activity.findViewById(ViewIds.homework_correct_rating_bar)).setRating(1.1F);
        }
        // The cast truncates, so a rating of 3.5 shows the description for 3.
        activity.updateStarDesc(((int) ((AndRatingBar) activity.findViewById(ViewIds.homework_correct_rating_bar)).getRating()));
    }

    /**
     * Returns false in every case, so the EditText still handles the touch itself.
     */
    public static final boolean onEditTouch(CorrectHomeworkActivity activity, View view, MotionEvent event) {
        boolean isInput;
        if (view != null && view.getId() == R.id.et_text_homework_correct_input) {
            isInput = true;
        } else {
            isInput = false;
        }
        if (isInput) {
            EditText editText = (EditText) activity.findViewById(ViewIds.et_text_homework_correct_input);
            // When the text overflows the box, the outer NestedScrollView is told not to
            // intercept, so drags scroll the text instead of the page. Once the finger lifts
            // (action 1 is ACTION_UP), interception is allowed again.
            if (activity.needsScroll(editText)) {
                ((NestedScrollView) activity.findViewById(ViewIds.nested_scrollview_assign_homework)).requestDisallowInterceptTouchEvent(true);
                boolean isUp = false;
                if (event != null && event.getAction() == 1) {
                    isUp = true;
                }
                if (isUp) {
                    ((NestedScrollView) activity.findViewById(ViewIds.nested_scrollview_assign_homework)).requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * Publishing is refused while a recording runs, because a clip reaches voiceList only after it
     * has been recorded and uploaded.
     */
    public static final void onPublishClick(CorrectHomeworkActivity activity, View view) {
        if (((AudioRecordLayout) activity.findViewById(ViewIds.homework_add_voice)).isRecording()) {
            ToastUtils.show(activity, "录音中，请先停止录音，再点击发布");
            return;
        }
        // This payload carries the submission id and leaves the first field null; the rating is
        // truncated to an int.
        HomeworkCorrectInfo info =
            new HomeworkCorrectInfo(null, activity.classSectionId, Integer.valueOf(activity.homeworkSubmissionId), ((EditText) activity.findViewById(ViewIds.et_text_homework_correct_input)).getText().toString(), activity.pictureList, activity.voiceList, (int) ((AndRatingBar) activity.findViewById(ViewIds.homework_correct_rating_bar)).getRating());
        // The info is passed through copyCorrectInfoWithoutSignData before sending, the same step
        // saveDraft uses before storing.
        ServiceFactory.INSTANCE.getService(HomeworkApi.class).updateCorrectInfo(HomeworkMediaUtils.INSTANCE.copyCorrectInfoWithoutSignData(info)).enqueue(new ApiErrorCallback<Object>() {
            @Override
            public void onData(Object data) {
                // On success the draft is removed first, so reopening the screen does not restore
                // content that was already published.
                CorrectHomeworkActivity.runClearDraft(activity);
                Toast.makeText(activity, "布置成功", Toast.LENGTH_SHORT).show();
                // Local broadcast with action callH5, handler name correctHomework and a JSON
                // param such as {"homeworkSubmissionId":345}, so receivers in this process learn
                // which submission was corrected.
                Intent intent = new Intent("callH5");
                intent.putExtra("handlerName", "correctHomework");
                intent.putExtra(
                    "param",
                    JsonUtil.INSTANCE.toJson(MapsKt.mapOf(TuplesKt.to("homeworkSubmissionId", Integer.valueOf(CorrectHomeworkActivity.getSubmissionId(activity))))));
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                activity.finish();
            }
        });
    }

    /**
     * Routes the on-screen back button through onBackPressed, so it gets the same quit
     * confirmation.
     */
    public static final void onBackClick(CorrectHomeworkActivity activity, View view) {
        activity.onBackPressed();
    }

    public static final void onAddPictureClick(CorrectHomeworkActivity activity, View view) {
        PictureSelectDialog dialog = new PictureSelectDialog();
        // Remaining quota out of 20 images and 5 videos in total; for example, with 18 images
        // already added, the picker allows 2 more.
        dialog.setMaxImageNum(20 - activity.pictureAdapter.countImages());
        dialog.setMaxVideoNum(5 - activity.pictureAdapter.countVideos());
        dialog.setResultCallback(new OnResultCallbackListener<LocalMedia>() {
            // Runs on the executor thread: compresses and uploads the selection, then posts the
            // outcome to the UI thread.
            public static final void uploadInBackground(ArrayList curPathList, CorrectHomeworkActivity activity) {
                List resultList = HomeworkMediaUtils.INSTANCE.compressAndUploadPictures(curPathList);
                activity.runOnUiThread(() -> onPicturesUploaded(curPathList, resultList, activity));
            }

            public static final void onPicturesUploaded(ArrayList curPathList, List resultList, CorrectHomeworkActivity activity) {
                // Fewer results than selections means some uploads failed; for example, 4 chosen
                // and 3 returned reports 1 failure. Media type 3 on the first item picks the
                // picture label, and any other type picks the video label.
                if (curPathList.size() > 0) {
                    int failedCount = curPathList.size() - resultList.size();
                    if (failedCount > 0) {
                        String mediaName = ((HomeworkCommentPicture) curPathList.get(0)).getMediaType() == 3 ? "图片" : "视频";
                        Toast.makeText(AppContextHolder.INSTANCE.getAppContext(), failedCount + "个" + mediaName + "上传失败，请重新上传", Toast.LENGTH_SHORT).show();
                    }
                }
                // Successful items are appended at the current end of the list. The draft is then
                // saved and the loading dialog opened in onResult is closed.
                CorrectHomeworkActivity.getPictureAdapter(activity).addPictures(CorrectHomeworkActivity.getPictureList(activity).size(), resultList);
                CorrectHomeworkActivity.runSaveDraft(activity);
                LoadingDialog.Companion.dismiss();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onResult(List<LocalMedia> result) {
                // A null or empty selection does nothing; otherwise a loading dialog stays up
                // until onPicturesUploaded dismisses it.
                if ((result == null ? 0 : result.size()) != 0) {
                    ArrayList pathList = HomeworkMediaUtils.INSTANCE.fromLocalMedia(result);
                    LoadingDialog.Companion.show(activity, false);
                    CorrectHomeworkActivity.getExecutor(activity).submit(() -> {
                        uploadInBackground(pathList, activity);
                    });
                }
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "123");
    }

    /**
     * Wires the record button: clicks go to onVoiceButtonClick, and finished recordings come back
     * to recordCallback.
     */
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public final void setupVoiceRecorder() {
        RecordResultCallback recordCallback = new RecordResultCallback() {
            // Runs on the executor thread: uploads the file and hands the result, which may be
            // null, to the UI thread.
            public static final void uploadRecord(long duration, String filePath, CorrectHomeworkActivity activity) {
                HomeworkCommentVoice voice = HomeworkMediaUtils.INSTANCE.uploadAudio(duration, filePath);
                activity.runOnUiThread(() -> onRecordUploaded(voice, activity));
            }

            public static final void onRecordUploaded(HomeworkCommentVoice voice, CorrectHomeworkActivity activity) {
                // A null voice is not added, but the draft is still saved and the loading dialog
                // is still closed.
                if (voice != null) {
                    CorrectHomeworkActivity.getVoiceAdapter(activity).addVoice(voice);
                }
                CorrectHomeworkActivity.runSaveDraft(activity);
                LoadingDialog.Companion.dismiss();
            }

            @Override
            public void onResult(long duration, String filePath) {
                // Recordings with a duration under 2000 are rejected with a too-short toast and
                // are not uploaded.
                if (duration < 2000L) {
                    Toast.makeText(CorrectHomeworkActivity.this, "语音时间太短", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoadingDialog.Companion.show(CorrectHomeworkActivity.this, false);
                ExecutorService service = CorrectHomeworkActivity.getExecutor(CorrectHomeworkActivity.this);
                CorrectHomeworkActivity activity = CorrectHomeworkActivity.this;
                service.submit(() -> {
                    uploadRecord(duration, filePath, activity);
                });
            }
        };
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnClickListener(view -> {
            CorrectHomeworkActivity.onVoiceButtonClick(this, view);
        });
        ((AudioRecordLayout) findViewById(ViewIds.homework_add_voice)).setOnRecordFinishListener(recordCallback);
    }

    /**
     * Blank text counts as empty, so whitespace-only content with no media skips the quit dialog.
     */
    public final boolean isContentEmpty() {
        return StringsKt.isBlank(this.correctContent) && this.pictureList.isEmpty() && this.voiceList.isEmpty();
    }

    @Override
    public void onBackPressed() {
        // The confirmation appears only on a first correction that has something entered; every
        // other case goes straight back.
        if (this.isFirstCorrect && !this.isContentEmpty()) {
            QuitEditDialog dialog = new QuitEditDialog(this);
            dialog.setTitle("退出批改作业");
            dialog.setSubTitle("你编辑的内容将自动保存为草稿，确定要退出吗？");
            dialog.setListener(new QuitEditDialog.QuitEditListener() {
                @Override
                public void onConfirmQuit() {
                    // Confirming saves the draft, then leaves through the base back handling
                    // rather than this override, so the dialog is not shown again.
                    CorrectHomeworkActivity.runSaveDraft(CorrectHomeworkActivity.this);
                    CorrectHomeworkActivity.runSuperBackPressed(CorrectHomeworkActivity.this);
                }

                @Override
                public void onCancelQuit() {
                }
            });
            dialog.show();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Reads the text and rating from the views rather than from the fields, then stores the result
     * of copyCorrectInfoWithoutSignData under draftKey, replacing the previous draft.
     */
    public final void saveDraft() {
        HomeworkCorrectInfo info =
            new HomeworkCorrectInfo(Integer.valueOf(this.classSectionId), this.classSectionId, null, ((EditText) this.findViewById(ViewIds.et_text_homework_correct_input)).getText().toString(), this.pictureList, this.voiceList, (int) ((AndRatingBar) this.findViewById(ViewIds.homework_correct_rating_bar)).getRating());
        StorageManager.Companion.getInstance().put(this.draftKey(), HomeworkMediaUtils.INSTANCE.copyCorrectInfoWithoutSignData(info));
    }

    /**
     * Called from refreshAfterLoad on the UI thread after applyCorrectInfo has filled the fields.
     * It creates both adapters, so anything that uses them has to wait for it.
     */
    @SuppressLint(value = {"ClickableViewAccessibility"})
    public final void setupViews() {
        ((BYLoadingView) findViewById(ViewIds.assign_homework_loading)).setLoadingStatus(11);
        ((AndRatingBar) findViewById(ViewIds.homework_correct_rating_bar)).setOnRatingChangeListener((ratingBar, rating, fromUser) -> {
            CorrectHomeworkActivity.onRatingChanged(this, ratingBar, rating, fromUser);
        });
        ((AndRatingBar) findViewById(ViewIds.homework_correct_rating_bar)).setRating(this.starCount);
        this.updateStarDesc(((int) ((AndRatingBar) this.findViewById(ViewIds.homework_correct_rating_bar)).getRating()));
        ((EditText) findViewById(ViewIds.et_text_homework_correct_input)).setOnTouchListener((view, event) -> {
            return CorrectHomeworkActivity.onEditTouch(this, view, event);
        });
        ((EditText) findViewById(ViewIds.et_text_homework_correct_input)).setText(this.correctContent, TextView.BufferType.EDITABLE);
        ((TextView) findViewById(ViewIds.homework_correct_text_input_count)).setText(String.valueOf(this.correctContent.length()));
        ((EditText) findViewById(ViewIds.et_text_homework_correct_input)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change updates correctContent and the character counter, then rewrites the
                // draft.
                CorrectHomeworkActivity.setCorrectContent(CorrectHomeworkActivity.this,
                        ((EditText) findViewById(ViewIds.et_text_homework_correct_input)).getText().toString());
                ((TextView) findViewById(ViewIds.homework_correct_text_input_count)).setText(String.valueOf(((EditText) findViewById(ViewIds.et_text_homework_correct_input)).getText().length()));
                CorrectHomeworkActivity.runSaveDraft(CorrectHomeworkActivity.this);
            }
        });
        VoiceListAdapter adapter = new VoiceListAdapter(this, this.voiceList);
        this.voiceAdapter = adapter;
        // Item and play taps on voice clips go to a listener that does nothing.
        adapter.setOnVoiceActionListener(new EmptyAdapterListener());
        // Deleting from either list rewrites the draft, so removals survive leaving the screen.
        this.voiceAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                CorrectHomeworkActivity.runSaveDraft(CorrectHomeworkActivity.this);
            }
        });
        ((RecyclerView) findViewById(ViewIds.homework_correct_voice_list)).setLayoutManager(new LinearLayoutManager(this));
        ((RecyclerView) findViewById(ViewIds.homework_correct_voice_list)).setAdapter(this.voiceAdapter);
        // The adapter is built over pictureList itself, the same object used for drafts and for
        // publishing.
        this.pictureAdapter = new HomeworkPictureGridAdapter(this, this.pictureList);
        this.pictureAdapter.setOnPictureClickListener(new PictureClickListener());
        this.pictureAdapter.setOnItemDeleteListener(new OnItemDeleteListener() {
            @Override
            public void onItemDeleted(int position) {
                CorrectHomeworkActivity.runSaveDraft(CorrectHomeworkActivity.this);
            }
        });
        ((RecyclerView) findViewById(ViewIds.homework_correct_picture_grid_list)).setLayoutManager(new GridLayoutManager(this, 2));
        ((RecyclerView) findViewById(ViewIds.homework_correct_picture_grid_list)).addItemDecoration(new SpacingItemDecoration(ActivityExtKt.dipToPx(this, 15.0F)));
        ((RecyclerView) findViewById(ViewIds.homework_correct_picture_grid_list)).setAdapter(this.pictureAdapter);
        ((TextView) findViewById(ViewIds.bth_publish_homework_correct)).setOnClickListener(view -> {
            CorrectHomeworkActivity.onPublishClick(this, view);
        });
        ((ImageView) findViewById(ViewIds.homework_correct_btn_back)).setOnClickListener(view -> {
            CorrectHomeworkActivity.onBackClick(this, view);
        });
        this.setupVoiceRecorder();
        ViewGroup.LayoutParams layoutParams = findViewById(ViewIds.homework_media_add_space).getLayoutParams();
        // The spacer width is a third of the screen width left after 338dp; for example, 1080px at
        // density 3 gives (1080 − 1014) / 3 = 22px.
        layoutParams.width = (ActivityExtKt.getScreenWidth(this) - ActivityExtKt.dipToPx(this, 338.0F)) / 3;
        findViewById(ViewIds.homework_media_add_space).setLayoutParams(layoutParams);
        findViewById(ViewIds.rl_add_picture).setOnClickListener(view -> {
            CorrectHomeworkActivity.onAddPictureClick(this, view);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_correct_homework);
        String value =
            ActivityExtKt.getStringParam(this, "classSectionId");
        // A missing parameter becomes -1, while a present but non-numeric value makes
        // Integer.parseInt throw.
        this.classSectionId = value == null ? -1 : Integer.parseInt(value);
        value = ActivityExtKt.getStringParam(this, "homeworkSubmissionId");
        this.homeworkSubmissionId = value == null ? -1 : Integer.parseInt(value);
        value = ActivityExtKt.getStringParam(this, "studentId");
        this.studentId = value == null ? -1 : Integer.parseInt(value);
        // Only the exact string "1" marks a first correction; anything else, including a missing
        // value, gives false.
        this.isFirstCorrect = "1".equals(ActivityExtKt.getStringParam(this, "firstCorrect"));
        Log.d(this.logTag, "onCreate: classSectionId " + this.classSectionId + "  homeworkSubmissionId " + this.homeworkSubmissionId + "  studentId " + this.studentId + "  firstCorrect " + ActivityExtKt.getStringParam(this, "firstCorrect"));
        // A first correction starts from the locally saved draft, if any.
        if (this.isFirstCorrect && this.classSectionId != -1 && this.homeworkSubmissionId != -1) {
            // loadDraft may return null, in which case the screen opens with the default values.
            this.loadInfo(this.loadDraft());
            return;
        }

        // Otherwise the existing correction is fetched for the student and section; any other
        // error closes the screen.
        if (this.classSectionId != -1 && this.studentId != -1) {
            this.homeworkViewModel = new ViewModelProvider(this).get(HomeworkViewModel.class);
            this.homeworkViewModel.loadCorrectInfo(this.studentId, this.classSectionId).observe(this, new ApiErrorObserver<HomeworkCorrectInfo>() {
                @Override
                public void onData(HomeworkCorrectInfo data) {
                    CorrectHomeworkActivity.runLoadInfo(CorrectHomeworkActivity.this, data);
                }

                @Override
                public void onOtherError(int code, String msg) {
                    super.onOtherError(code, msg);
                    CorrectHomeworkActivity.this.finish();
                }
            });
            return;
        }

        // Neither path has the ids it needs, so the screen reports a parameter error and closes.
        Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @Override
    public void onDestroy() {
        ((AudioRecordLayout) this.findViewById(ViewIds.homework_add_voice)).releaseAudio();
        // shutdown stops new submissions, but tasks already queued or running are still executed.
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        // voiceAdapter is null if the screen stops before loading has finished.
        if (this.voiceAdapter != null) {
            this.voiceAdapter.releaseAudio();
        }
        super.onStop();
    }

    public final void updateStarDesc(int starCount) {
        // Stars 1 to 4 each have their own message; every other value, including 5, falls through
        // to the top message.
        switch (starCount) {
            case 1: {
                ((TextView) this.findViewById(ViewIds.star_desc)).setText("别灰心，你已经很努力了");
                return;
            }
            case 2: {
                ((TextView) this.findViewById(ViewIds.star_desc)).setText("不错！再努力点会更棒");
                return;
            }
            case 3: {
                ((TextView) this.findViewById(ViewIds.star_desc)).setText("再接再厉，保持优异！");
                return;
            }
            case 4: {
                ((TextView) this.findViewById(ViewIds.star_desc)).setText("真棒！作业完成的无可挑剔！");
                return;
            }
        }
        ((TextView) this.findViewById(ViewIds.star_desc)).setText("太棒啦！你是大家学习的榜样！");
    }

    /**
     * Runs on the executor thread. It passes the info through signCorrectInfoUrls, copies non-null
     * content, appends the media to both lists and takes the star count. With null info nothing is
     * copied, and the defaults of empty text and five stars stay.
     */
    public static final void applyCorrectInfo(HomeworkCorrectInfo info, CorrectHomeworkActivity activity) {
        if (info != null) {
            HomeworkMediaUtils.INSTANCE.signCorrectInfoUrls(info);
            String content = info.getCorrectContent();
            if (content != null) {
                activity.correctContent = content;
            }
            List<HomeworkCommentPicture> correctMedias = info.getCorrectMedias();
            if (correctMedias != null) {
                activity.pictureList.addAll(correctMedias);
            }
            List<HomeworkCommentVoice> correctAudios = info.getCorrectAudios();
            if (correctAudios != null) {
                activity.voiceList.addAll(correctAudios);
            }
            activity.starCount = info.getStarCount();
        }
        // View setup is posted even for null info, so the editor is built on every load.
        activity.runOnUiThread(() -> refreshAfterLoad(activity));
    }

    public static final void refreshAfterLoad(CorrectHomeworkActivity activity) {
        activity.setupViews();
        Log.d(activity.logTag, "onCreate: customerId " + activity.classSectionId);
    }

    public final void loadInfo(HomeworkCorrectInfo info) {
        // Queued on the single worker, so the fields are filled off the UI thread, in order with
        // any other submitted task.
        this.executor.submit(() -> {
            applyCorrectInfo(info, this);
        });
    }

    /**
     * Calls the base back handling directly, bypassing the quit-dialog override.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
