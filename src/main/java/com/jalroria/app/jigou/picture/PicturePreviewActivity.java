/*
 * A full-screen image viewer: the launcher packs a list of picture sources and a start index into
 * an Intent, and onCreate reads them back, defaulting to an empty list and 0. setupViews then
 * fills a ViewPager with one Glide-loaded page per entry and shows an "n/total" counter that the
 * page listener rewrites on each selection. When the list is empty, setupViews sets nothing up at
 * all.
 */
package com.jalroria.app.jigou.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.homework.ViewIds;

import com.jalroria.app.jigou.R;
import com.jalroria.lib.biz.app.framework.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class PicturePreviewActivity extends BaseActivity {
    /**
     * Static launcher instance, so callers open the screen with
     * PicturePreviewActivity.Companion.start(context, index, list).
     */
    public static final PictureLauncher Companion = new PictureLauncher();
    public ArrayList<String> pictureList;
    public int startIndex;

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    public static final void onBackClicked(PicturePreviewActivity activity, View view) {
        activity.finish();
    }

    public final void setupViews() {
        ArrayList<String> pictures = this.pictureList;
        // The conditional yields 0 only for a non-empty list, so with no pictures the back arrow,
        // title, pager and counter are all left as the layout declares them.
        if (((pictures == null || pictures.isEmpty()) ? 1 : 0) == 0) {
            ((ImageView) this.findViewById(R.id.imgBack)).setImageResource(R.drawable.ic_white_back);
            ((ImageView) this.findViewById(R.id.imgBack)).setOnClickListener((view) -> {
                onBackClicked(this, view);
            });
            ((TextView) this.findViewById(R.id.tvTitle)).setTextColor(ContextCompat.getColor((Context) this, R.color.white));
            ((TextView) this.findViewById(R.id.tvTitle)).setText((CharSequence) "图片预览");
            ArrayList<String> currentList = this.pictureList;
            PictureAdapter adapter = new PictureAdapter(currentList);
            ((ViewPager) this.findViewById(ViewIds.vp_picture)).setAdapter(adapter);
            ((ViewPager) this.findViewById(ViewIds.vp_picture)).addOnPageChangeListener((ViewPager.OnPageChangeListener) (new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    TextView indexView = (TextView) PicturePreviewActivity.this.findViewById(ViewIds.tv_index);
                    ArrayList list = getPictureList(PicturePreviewActivity.this);
                    // Positions are zero-based, so selecting position 2 of 5 pictures shows "3/5".
                    indexView.setText((CharSequence) (position + 1 + "/" + list.size()));
                }
            }));
            ((ViewPager) this.findViewById(ViewIds.vp_picture)).setCurrentItem(this.pictureList == null ? 0 : (this.pictureList.size() > this.startIndex) ? this.startIndex : 0);
            ((TextView) this.findViewById(ViewIds.tv_index)).setVisibility(View.VISIBLE);
            // The counter is set here because setCurrentItem(0) on a fresh pager selects no new
            // page and fires no callback; for startIndex 0 of 4 pictures this shows "1/4".
            TextView indexView = (TextView) this.findViewById(ViewIds.tv_index);
            String prefix = (this.startIndex + 1) + "/";
            ArrayList list = this.pictureList;
            indexView.setText((CharSequence) (prefix + list.size()));
        }

    }

    /**
     * Static accessor that the anonymous page listener uses to read the list.
     */
    public static final ArrayList getPictureList(PicturePreviewActivity activity) {
        return activity.pictureList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_picture_preview);
        ArrayList<String> extraList = this.getIntent().getStringArrayListExtra("picture_list");
        // A missing extra becomes an empty list, so pictureList is non-null from here on and an
        // empty list makes setupViews do nothing.
        this.pictureList = extraList == null ? new ArrayList<>() : extraList;
        // Read with the same key the launcher writes; 0 opens the first picture.
        this.startIndex = this.getIntent().getIntExtra("index", 0);
        this.setupViews();
    }

    /**
     * Pager adapter whose page key is the inflated view itself, which isViewFromObject compares by
     * identity.
     */
    public static final class PictureAdapter extends PagerAdapter {
        public final ArrayList<String> pictures;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return this.pictures.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without attaching, because the adapter must add the page to the container
            // itself and return it.
            View pictureView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_picture_preview, container, false);
            // The load is tied to the container via Glide.with, and each page fetches its picture
            // at the matching list position.
            Glide.with((View) container).load(this.pictures.get(position)).into((AppCompatImageView) pictureView.findViewById(ViewIds.img_picture));
            container.addView(pictureView);
            return pictureView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem returned as the page key.
            container.removeView((View) object);
        }

        public PictureAdapter(ArrayList<String> pictureList) {
            super();
            // Keeps the caller's list reference, so getCount reflects that list's current size.
            this.pictures = pictureList;
        }
    }

    public static final class PictureLauncher {
        public PictureLauncher() {
        }

        /**
         * The extra keys here must match those read in onCreate, or the screen opens with an empty
         * list or index 0.
         */
        public final void start(Context context, int index, ArrayList<String> list) {
            Intent intent = new Intent(context, PicturePreviewActivity.class);
            intent.putStringArrayListExtra("picture_list", list);
            intent.putExtra("index", index);
            context.startActivity(intent);
        }

    }
}
