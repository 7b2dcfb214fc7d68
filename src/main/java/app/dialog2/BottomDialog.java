/*
 * Builds a bottom-anchored dialog from a mutable Builder, whose build() passes itself to the
 * BottomDialog(Builder) constructor. That constructor removes the window's title and background,
 * anchors the window to the bottom with a slide animation and inflates the shared panel layout. It
 * then calls bindBuilder, which looks up the panel's views and copies the Builder's texts,
 * listeners, callbacks and optional content into them. One click listener, created in an instance
 * initializer, routes positive, negative and close clicks, while the rules text gets its own
 * listener that dismisses the dialog and may toast the rules link.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.share2.LayoutRes;
import app.share2.StyleRes;
import app.share2.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import app.common.util.ToastUtils;

public final class BottomDialog extends Dialog implements DialogShowable {
    /**
     * The panel layout must contain every id looked up in bindBuilder, with TextViews for the
     * title, subtitle, rules and both buttons and a FrameLayout for view_container; a missing id
     * fails the null check and a wrong type fails the cast.
     */
    public static final int DEFAULT_LAYOUT = LayoutRes.dialog_default_panel;

    /**
     * These view fields stay null until bindBuilder runs, which the Builder constructor does, so
     * only dialogs made through the Builder have them set.
     */
    public TextView titleTextView;
    public TextView subTitleTextView;
    public TextView rulesTextView;
    public TextView negativeTextView;
    public TextView positiveTextView;
    public View btnClose;
    public View btnContainer;

    /**
     * contentView is whatever bindBuilder placed in contentContainer, or null when the Builder
     * gave neither a layout resource nor a custom view.
     */
    public FrameLayout contentContainer;
    public View contentView;

    /**
     * Copied from the Builder in bindBuilder but read by clickListener at click time, so
     * reassigning them later changes what a button press calls.
     */
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;

    public final OnClickListener getNegativeListener() {
        return this.negativeListener;
    }

    public final OnClickListener getPositiveListener() {
        return this.positiveListener;
    }

    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Only sets up the base Dialog; used alone it skips the window setup and bindBuilder, leaving
     * every view field null.
     */
    public BottomDialog(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public BottomDialog(Builder builder) {
        // Delegating with this(...) runs the base constructor and the instance initializer first,
        // so clickListener already exists when bindBuilder attaches it.
        this(builder.getContext());
        // no title bar, shown at the bottom of the screen
        Window window = this.getWindow();
        // Each window step is guarded because getWindow() may return null, in which case that step
        // is skipped.
        if (window != null) {
            // requestFeature must come before setContentView below, because Android rejects window
            // features once content has been added.
            window.requestFeature(1);
        }

        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setGravity(80);
        }

        Window window2 = this.getWindow();
        View decorView = window2 != null ? window2.getDecorView() : null;
        if (decorView != null) {
            // Resource id 0 clears the decor background, and the zero padding below lets the panel
            // reach the screen edges.
            decorView.setBackgroundResource(0);
        }

        Window window3 = this.getWindow();
        View decorView1 = window3 != null ? window3.getDecorView() : null;
        if (decorView1 != null) {
            decorView1.setPadding(0, 0, 0, 0);
        }

        Window window4 = this.getWindow();
        if (window4 != null) {
            window4.setWindowAnimations(StyleRes.BottomUp_Animation_Dialog);
        }

        Window window5 = this.getWindow();
        if (window5 != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, with the height
            // sized to the panel.
            window5.setLayout(-1, -2);
        }
        // setContentView has to run before bindBuilder, since the dialog's findViewById searches
        // this content.
        setContentView(LayoutInflater.from(builder.getContext()).inflate(DEFAULT_LAYOUT, null));
        this.bindBuilder(builder);
    }

    /**
     * Binds in a fixed order: view lookups, negative button, positive button, cancel and dismiss
     * callbacks, button row, title, subtitle, rules text, content and finally the close button. A
     * second call with a custom view would add that view to the container again, and Android
     * rejects adding a view that already has a parent.
     */
    public final void bindBuilder(final Builder builder) {
        View btnCloseView = this.findViewById(ViewIds.btn_close);
        // The Kotlin intrinsic throws when the id is absent, so a wrong layout fails at build time
        // rather than on the first click.
        Intrinsics.checkExpressionValueIsNotNull(btnCloseView, "findViewById(R.id.btn_close)");
        this.btnClose = btnCloseView;
        View titleView = this.findViewById(ViewIds.title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "findViewById(R.id.title)");
        this.titleTextView = (TextView) titleView;
        View subTitleView = this.findViewById(ViewIds.sub_title);
        Intrinsics.checkExpressionValueIsNotNull(subTitleView, "findViewById(R.id.sub_title)");
        this.subTitleTextView = (TextView) subTitleView;
        View rulesView = this.findViewById(ViewIds.rules_txt);
        Intrinsics.checkExpressionValueIsNotNull(rulesView, "findViewById(R.id.rules_txt)");
        this.rulesTextView = (TextView) rulesView;
        View negativeView = this.findViewById(ViewIds.btn_negative);
        Intrinsics.checkExpressionValueIsNotNull(negativeView, "findViewById(R.id.btn_negative)");
        this.negativeTextView = (TextView) negativeView;
        View positiveView = this.findViewById(ViewIds.btn_positive);
        Intrinsics.checkExpressionValueIsNotNull(positiveView, "findViewById(R.id.btn_positive)");
        this.positiveTextView = (TextView) positiveView;
        View btnContainerView = this.findViewById(ViewIds.btn_container);
        Intrinsics.checkExpressionValueIsNotNull(btnContainerView, "findViewById(R.id.btn_container)");
        this.btnContainer = btnContainerView;
        View contentContainerView = this.findViewById(ViewIds.view_container);
        Intrinsics.checkExpressionValueIsNotNull(contentContainerView, "findViewById(R.id.view_container)");
        this.contentContainer = (FrameLayout) contentContainerView;
        // The uninitialized-property checks here and below cannot fire, because every field was
        // just assigned from a checked, non-null lookup.
        TextView negativeTextView = this.negativeTextView;
        if (negativeTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("negativeTextView");
        }
        negativeTextView.setText(builder.getNegativeText());
        this.negativeListener = builder.getNegativeListener();
        TextView negativeTextView1 = this.negativeTextView;
        if (negativeTextView1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("negativeTextView");
        }
        CharSequence negativeTextViewText = builder.getNegativeText();
        // Null and empty text count alike, and the Builder's default negative text is empty, so
        // the negative button stays hidden unless a text is set.
        boolean isNullOrEmpty = negativeTextViewText == null || negativeTextViewText.length() == 0;
        negativeTextView1.setVisibility(isNullOrEmpty ? View.GONE : View.VISIBLE);
        TextView negativeTextViewClick = this.negativeTextView;
        if (negativeTextViewClick == null) {
            Intrinsics.throwUninitializedPropertyAccessException("negativeTextView");
        }
        negativeTextViewClick.setOnClickListener(this.clickListener);
        TextView positiveTextViewText = this.positiveTextView;
        if (positiveTextViewText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveTextView");
        }
        positiveTextViewText.setText(builder.getPositiveText());
        this.positiveListener = builder.getPositiveListener();
        TextView positiveTextViewClick = this.positiveTextView;
        if (positiveTextViewClick == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveTextView");
        }
        positiveTextViewClick.setOnClickListener(this.clickListener);
        // cancelable defaults to true in the Builder, so the dialog can be cancelled unless the
        // caller sets it to false.
        this.setCancelable(builder.isCancelable());
        this.setOnDismissListener(builder.getDismissListener());
        this.setOnCancelListener(builder.getCancelListener());
        CharSequence positiveTextViewEmpty = builder.getPositiveText();
        boolean positiveTextViewEmptyResult = positiveTextViewEmpty == null || positiveTextViewEmpty.length() == 0;
        // The whole button row is hidden only when both texts are empty; with positive text "OK"
        // and an empty negative text, only the negative button disappears.
        if (positiveTextViewEmptyResult) {
            CharSequence negativeTextViewEmpty = builder.getNegativeText();
            boolean negativeTextViewEmptyResult = negativeTextViewEmpty == null || negativeTextViewEmpty.length() == 0;
            if (negativeTextViewEmptyResult) {
                View btnContainerGone = this.btnContainer;
                if (btnContainerGone == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnContainer");
                }
                btnContainerGone.setVisibility(View.GONE);
            }
        }
        TextView titleTextViewText = this.titleTextView;
        if (titleTextViewText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        titleTextViewText.setText(builder.getTitle());
        TextView titleTextViewEmpty = this.titleTextView;
        if (titleTextViewEmpty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleTextView");
        }
        CharSequence titleText = builder.getTitle();
        boolean titleTextViewEmptyResult = titleText == null || titleText.length() == 0;
        titleTextViewEmpty.setVisibility(titleTextViewEmptyResult ? View.GONE : View.VISIBLE);
        TextView subTitleTextViewEmpty = this.subTitleTextView;
        if (subTitleTextViewEmpty == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
        }
        CharSequence subTitle = builder.getSubTitle();
        boolean subTitleTextViewEmptyResult = subTitle == null || subTitle.length() == 0;
        // subTitle has no Builder setter and defaults to null, so the subtitle shows only when
        // that public field is assigned directly.
        subTitleTextViewEmpty.setVisibility(subTitleTextViewEmptyResult ? View.GONE : View.VISIBLE);
        TextView subTitleTextViewText = this.subTitleTextView;
        if (subTitleTextViewText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subTitleTextView");
        }
        subTitleTextViewText.setText(builder.getSubTitle());
        CharSequence rulesTextEmpty = builder.getRulesText();
        boolean rulesTextEmptyRresult = rulesTextEmpty == null || rulesTextEmpty.length() == 0;
        // With no rules text the view is hidden and gets neither text nor a click listener.
        if (rulesTextEmptyRresult) {
            TextView rulesTextViewGone = this.rulesTextView;
            if (rulesTextViewGone == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rulesTextView");
            }
            rulesTextViewGone.setVisibility(View.GONE);
        } else {
            TextView rulesTextTextView = this.rulesTextView;
            if (rulesTextTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rulesTextView");
            }
            rulesTextTextView.setText(builder.getRulesText());
            TextView rulesTextTextViewShow = this.rulesTextView;
            if (rulesTextTextViewShow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rulesTextView");
            }
            rulesTextTextViewShow.setVisibility(View.VISIBLE);
            TextView rulesTextTextViewClick = this.rulesTextView;
            if (rulesTextTextViewClick == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rulesTextView");
            }
            rulesTextTextViewClick.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Dismisses first, then toasts the rules link only if it is non-empty, so
                        // with no link the click just closes the dialog.
                        BottomDialog.this.dismiss();
                        CharSequence rulesLink = builder.getRulesLink();
                        boolean rulesLinkResult = rulesLink == null || rulesLink.length() == 0;
                        if (rulesLinkResult) {
                            return;
                        }
                        ToastUtils.show(BottomDialog.this.getContext(), builder.getRulesLink());
                    }
                }
            );
        }
        View contentViewBuild = null;
        // A non-zero layout resource wins over customView: when both are set the custom view is
        // ignored and contentView holds the inflated layout.
        if (builder.getContentLayoutRes() != 0) {
            LayoutInflater inflaterContentView = LayoutInflater.from(builder.getContext());
            // Passing the container with attachToRoot false gives the root FrameLayout params
            // built from its XML attributes without attaching it; addView below does the
            // attaching.
            contentViewBuild = inflaterContentView.inflate(builder.getContentLayoutRes(), this.contentContainer, false);
        } else {
            contentViewBuild = builder.getCustomView();
        }
        this.contentView = contentViewBuild;
        if (contentViewBuild != null) {
            if (contentViewBuild.getLayoutParams() != null) {
                contentViewBuild.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            }

            FrameLayout contentViewBuildTextView = this.contentContainer;
            if (contentViewBuildTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contentContainer");
            }
            // A Builder custom view that already has a parent makes addView throw, so it must be
            // detached before build().
            contentViewBuildTextView.addView(this.contentView);
        }
        contentViewBuild = this.btnClose;
        if (contentViewBuild == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnClose");
        }
        contentViewBuild.setOnClickListener(this.clickListener);
    }

    /**
     * Assigned in the instance initializer below, which Java runs after the Dialog super
     * constructor and before any BottomDialog constructor body, despite its place after
     * bindBuilder in the source.
     */
    public final View.OnClickListener clickListener;

    {
        this.clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intrinsics.checkExpressionValueIsNotNull(v, "v");
                // Positive and negative clicks only forward to their listeners and never dismiss,
                // so a listener that wants the dialog closed must call dismiss itself; with a null
                // listener the button does nothing.
                int id = v.getId();
                // -1 / -2 are the positive / negative dialog button codes
                if (id == ViewIds.btn_positive) {
                    DialogInterface.OnClickListener listener = BottomDialog.this.getPositiveListener();
                    if (listener != null) {
                        listener.onClick(BottomDialog.this, -1);
                    }
                } else if (id == ViewIds.btn_negative) {
                    DialogInterface.OnClickListener listener = BottomDialog.this.getNegativeListener();
                    if (listener != null) {
                        listener.onClick(BottomDialog.this, -2);
                    }
                } else if (id == ViewIds.btn_close) {
                    BottomDialog.this.dismiss();
                }
            }
        };
    }

    /**
     * Most values are read once in bindBuilder, so changing them after build() has no effect,
     * except rulesLink, which the rules click handler reads from the Builder at click time.
     */
    public static final class Builder {

        public OnClickListener negativeListener;

        public String negativeText;

        public OnCancelListener cancelListener;

        public OnDismissListener dismissListener;

        public boolean cancelable;
        public String rulesLink;
        public String rulesText;
        public String subTitle;
        public String positiveText;

        public OnClickListener positiveListener;
        public String title;

        public View customView;

        public int contentLayoutRes;

        public final Context context;

        /**
         * Defaults are empty button and rules texts and cancelable true; title, subtitle, rules
         * link, listeners and custom view stay null, and contentLayoutRes stays 0, meaning no
         * layout resource.
         */
        public Builder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            this.positiveText = "";
            this.negativeText = "";
            this.cancelable = true;
            this.rulesText = "";
            this.context = context;
        }

        public final BottomDialog build() {
            // Each call creates and binds a new dialog from the current values but does not show
            // it.
            return new BottomDialog(this);
        }

        public final Context getContext() {
            return this.context;
        }

        public final int getContentLayoutRes() {
            return this.contentLayoutRes;
        }

        public final OnClickListener getNegativeListener() {
            return this.negativeListener;
        }

        public final String getNegativeText() {
            return this.negativeText;
        }

        public final OnCancelListener getCancelListener() {
            return this.cancelListener;
        }

        public final OnDismissListener getDismissListener() {
            return this.dismissListener;
        }

        public final OnClickListener getPositiveListener() {
            return this.positiveListener;
        }

        public final String getPositiveText() {
            return this.positiveText;
        }

        public final String getRulesText() {
            return this.rulesText;
        }

        public final String getRulesLink() {
            return this.rulesLink;
        }

        public final String getSubTitle() {
            return this.subTitle;
        }

        public final String getTitle() {
            return this.title;
        }

        public final View getCustomView() {
            return this.customView;
        }

        public final boolean isCancelable() {
            return this.cancelable;
        }

        public final void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setCustomView(View customView) {
            this.customView = customView;
        }
    }
}
