/*
 * Builds a course detail screen with a three-page tabbed pager, a consulting button and a payment
 * button. The payment handler only shows an alert dialog. initView reads the "isPurchased" intent
 * extra to show or hide the purchase bar, then builds the tab titles and child fragments, attaches
 * the pager adapter, and puts a custom icon view on each tab. This order is required: tab text and
 * custom views can only be applied after setupWithViewPager has created one tab per adapter page.
 */
package com.valtetor.loveart.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kingja.loadsir.core.LoadService;
import com.valtetor.loveart.R;
import com.valtetor.loveart.utils.ActivityUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseDetailFragment extends Fragment implements View.OnClickListener {
    private AutoLinearLayout all_consulting, all_isPurchased;
    private ViewPager vp_course_detail;
    private TabLayout tl_course_detail;
    private TextView tv_classhout_payment;
    private List<String> mDatas;
    private List<Fragment>  fragmentList;
    private LoadService loadService;
    /**
     * Raw intent extra: "1" hides the purchase bar, "0" shows it, and null or any other value
     * leaves the layout's own visibility.
     */
    private String isPurchased;
    private MyAdapter myAdapter;

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.coursedetail_fragment, null);
        initView(view);
        return view;
    }

    public void initView(View view) {
        // The extra may be null; the equals calls below are made on the literals, so null falls
        // through both branches without throwing.
        isPurchased = getActivity().getIntent().getStringExtra("isPurchased");
        tv_classhout_payment = (TextView) view.findViewById(R.id.tv_classhout_payment);
        all_consulting = (AutoLinearLayout) view.findViewById(R.id.all_consulting);
        all_isPurchased = (AutoLinearLayout) view.findViewById(R.id.all_isPurchased);
        if ("1".equals(isPurchased)) {
            all_isPurchased.setVisibility(View.GONE);
        } else if ("0".equals(isPurchased)) {
            all_isPurchased.setVisibility(View.VISIBLE);
        }
        tl_course_detail = (TabLayout) view.findViewById(R.id.tl_course_detail);
        vp_course_detail = (ViewPager) view.findViewById(R.id.vp_course_detail);
        all_consulting.setOnClickListener(this);
        tv_classhout_payment.setOnClickListener(this);
        // Each step needs the one before it: the lists must exist before the adapter is built, and
        // the tabs exist only after setupWithViewPager, so relabelling and the page listener come
        // last.
        initDatas();
        tabViewSetView();
        resetTablayout();
        setViewPagerCurrent();
    }

    private void initDatas() {
        mDatas = new ArrayList<>();
        mDatas.add("课时");
        mDatas.add("详情");
        mDatas.add("交流");
        // Fixed mode gives the three tabs equal widths instead of making them scroll.
        tl_course_detail.setTabMode(TabLayout.MODE_FIXED);
        // The fragments must stay in the same order as mDatas and IconImg, because all three lists
        // are read by the same tab index.
        fragmentList = new ArrayList<Fragment>();
        ClassHourFragment classHourFragment = new ClassHourFragment();
        DetailFragment detailFragment = new DetailFragment();
        CommunicationFragment communicationFragment = new CommunicationFragment();
        fragmentList.add(classHourFragment);
        fragmentList.add(detailFragment);
        fragmentList.add(communicationFragment);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all_consulting:
                ActivityUtils.startConsultation(getActivity());
                break;
            case R.id.tv_classhout_payment:
                showlog();
                break;
        }
    }

    private void tabViewSetView() {
        // The child fragment manager is used because the pages are nested inside this fragment
        // rather than added to the activity.
        myAdapter = new MyAdapter(getChildFragmentManager(), fragmentList);
        vp_course_detail.setAdapter(myAdapter);
        tl_course_detail.setupWithViewPager(vp_course_detail);
        // A limit of 3 is above the two neighbours any page can have, so all three pages stay
        // created once loaded.
        vp_course_detail.setOffscreenPageLimit(3);
    }


    /**
     * Read by tab position in getTabView, so it needs at least as many entries as fragmentList
     * (three here) or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private int[] IconImg = {
            R.mipmap.icon_classhour,
            R.mipmap.icon_details,
            R.mipmap.icon_communication
    };

    private void resetTablayout() {
        for (int i = 0; i < mDatas.size(); i++) {
            // getTabAt returns a tab here because setupWithViewPager created one per adapter page,
            // and mDatas and fragmentList both hold three entries.
            tl_course_detail.getTabAt(i).setText(mDatas.get(i));
        }
        for (int i = 0; i < tl_course_detail.getTabCount(); i++) {
            TabLayout.Tab tab = tl_course_detail.getTabAt(i);
            if (tab != null)
                tab.setCustomView(myAdapter.getTabView(i));
        }
    }

    private void setViewPagerCurrent() {
        vp_course_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (vp_course_detail.getCurrentItem() == 0) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Non-static inner class, so getTabView can read the fragment's mDatas, IconImg and
     * getActivity().
     */
    class MyAdapter extends FragmentPagerAdapter {
        private List<Fragment> list;

        public MyAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        public View getTabView(int position) {
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) v.findViewById(R.id.tv_custom_title);
            tv.setText(mDatas.get(position));
            ImageView img = (ImageView) v.findViewById(R.id.iv_custom_img);
            // Example: position 1 gets the second title and the icon_details image.
            img.setImageResource(IconImg[position]);
            return v;
        }

        /**
         * Left empty, so super is not called and a page fragment is not detached when the pager
         * drops it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private void showlog(){
        // Shows a fixed message with a single confirm button that only dismisses the dialog.
        AlertDialog builder = new AlertDialog.Builder(getActivity())
                .setMessage("     购买功能暂未开放\n     请联系客服微信demo_service")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        builder.show();
        // getButton is called after show() because the dialog's buttons are created only when it
        // is first shown; before that the call returns null.
        Button btnPos = builder.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPos.setTextColor(Color.parseColor("#FEC006"));
        // setTextSize(float) takes scaled pixels (sp), so this is 16sp.
        btnPos.setTextSize(16);

    }
}
