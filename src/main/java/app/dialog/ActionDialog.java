/*
 * Builds and shows a two-button confirmation dialog from an inflated layout, reporting which
 * button was pressed through a callback. Builder collects title, content, button texts,
 * right-button color and callback, and build copies them into a new ActionDialog. show then
 * inflates the view, creates and shows the AlertDialog, and fills in the texts. Each button click
 * dismisses the dialog before invoking the callback with 0 for left or 1 for right. show needs a
 * context, so instances must come from build, or have context set, before show is called.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config2.LayoutRes;
import app.res.ids.ResourceIds;
import app.config2.StyleRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActionDialog {
    public Dialog dialog;
    public Context context;

    public String title = "";
    public String content = "";
    public String leftBtn = "";
    public String rightBtn = "";
    public boolean cancelable = true;
    /**
     * A value of 0 means the layout's own text color is kept, because show applies a color only
     * when it is non-zero; the same holds for rightColor.
     */
    public int leftColor ;
    public int rightColor;
    /**
     * Receives 0 after a left click and 1 after a right click; when null, a click only dismisses
     * the dialog.
     */
    public Function1<? super Integer, Unit> resultCallback;

    public ActionDialog() {}

    /**
     * Copies the builder's values once, so setters called on the builder afterwards do not change
     * this dialog.
     */
    public ActionDialog(Context context, Builder builder) {
        this();
        this.context = context;
        title = builder.getTitle();
        content = builder.getContent();
        leftBtn = builder.getLeftBtn();
        rightBtn = builder.getRightBtn();
        leftColor = builder.getLeftColor();
        rightColor = builder.getRightColor();
        cancelable = builder.isCancelable();
        resultCallback = builder.getCallback();
    }

    public final static class Builder {
        public Context context;
        public String title = "";
        public String content = "";
        public String leftBtn = "";
        public String rightBtn = "";
        public int leftColor ;
        public int rightColor;
        public boolean cancelable = true;
        public Function1<? super Integer, Unit> callback;

        public Builder(Context context) {
            this.context = context;
        }

        public final Builder setTitle(String title ) {
            this.title = title;
            return this;
        }

        public final Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public final Builder setLeftBtn(String leftBtn) {
            this.leftBtn = leftBtn;
            return this;
        }

        public final Builder setRightBtn(String rightBtn) {
            this.rightBtn = rightBtn;
            return this;
        }

        public final Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        public final Builder setCallback(Function1<? super Integer, Unit> callback) {
            this.callback = callback;
            return this;
        }

        public final ActionDialog build() {
            return new ActionDialog(context,this);
        }

        public final String getTitle() {
            return title;
        }

        public final String getContent() {
            return content;
        }

        public final String getLeftBtn() {
            return leftBtn;
        }

        public final String getRightBtn() {
            return rightBtn;
        }

        public final boolean isCancelable() {
            return cancelable;
        }

        public final int getLeftColor() {
            return leftColor;
        }

        public final int getRightColor() {
            return rightColor;
        }

        /**
         * The unchecked cast is harmless here because the callback is only ever invoked with an
         * Integer argument.
         */
        @SuppressWarnings("unchecked")
        public final Function1<Integer, Unit> getCallback() {
            return (Function1<Integer, Unit>) callback;
        }
    }

    public final void show() {

        // The no-argument constructor leaves context null, so show fails fast here rather than
        // inside the inflater.
        if(context == null){
            throw new NullPointerException("context is null, build  first");
        }

        View view = LayoutInflater.from(context).inflate(LayoutRes.view_jg_common_action_dialog_layout,null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context, StyleRes.JGCommonDialogStyle);
        builder.setView(view);
        // Replaced on every call to show, so dismiss closes only the most recently shown dialog.
        dialog = builder.create();
        if(dialog != null){
            dialog.setCanceledOnTouchOutside(cancelable);
        }

        if(dialog != null){
            dialog.setCancelable(cancelable);
        }

        // The texts are set after show; this works because the views belong to the locally held
        // inflated view, not to a lookup through the dialog.
        if(dialog != null){
            dialog.show();
        }

        ((TextView)view.findViewById(ResourceIds.tv_title)).setText(title);
        ((TextView)view.findViewById(ResourceIds.tv_content)).setText(content);
        if(leftColor!=0){
            ((TextView)view.findViewById(ResourceIds.tv_left)).setTextColor(leftColor);
        }
        if(rightColor!=0){
            ((TextView)view.findViewById(ResourceIds.tv_right)).setTextColor(rightColor);
        }
        // A null or empty left text hides both the left button and the divider line1, leaving a
        // single right button; the left click listener is attached only when the button is
        // visible.
        if(leftBtn != null && leftBtn.length() != 0){
            ((TextView)view.findViewById(ResourceIds.tv_left)).setText(leftBtn);
            ((TextView)view.findViewById(ResourceIds.tv_left)).setOnClickListener(v->{onLeftClicked(this, v);});
        }else{
            ((TextView)view.findViewById(ResourceIds.tv_left)).setVisibility(View.GONE);
            view.findViewById(ResourceIds.line1).setVisibility(View.GONE);
        }
        ((TextView)view.findViewById(ResourceIds.tv_right)).setText(rightBtn);
        ((TextView)view.findViewById(ResourceIds.tv_right)).setOnClickListener(v->{onRightClicked(this, v);});

    }
    /**
     * The dialog is dismissed first, then the callback runs with 0.
     */
    public final static void onLeftClicked(ActionDialog actionDialog, View view) {
        actionDialog.dismiss();
        Function1<? super Integer, Unit> callback = actionDialog.resultCallback;
        if (callback != null) {
            callback.invoke(Integer.valueOf(0));
        }
    }

    /**
     * Same order as the left handler, but the callback receives 1.
     */
    public final static void onRightClicked(ActionDialog actionDialog, View view) {
        actionDialog.dismiss();
        Function1<? super Integer, Unit> callback = actionDialog.resultCallback;
        if (callback != null) {
            callback.invoke(Integer.valueOf(1));
        }
    }

    /**
     * Does nothing when show has not run yet.
     */
    public final void dismiss() {
        if(dialog != null){
            dialog.dismiss();
        }
    }
}
