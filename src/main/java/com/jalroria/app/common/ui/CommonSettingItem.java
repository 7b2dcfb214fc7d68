/*
 * Compound settings row that inflates a layout and caches five child views in public fields. It
 * then applies XML attributes for hint text, content text and the left and right images. Every
 * constructor runs initViews, so the fields are filled before any setter is used. The text and
 * image setters skip a field that is still null. setHot and applyAttributes call the views
 * directly and need them present.
 */
package com.jalroria.app.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.studio.app.common.R;

public final class CommonSettingItem extends ConstraintLayout {
    public ImageView ivLeft;
    public ImageView ivRight;
    public TextView tvContent;
    public TextView tvHint;
    public View ic_popular;

    public final ImageView getIvLeft() {
        return this.ivLeft;
    }

    public final ImageView getIvRight() {
        return this.ivRight;
    }

    public final TextView getTvContent() {
        return this.tvContent;
    }

    public final TextView getTvHint() {
        return this.tvHint;
    }

    /**
     * The null check makes the call a no-op while tv_content has not been cached.
     */
    public final void setContentText(String text) {
        TextView it = this.getTvContent();
        if (it != null) {
            it.setText(text);
        }

    }

    public final void setHintText(String text) {
        TextView it = this.getTvHint();
        if (it != null) {
            it.setText(text);
        }

    }

    public final void setLeftImage(int resId) {
        ImageView it = this.getIvLeft();
        if (it != null) {
            it.setImageResource(resId);
        }

    }

    public final void setRightImage(int resId) {
        ImageView it = this.getIvRight();
        if (it != null) {
            it.setImageResource(resId);
        }

    }

    /**
     * GONE rather than INVISIBLE, so a hidden marker takes no layout space.
     */
    public final void setHot(boolean isHot) {
        this.getIc_popular().setVisibility(isHot ? View.VISIBLE : View.GONE);
    }

    public final View getIc_popular() {
        return this.ic_popular;
    }

    public final void initViews(Context context, AttributeSet attrs) {
        // attachToRoot is true, so the layout's children become children of this view and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.common_setting_item, this, true);
        View findViewById = this.findViewById(R.id.iv_left);
        this.setIvLeft((ImageView)findViewById);
        findViewById = this.findViewById(R.id.iv_right);
        this.setIvRight((ImageView)findViewById);
        findViewById = this.findViewById(R.id.tv_content);
        this.setTvContent((TextView)findViewById);
        findViewById = this.findViewById(R.id.tv_hint);
        this.setTvHint((TextView)findViewById);
        findViewById = this.findViewById(R.id.ic_popular);
        this.setIc_popular(findViewById);
        // Without attributes, as with the one-argument constructor, the texts and images defined
        // in the layout stay untouched.
        if (attrs != null) {
            this.applyAttributes(context, attrs);
        }

    }

    public final void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonSettingItem);
        String hint = typedArray.getString(R.styleable.CommonSettingItem_itemHint);
        // A missing hint or content attribute becomes an empty string, so setText below clears any
        // text the layout had defined.
        if (hint == null) {
            hint = "";
        }

        String content = typedArray.getString(R.styleable.CommonSettingItem_itemContent);
        String contentText = content;
        if (content == null) {
            contentText = "";
        }

        // -1 marks an absent left image so the layout's left icon is kept, while a missing right
        // image falls back to ic_me_details.
        int leftImage = typedArray.getResourceId(R.styleable.CommonSettingItem_leftImage, -1);
        int rightImage = typedArray.getResourceId(R.styleable.CommonSettingItem_rightImage, R.drawable.ic_me_details);
        // All values are read before recycle because the TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        this.getTvHint().setText(hint);
        this.getTvContent().setText(contentText);
        if (leftImage != -1) {
            this.getIvLeft().setImageResource(leftImage);
        }

        this.getIvRight().setImageResource(rightImage);
    }

    public final void setIvLeft(ImageView ivLeft) {
        this.ivLeft = ivLeft;
    }

    public final void setIvRight(ImageView ivRight) {
        this.ivRight = ivRight;
    }

    public final void setTvContent(TextView tvContent) {
        this.tvContent = tvContent;
    }

    public final void setTvHint(TextView tvHint) {
        this.tvHint = tvHint;
    }

    public final void setIc_popular(View icPopular) {
        this.ic_popular = icPopular;
    }

    public CommonSettingItem(Context context, AttributeSet attr) {
        super(context, attr);
        this.initViews(context, attr);
    }

    public CommonSettingItem(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.initViews(context, attr);
    }

    public CommonSettingItem(Context context) {
        super(context);
        initViews$default(this, context, null, 2, null);
    }

    /**
     * Default-argument helper: with mask 2, the test 2 & 2 = 2 is non-zero and attrs is forced to
     * null. The last parameter is ignored.
     */
    public static void initViews$default(CommonSettingItem item, Context context, AttributeSet attrs, int mask, Object unused) {
        if ((mask & 2) != 0) {
            attrs = null;
        }

        item.initViews(context, attrs);
    }
}
