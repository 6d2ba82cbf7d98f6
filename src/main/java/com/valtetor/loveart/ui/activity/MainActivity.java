/*
 * Runs a four-tab screen whose tabs swap fragments inside main_container, plus a center button
 * that opens a popup menu. EventBus handlers on the main thread store flags in preferences, start
 * an update check, clear SpUtils data on an invalid login, or show a full-screen promotion dialog.
 * initView first reattaches any fragments the fragment manager already holds, then shows the home
 * fragment, wires the listeners and routes an incoming URI by its target query parameter.
 * Switching tabs keeps one instance of each fragment and hides the others instead of replacing
 * them, and currentId tracks the active tab.
 */
package com.valtetor.loveart.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.InvalidEventBean;
import com.valtetor.loveart.bean.MessageEvent1;
import com.valtetor.loveart.bean.PraiseBean;
import com.valtetor.loveart.bean.PromotionPBean;
import com.valtetor.loveart.bean.RongEvent1;
import com.valtetor.loveart.event.UpdateEvents;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.net.RequestData;
import com.valtetor.loveart.ui.fragment.DynamicFragment;
import com.valtetor.loveart.ui.fragment.HomePageFragment;
import com.valtetor.loveart.ui.fragment.MyFragment;
import com.valtetor.loveart.ui.fragment.StudyFragment;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.ComUtils;
import com.valtetor.loveart.utils.DimenUtil;
import com.valtetor.loveart.utils.GlideRoundTransform;
import com.valtetor.loveart.utils.MD5Util;
import com.valtetor.loveart.utils.PopupMenuUtil;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.UpdateAppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

import java.util.List;

import permissions.dispatcher.OnShowRationale;

public class MainActivity extends BaseActivity {
    private static final int STORAGE_PERMISSIONS_REQUEST_CODE = 0;

    /**
     * Writes 2 under mymessage2 in the mymessage1 preferences only when the event's message is 1;
     * any other value leaves the stored flag as it was. commit() writes synchronously on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent1 event) {
        if (event.getMessage() == 1) {
            getSharedPreferences("mymessage1", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("mymessage2", 2)
                    .commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent1(RongEvent1 event) {
        // The event's r1 value is stored as is under rong2 in the rong1 preferences, overwriting
        // any earlier value.
        int i = event.getR1();
        getSharedPreferences("rong1", Context.MODE_PRIVATE)
                .edit()
                .putInt("rong2", i)
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setUserInfo(UpdateEvents event) {
        // A forceUpdate of 0 means an optional update; any other value, not only 1, makes it
        // forced. Both branches keep the flag and message in fields before calling update.
        if (event.getForceUpdate() == 0) {
            isUpdate = false;
            updateMessage = event.getUpdateMessage();
            update(isUpdate, updateMessage);
        } else {
            isUpdate = true;
            updateMessage = event.getUpdateMessage();
            update(isUpdate, updateMessage);
        }
    }

    //清理非法的token以及显示活动图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvalideventBean(InvalidEventBean event) {
        // The two checks are independent, so one event can both clear SpUtils storage and show the
        // promotion dialog.
        if (event.getInvalidLogin() == 1) {
            SpUtils.getInstance().clear();
        }
        if (event.getShowPromotion() == 1) {
            // imageUrl, promotionbean and shareTitle must be set before show_Dialog, because the
            // dialog's image load and click handler read these fields rather than parameters.
            imageUrl = event.getPromotionbean().getImageUrl();
            promotionbean = event.getPromotionbean();
            shareTitle = promotionbean.getShareTitle();
            show_Dialog();
        }
    }

    /**
     * Views of the most recently shown promotion dialog; each show_Dialog call reassigns them.
     */
    private ImageView iv_icon;
    private TextView tv_share;
    private String imageUrl;
    private String shareTitle;
    private PromotionPBean.DataBean.PromotionBean promotionbean;

