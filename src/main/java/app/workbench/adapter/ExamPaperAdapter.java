/*
 * Binds a list of question-bank items to a grid of exam-paper cards. onCreateViewHolder inflates
 * each card, and the holder looks up its cover image, content container and three text views.
 * onBindViewHolder sizes the card from the screen width and fills title, subtitle and description,
 * using empty text for nulls. It then loads the cover through Glide and makes a tap on the cover
 * open the item's target URL through the router. The context and list given to the constructor are
 * shared by every bind.
 */
package app.workbench.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalroria.app.jigou.R;
import com.jalroria.app.jigou.bean.home.workbench.QuestionBankItem;

import app.config2.EnvConfig;
import app.homework.ActivityExtKt;
import app.router2.UriRouter;
import app.util.DrawableBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

/**
 * Desc: 试卷列表数据适配器
 */
public final class ExamPaperAdapter extends RecyclerView.Adapter<ExamPaperAdapter.ExamPaperViewHolder> {

    public final Context context;
    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder always see the caller's
     * current list contents.
     */
    public final List<QuestionBankItem> examPapers;

    public ExamPaperAdapter(Context context, List<QuestionBankItem> examPaperList) {
        super();
        this.context = context;
        this.examPapers = examPaperList;
    }

    /**
     * Static click handler that takes the adapter explicitly; a null target URL is replaced by an
     * empty string, so openUri never receives null.
     */
    public static final void openExamPaper(ExamPaperAdapter this$0, QuestionBankItem examPaper, View v) {
        UriRouter router = UriRouter.INSTANCE;
        Context context = this$0.context;
        String targetUrl = examPaper.getTargetUrl();
        if (targetUrl == null) {
            targetUrl = "";
        }
        router.openUri(context, targetUrl);
    }

    @Override
    public void onBindViewHolder(ExamPaperViewHolder viewHolderGrid, int position) {
        final QuestionBankItem examPaper = examPapers.get(position);
        // Card width is half of the screen width minus 48dp; for example, a 1080px screen at
        // density 3 gives (1080 - 144) / 2 = 468px.
        int poet_gridItemWithHeight = (ActivityExtKt.getScreenWidth(context) - ActivityExtKt.dipToPx(this.context, 48.0f)) / 2;
        viewHolderGrid.getContentView().getLayoutParams().width = poet_gridItemWithHeight;
        // Height keeps a 163.5 to 132.5 width-to-height ratio: 468 * 132.5 / 163.5 is about
        // 379.27, which the int cast truncates to 379px.
        viewHolderGrid.getContentView().getLayoutParams().height = (int) (((double) poet_gridItemWithHeight) * 132.5d / 163.5d);
        // The institute view shows the item's title, and the grade view below shows its subtitle.
        TextView textView = viewHolderGrid.getInstituteView();
        String subTitle = examPaper.getTitle();
        if (subTitle == null) {
            subTitle = "";
        }
        textView.setText(subTitle);
        textView = viewHolderGrid.getGradeView();
        subTitle = examPaper.getSubTitle();
        if (subTitle == null) {
            subTitle = "";
        }
        textView.setText(subTitle);
        // The grade view gets a freshly built rounded background on every bind, with an 11.5
        // corner radius and the color22000000 resource.
        textView = viewHolderGrid.getGradeView();
        DrawableBuilder drawableBuilder = new DrawableBuilder(context);
        drawableBuilder.withCornerRadius(11.5f);
        drawableBuilder.withColor(R.color.color22000000);
        textView.setBackground(drawableBuilder.build());
        textView = viewHolderGrid.getPaperCountView();
        subTitle = examPaper.getDescription();
        if (subTitle == null) {
            subTitle = "";
        }
        textView.setText(subTitle);
        // A null cover URL becomes an empty string before toStaticUrl resolves it, and the
        // placeholder image covers the view until loading finishes.
        RequestBuilder requestBuilder = Glide.with(context)
                .load(EnvConfig.INSTANCE.toStaticUrl(examPaper.getCoverUrl() == null ? "" : examPaper.getCoverUrl()))
                .placeholder(R.mipmap.home_work_picture_placeholder);
        requestBuilder.into(viewHolderGrid.getCoverView());
        // Only the cover image is clickable. The lambda captures this bind's item, and a later
        // bind of a recycled holder replaces the listener.
        viewHolderGrid.getCoverView().setOnClickListener(v -> ExamPaperAdapter.openExamPaper(this, examPaper, v));
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow positions rather than the items
        // placed at them.
        return position;
    }

    @Override
    public ExamPaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent view, so the card's size comes from the width and height that
        // onBindViewHolder sets on the content view.
        View viewToDisplay = LayoutInflater
                .from(context)
                .inflate(R.layout.workbench_module_exam_paper_item, null);
        return new ExamPaperViewHolder(viewToDisplay);
    }

    @Override
    public int getItemCount() {
        return examPapers.size();
    }

    /**
     * Desc: 试卷列表单项 ViewHolder
     */
    public final class ExamPaperViewHolder extends RecyclerView.ViewHolder {

        public final ImageView coverView;
        public final ViewGroup contentView;
        public final TextView instituteView;
        public final TextView gradeView;
        public final TextView paperCountView;

        /**
         * A missing id leaves the matching field null, so the failure surfaces at the first bind.
         * A view of a different type fails the cast right here.
         */
        public ExamPaperViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.bg_module_exam_paper_item_content);
            coverView = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.module_exam_paper_item_content);
            contentView = (ViewGroup) findViewById;
            findViewById = itemView.findViewById(R.id.workbench_exam_paper_item_institute);
            instituteView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.workbench_exam_paper_item_grade);
            gradeView = (TextView) findViewById;
            findViewById = itemView.findViewById(R.id.workbench_exam_paper_item_paper_count);
            paperCountView = (TextView) findViewById;
        }

        public final ImageView getCoverView() {
            return coverView;
        }

        public final ViewGroup getContentView() {
            return contentView;
        }

        public final TextView getGradeView() {
            return gradeView;
        }

        public final TextView getInstituteView() {
            return instituteView;
        }

        public final TextView getPaperCountView() {
            return paperCountView;
        }
    }
}
