/*
 * Shows a two-tab course screen: a TabLayout kept in step with a ViewPager2 whose pages are
 * ClassroomFragment2 instances built with 0 or 1. onViewCreated wires the back button, shows its
 * container only if enableBackButton was called before the view existed, and then runs initTabs.
 * initTabs sets the adapter, adds a listener that restyles tab text on selection, and attaches a
 * TabLayoutMediator that builds each tab through configureTab. showBackButton is a plain field and
 * is not saved, so a host must set it again after recreation.
 */
package com.jalroria.app.jigou.ui.classroom;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.jalroria.app.jigou.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.homework.ViewIds;
import app.classroom.course.ClassroomFragment2;
import app.activity.top.CacheClearFragment;

public final class ClassroomFragment extends CacheClearFragment {

    /**
     * The titles read "All courses" and "Purchased courses"; this array's length also sets the
     * page count through getItemCount.
     */
    public final String[] tabTitles = new String[]{
          "全部课程", "已购课程"
    };
    public boolean showBackButton;

    public final class ClassroomPagerAdapter extends FragmentStateAdapter {

        public ClassroomPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        /**
         * Position 0 gets ClassroomFragment2(0) and any other position gets ClassroomFragment2(1);
         * with two titles only positions 0 and 1 occur.
         */
        @NonNull @Override public Fragment createFragment(int position) {
            return position == 0 ? new ClassroomFragment2(0) :
                  new ClassroomFragment2(1);
        }

        @Override public int getItemCount() {
            return getTabTitles().length;
        }
    }

    public final String[] getTabTitles() {
        return tabTitles;
    }

    /**
     * Needs a non-null getView(), so it can only run from onViewCreated or later.
     */
    public final void initTabs() {
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout tabLayout = getView().findViewById(ViewIds.classroom_content_tabLayout);
            tabLayout.addTab(tabLayout.newTab());
        }
        ClassroomPagerAdapter pagerAdapter = new ClassroomPagerAdapter(this);
        ViewPager2 viewPager = getView().findViewById(ViewIds.classroom_content_viewPager);
        viewPager.setAdapter(pagerAdapter);

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = ((TabLayout) getView().findViewById(ViewIds.classroom_content_tabLayout))
                  .getTabAt(i);
            if (tab != null) {
                tab.setText(tabTitles[i]);
            }
        }
        ((TabLayout) getView().findViewById(ViewIds.classroom_content_tabLayout))
              .addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                  @Override public void onTabSelected(@NonNull TabLayout.Tab tab) {
                      applySelectedTabStyle(tab);
                  }

                  @Override public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                      // Relies on the tab already having the custom layout from configureTab,
                      // since text1 is looked up inside that custom view.
                      TextView titleView = tab.getCustomView().findViewById(android.R.id.text1);
                      // The single-argument setTextAppearance exists only from API 23 (M); older
                      // devices need the overload that takes a Context.
                      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                          titleView.setTextAppearance(R.style.CourseTabItemUnselectedTheme);
                      } else {
                          titleView.setTextAppearance(getContext(), R.style.CourseTabItemUnselectedTheme);
                      }
                  }

                  // Reselecting applies the selected style again, so the tab keeps that style.
                  @Override public void onTabReselected(@NonNull TabLayout.Tab tab) {
                      applySelectedTabStyle(tab);
                  }
              });
        // attach creates one tab per adapter item and calls configureTab for each; with
        // autoRefresh false the tabs are not rebuilt when the adapter's data changes.
        new TabLayoutMediator(getView().findViewById(ViewIds.classroom_content_tabLayout),
              getView().findViewById(ViewIds.classroom_content_viewPager), false,
              this::configureTab).attach();
    }

    /**
     * Must be called before onViewCreated, the only place the flag is read.
     */
    public final void enableBackButton() {
        showBackButton = true;
    }

    @Override public View onCreateView(
          @NonNull LayoutInflater inflater,
          @Nullable ViewGroup container,
          @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom, container, false);
    }

    @Override public void onViewCreated(
          @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnBack = getView().findViewById(ViewIds.fragment_classroom_btn_back);
        btnBack.setOnClickListener(this::onBackClick);
        // Code here only ever shows the container and never hides it, so when the flag is off its
        // visibility is whatever the layout sets.
        if (showBackButton) {
            getView().findViewById(ViewIds.ll_fragment_classroom_btn_back).setVisibility(View.VISIBLE);
        }
        initTabs();
    }

    @Override public void clearCache() {

    }

    /**
     * Passes the click to the host activity's back handling; if the fragment is detached and
     * getActivity() is null, nothing happens.
     */
    private void onBackClick(View view) {
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    public final void applySelectedTabStyle(TabLayout.Tab tab) {
        //设置选中标签的文字样式
        TextView tabText = tab.getCustomView().findViewById(android.R.id.text1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tabText.setTextAppearance(R.style.CourseItemSelectedTheme);
        } else {
            tabText.setTextAppearance(getContext(), R.style.CourseItemSelectedTheme);
        }
    }

    /**
     * The mediator calls this once per position; position indexes tabTitles, and this stays in
     * range because getItemCount returns that array's length.
     */
    public final void configureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setCustomView(R.layout.layout_course_tab_item);
        tab.setText(tabTitles[position]);
    }
}