    /**
     * Builds a dialog sized to the full screen width and height and centered. Tapping the image
     * reports the promotion and navigates by its target before dismissing; the close icon only
     * dismisses.
     */
    private void show_Dialog() {
        final AppCompatDialog dialog = new AppCompatDialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_home_ad);
        int devicewidth = DimenUtil.getScreenWidth(this);
        int deviceheight = DimenUtil.getScreenHeight(this);
        Window dialogWindow = dialog.getWindow();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (dialog != null) {
            // 宽度
            lp.width = devicewidth;
            // 高度
            lp.height = deviceheight;
            //设置对话框的位置
            lp.gravity = Gravity.CENTER;
        }
        // Size and gravity are written into the window's attribute object before show(), so the
        // dialog opens at full-screen size.
        dialog.show();
        iv_icon = (ImageView) dialogWindow.findViewById(R.id.iv_icon);
        tv_share = (TextView) dialogWindow.findViewById(R.id.tv_share);

        // Glide shows ic_lanuchers while loading and when loading fails, and rounds the image by
        // passing 15 to GlideRoundTransform.
        Glide.with(this)
                .load(imageUrl)
                .placeholder(R.mipmap.ic_lanuchers)
                .error(R.mipmap.ic_lanuchers)
                .transform(new GlideRoundTransform(this, 15))
                .into(iv_icon);
        iv_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sid is turned into a string by concatenation and reported before any
                // navigation, whatever the target.
                quest(promotionbean.getSid() + "");
                //web页面跳转
                if (promotionbean.getTarget().equals("webPage")) {
                    String targetWebUrl = promotionbean.getTargetWebUrl();
                    Intent intent = new Intent(MainActivity.this, WebviewmanActivity.class);
                    intent.putExtra("shareTitle", shareTitle);
                    intent.putExtra("weburl", targetWebUrl);
                    startActivity(intent);
                }
                //本地页面跳转
                else if (promotionbean.getTarget().equals("nativePage")) {
                    // The native param is split on '=' and the second piece is used as the id:
                    // "id=42" gives "42", "a=b=c" gives "b", and a param without '=' gives an
                    // empty id.
                    String[] parts = promotionbean.getTargetNativeParam().split("=");
                    String s = parts.length > 1 ? parts[1] : "";
                    // article, user and post pass the parsed id. zhibo opens a list and column
                    // opens ColumnActivity for a result with request code 0, and neither uses the
                    // id. An unmatched type opens nothing.
                    if (promotionbean.getTargetNativeType().equals("article")) {
                        ActivityUtils.startLongTextArticle(MainActivity.this, s + "", "");      //文章
                    } else if (promotionbean.getTargetNativeType().equals("zhibo")) {                                   //直播
                        ActivityUtils.startZhiboList(MainActivity.this);
                    } else if (promotionbean.getTargetNativeType().equals("user")) {                         //用户
                        ActivityUtils.startUserLongText(MainActivity.this, s + "");
                    } else if (promotionbean.getTargetNativeType().equals("post")) {                         //动态文章
                        ActivityUtils.startDynamicDetaillong(MainActivity.this, s + "");
                    } else if (promotionbean.getTargetNativeType().equals("column")) {                                   //专栏
                        startActivityForResult(new Intent(MainActivity.this, ColumnActivity.class), 0);
                    }
                }
                // The dialog is dismissed after every tap, whether or not a screen was opened.
                dialog.dismiss();
            }
        });
        ImageView iv_close = (ImageView) dialogWindow.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the promotion id with the saved token, or an empty string if none is saved, to
     * MEMBERUSERMESSAGE. The sign header is parseStrToMd5L32 of the ComUtils-sorted "key=value"
     * pairs followed by SIGNCODE, so those pairs must match the body parameters exactly.
     */
    public void quest(String promotionid) {
        RequestParams params = new RequestParams(GlobalConstants.MEMBERUSERMESSAGE);
        params.addBodyParameter("promotion_id", promotionid);
        params.addBodyParameter("access_token", ((String) SpUtils.getInstance().get("token", "")));

        params.addHeader("sign", MD5Util.parseStrToMd5L32(ComUtils.getSortRequestString("promotion_id=" + promotionid, "access_token=" +
                SpUtils.getInstance().get("token", "")) + GlobalConstants.SIGNCODE));

        RequestData.postRequest(params, new RequestData.Callback() {
            private PraiseBean praiseBean;

            @Override
            public void requestData(String string) {
                try {
                    // Only the response's code field is read, as a string, and compared with
                    // "200". Malformed JSON is caught and its stack trace printed, and a failed
                    // request is ignored.
                    JSONObject object = new JSONObject(string);
                    String code = object.getString("code");
                    if ("200".equals(code)) {
                        Gson gson = new Gson();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void requestFail() {
            }
        });
    }

    @Override
    @OnShowRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The superclass handler runs first for every request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE )
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {
            }
        } else if (requestCode == CODE_FOR_WRITE_PERMISSION) {
            if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE) && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {

            }
        }
    }

    public void update(boolean isupdate, String updateMessage) {
        // The event's message is used both as the server version name and as the update log. A
        // download notification is enabled, and the update is forced when isupdate is true;
        // update() starts the check.
        UpdateAppUtils.from(this)
                .checkBy(1001)
                .serverVersionName(updateMessage)                    //服务器端的版本号
                .apkPath("http://a.app.qq.com/o/simple.jsp?pkgname=com.valtetor.loveart")                                //下载的安装包地址
                .showNotification(true)                                 //是否显示下载进度通知
                .updateInfo(updateMessage)                               //更新日志
                .downloadBy(1004)             //下载方式
                .isForce(isupdate)                                     //是否为强制更新
                .update();
    }

    private ImageView iv_make;
    /**
     * Only the iv_make id is handled, and the popup menu is anchored to iv_make.
     */
    private ImageView.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_make:
                    PopupMenuUtil.getInstance()._show(MainActivity.this, iv_make);
                    break;
            }
        }
    };

    private HomePageFragment homePageFragment;
    private DynamicFragment dynamicFragment;
    private StudyFragment studyFragment;
    private MyFragment myFragment = null;

    private TextView tvMain;
    private TextView tvDynamic;
    private TextView tvMessage;
    private TextView tvPerson;

    /**
     * Holds the uptimes of the last two back presses, oldest first.
     */
    private long[] mHits = new long[2];                 //双击退出

    @Override
    public void onBackPressed() {
        // Shifts the older press out and stores the new one at the end. With presses at 10000 and
        // 11500 ms, mHits[0]=10000 is at least 11500−2000, so the process is killed; otherwise a
        // toast asks for a second press. The initial zeros only pass the check if uptime is at
        // most 2000 ms.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);             //时间戳
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Toast.makeText(this, "再按一次退出恋爱艺术", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * These hold the last values received by setUserInfo.
     */
    private String updateMessage;                //检测升级内容
    private boolean isUpdate;

    //去首页详情
    private String target;
    /**
     * Filled from the incoming URI in initView.
     */
    private String id;
    private String nick;

    @Override
    public void initView() {

        tvMain = (TextView) findViewById(R.id.tv_main);
        // The home tab starts selected to match currentId and the home fragment shown below.
        tvMain.setSelected(true);

        tvDynamic = (TextView) findViewById(R.id.tv_dynamic);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvPerson = (TextView) findViewById(R.id.tv_person);
        iv_make = (ImageView) findViewById(R.id.iv_make);

        // Must run before changeFragment, so that fragments the manager kept across recreation are
        // reused and hidden instead of being added again.
        restoreFragments();

        //设置底部的Fragment
        changeFragment(R.id.tv_main);
        // All four tabs share one listener, which tells them apart by view id.
        tvMain.setOnClickListener(tabClickListener);
        tvDynamic.setOnClickListener(tabClickListener);
        tvMessage.setOnClickListener(tabClickListener);
        tvPerson.setOnClickListener(tabClickListener);
        findViewById(R.id.iv_make).setOnClickListener(onClickListener);
        //url地址跳转
        Intent intent = getIntent();
        // Only a URI with a matching target opens anything. A missing id parameter is passed on as
        // null, and an absent URI or unknown target leaves only the home tab showing.
        Uri uri = intent.getData();
        if (uri != null) {
            target = uri.getQueryParameter("target");
            if ("user".equals(target)) {
                id = uri.getQueryParameter("id");
                nick = uri.getQueryParameter("nick");
                ActivityUtils.startUserLongText(this, id);
            } else if ("post".equals(target)) {
                id = uri.getQueryParameter("id");
                ActivityUtils.startDynamicDetaillong(this, id);
            } else if ("lesson".equals(target)) {                              //课程
                id = uri.getQueryParameter("id");
                // For lessons the id is passed twice, with -1 between.
                ActivityUtils.startCourseDetail(this, id, -1, id);
            } else if ("column_article".equals(target)) {                              //专栏
                id = uri.getQueryParameter("id");
                ActivityUtils.startColumnDetail(this, id);
            } else if ("article".equals(target)) {                              //长文
                id = uri.getQueryParameter("id");
                ActivityUtils.startLongTextArticle(this, id, "");
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * Starts as the home tab, so tapping home before any other tab does nothing.
     */
    private int currentId = R.id.tv_main;
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Re-tapping the active tab returns early, so no transaction runs. Otherwise the
            // highlight, the fragment and currentId are updated in that order.
            if (view.getId() == currentId) {
                return;
            } else {
                changeSelect(view.getId());
                changeFragment(view.getId());
                currentId = view.getId();
            }
        }
    };

    /**
     * Hides every fragment created so far, then adds the tab's fragment on first use or shows it
     * afterwards, all in one committed transaction. The ids map tv_main to HomePageFragment,
     * tv_message to DynamicFragment, tv_dynamic to StudyFragment and tv_person to MyFragment; an
     * unknown id commits a transaction that only hides.
     */
    private void changeFragment(int id) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);

        if (id == R.id.tv_main) {
            if (homePageFragment == null) {
                homePageFragment = new HomePageFragment();
                transaction.add(R.id.main_container, homePageFragment);
            } else {
                transaction.show(homePageFragment);
            }
        } else if (id == R.id.tv_message) {
            if (dynamicFragment == null) {
                dynamicFragment = new DynamicFragment();
                transaction.add(R.id.main_container, dynamicFragment);
            } else {
                transaction.show(dynamicFragment);
            }
        } else if (id == R.id.tv_dynamic) {
            if (studyFragment == null) {
                studyFragment = new StudyFragment();
                transaction.add(R.id.main_container, studyFragment);
            } else {
                transaction.show(studyFragment);
            }
        } else if (id == R.id.tv_person) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                transaction.add(R.id.main_container, myFragment);
            } else {
                transaction.show(myFragment);
            }
        }
        transaction.commit();                            //提交事务
    }

    private void restoreFragments() {
        // Points the fields at fragments the manager already holds, as after the activity is
        // recreated. Without this the fields start null and changeFragment would add second copies
        // over the old ones. A null list means there is nothing to restore.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof HomePageFragment) {
                homePageFragment = (HomePageFragment) f;
            } else if (f instanceof DynamicFragment) {
                dynamicFragment = (DynamicFragment) f;
            } else if (f instanceof StudyFragment) {
                studyFragment = (StudyFragment) f;
            } else if (f instanceof MyFragment) {
                myFragment = (MyFragment) f;
            }
        }
    }

    //取消已选择的 fragment
    private void hideFragments(FragmentTransaction transaction) {

        // The null checks skip tabs that have never been opened, since there is no fragment to
        // hide yet.
        if (homePageFragment != null) {
            transaction.hide(homePageFragment);
        }
        if (dynamicFragment != null) {
            transaction.hide(dynamicFragment);
        }
        if (studyFragment != null) {
            transaction.hide(studyFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }
    }

    //改变Tab的状态(改变已选择的 fragment)
    private void changeSelect(int id) {
        // All four tabs are cleared first, so exactly one stays selected for a known id; an
        // unknown id leaves none selected.
        tvMain.setSelected(false);
        tvDynamic.setSelected(false);
        tvMessage.setSelected(false);
        tvPerson.setSelected(false);
        switch (id) {
            case R.id.tv_main:
                tvMain.setSelected(true);
                break;

            case R.id.tv_dynamic:
                tvDynamic.setSelected(true);
                break;

            case R.id.tv_message:
                tvMessage.setSelected(true);
                break;

            case R.id.tv_person:
                tvPerson.setSelected(true);
                break;
        }
    }

    private static final int CODE_FOR_WRITE_PERMISSION = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
