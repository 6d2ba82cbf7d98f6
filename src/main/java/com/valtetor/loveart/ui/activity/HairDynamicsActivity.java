/*
 * Composes and publishes a post made of text, optional pictures from the gallery or camera, and an
 * optional location. Location arrives as an EventLocationBean on the main thread, and the selected
 * picture paths collect in mPic. On send, a post with pictures first asks the presenter for an OSS
 * token. getOSSToken then starts uploadTeasing, which uploads the pictures one by one, builds a
 * JSON array of their URLs and calls sendDynamic. The presenter reports back through
 * successDynamic or fail, which dismiss the loading dialog.
 */
package com.valtetor.loveart.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.EventLocationBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.dialog.LongArticleDiaLog;
import com.valtetor.loveart.event.RefreshEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.photo.FileUtils;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.photo.PublishPicAdapter;
import com.valtetor.loveart.ui.presenter.IPresenter.IOSSTokenPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.OSSTokenPresenter;
import com.valtetor.loveart.utils.ActivityUtils;
import com.valtetor.loveart.utils.LocationUtils;
import com.valtetor.loveart.utils.PermisionUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IOSSTokenView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (getOSSToken, successDynamic and fail are its callbacks), as the
 * grid's item listener and as the adapter's delete listener.
 */
public class HairDynamicsActivity extends BaseActivity implements IOSSTokenView, AdapterView.OnItemClickListener, PublishPicAdapter.OnDeletePicListener {
    private TextView tv_hairdynamic_cancle, tv_hairdynamic_send;
    private EditText et_hairdynamic;
    private GridView gv_hair_dynamics;
    /**
     * Local file paths of the chosen pictures, in grid order, which is also upload order; initView
     * replaces this list before the adapter is built.
     */
    private List<String> mPic = new ArrayList<String>();
    private PublishPicAdapter adapter;
    /**
     * Reset to mPic.size() after every add or remove; the gallery is told it may pick 10 minus
     * this, so with 3 pictures it gets 7.
     */
    private int mSelctorSize = 0;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Shares the value 1 with REQUEST_EXTERNAL_STORAGE; onActivityResult tells gallery (1) from
     * camera (2) by this code alone.
     */
    private static final int TO_GALLERY_REQUEST_CODE = 1;
    private IOSSTokenPresenter presenter;
    /**
     * Camera output file; it is saved in and restored from the instance state so that
     * onActivityResult can still read its path if the activity was recreated while the camera ran.
     */
    private File temFile;
    private static final int TO_CAMERA_REQUEST_CODE = 2;
    LoadingDialog dialog;
    private AutoLinearLayout txt_scope, aly_youwhere;
    private String type;
    private String address;
    /**
     * lngLat and name stay empty unless a location event arrives, and are sent as they are either
     * way.
     */
    private String lngLat = "";
    private String name = "";
    /**
     * Index of the next picture uploadTeasing will upload; it advances only after a successful
     * put.
     */
    private int i = 0;
    /**
     * Accumulates a JSON array as text: each upload appends a quoted URL and a comma, and the last
     * comma is finally replaced by "]", so two uploads give ["urlA","urlB"].
     */
    private String picture = "[";
    private TextView tv_item1, tv_item2;
    /**
     * Read by successDynamic to choose the "saved" toast over the "published" one, and cleared
     * there.
     */
    private boolean isSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hair_dynamics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the camera file recorded by onSaveInstanceState, because the activity can be
        // rebuilt before the camera result is delivered.
        if (savedInstanceState != null) {
            temFile = (File) savedInstanceState.getSerializable("temFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("temFile", temFile);
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.tv_hairdynamic_cancle:
                // Unsaved text or pictures trigger the dialog; both of its choices finish the
                // activity, and save only shows a toast.
                if (!TextUtils.isEmpty(et_hairdynamic.getText().toString()) || mPic.size() > 0) {
                    LongArticleDiaLog diaLog = new LongArticleDiaLog(this, new LongArticleDiaLog.CallBack() {
                        @Override
                        public void noSave() {
                            finish();
                        }

                        @Override
                        public void save() {
                            ToastUtils.success("保存成功");
                            finish();
                        }

                    });
                    diaLog.show();
                } else if (TextUtils.isEmpty(et_hairdynamic.getText().toString()) && mPic.size() == 0) {
                    finish();
                }
                break;
            case R.id.tv_hairdynamic_send:
                // Fixed post type passed to sendDynamic on both the text-only and picture paths.
                type = "1";
                // With pictures, the post is sent only after the token callback and the uploads;
                // without them, text is required and sent directly.
                if (mPic.size() > 0) {
                    dialog.show();
                    presenter.getOSSToken();
                } else {
                    if (!TextUtils.isEmpty(et_hairdynamic.getText().toString())) {
                        presenter.sendDynamic(et_hairdynamic.getText().toString(), type, lngLat, name);
                    } else {
                        ToastUtils.oo("请先输入动态内容!");
                    }
                }
                break;
            case R.id.aly_youwhere:
                if (Build.VERSION.SDK_INT >= 24) {
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Only coarse location is checked, but both fine and coarse are requested;
                    // after a request this click returns without opening the location list.
                    int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HairDynamicsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, CODE_FOR_WRITE_PERMISSION);
                        return;
                    }
                }
                // Passes the "longitude,latitude" string from initView, which is still null if no
                // location was available then.
                ActivityUtils.startlocationlist(this, address);
                break;
        }
    }

    //主线程接受  返回用户地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventLocation(EventLocationBean locationBean) {
        // If only lngLat is non-empty, the label keeps its previous text; the default prompt is
        // restored only when both values are empty.
        lngLat = locationBean.getLngLat();
        name = locationBean.getName();
        if (!TextUtils.isEmpty(name)) {
            tv_item1.setVisibility(View.VISIBLE);
            tv_item1.setText(name);
        } else if (TextUtils.isEmpty(lngLat) && TextUtils.isEmpty(name)) {
            tv_item1.setText("你在哪里");
        }

    }

    /**
     * UI交互初始化操作
     */
    @Override
    public void initView() {
        tv_hairdynamic_cancle = (TextView) findViewById(R.id.tv_hairdynamic_cancle);
        et_hairdynamic = (EditText) findViewById(R.id.et_hairdynamic);
        tv_hairdynamic_send = (TextView) findViewById(R.id.tv_hairdynamic_send);
        gv_hair_dynamics = (GridView) this.findViewById(R.id.gv_hair_dynamics);
        txt_scope = (AutoLinearLayout) this.findViewById(R.id.txt_scope);
        aly_youwhere = (AutoLinearLayout) this.findViewById(R.id.aly_youwhere);
        tv_item1 = (TextView) this.findViewById(R.id.tv_item1);
        tv_item2 = (TextView) this.findViewById(R.id.tv_item2);

        // Every clickable view is routed to onClick; txt_scope has no case there, so its clicks do
        // nothing.
        gv_hair_dynamics.setOnItemClickListener(this);
        aly_youwhere.setOnClickListener(this);
        tv_hairdynamic_send.setOnClickListener(this);
        tv_hairdynamic_cancle.setOnClickListener(this);
        txt_scope.setOnClickListener(this);
        this.mPic = new ArrayList<String>();
        setAdapter();
        presenter = new OSSTokenPresenter(this);
        dialog = new LoadingDialog(this);
        // Formats the last known position as "longitude,latitude", for example "116.4,39.9", for
        // the location list screen.
        Location location = LocationUtils.getInstance(this).showLocation();
        if (location != null) {
            address = location.getLongitude() + "," + location.getLatitude();
            Log.i("FLY.onCreate", address);
        }
    }

    /**
     * The adapter shares mPic and is refreshed through notifyPic; the grid cell at position
     * mPic.size() is the add slot that onItemClick reacts to.
     */
    public void setAdapter() {
        adapter = new PublishPicAdapter(this, mPic);
        adapter.setOnDeletePicListener(this);
        gv_hair_dynamics.setAdapter(adapter);
    }

    private void showTakePhotoDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.take_phots_title)
                .setItems(R.array.take_phots, new DialogInterface.OnClickListener() {
                    @Override
                    @RequiresApi(api = Build.VERSION_CODES.M)
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens the gallery and index 1 the camera, matching the order of
                        // R.array.take_phots.
                        switch (which) {
                            case 0: {
                                //相册
                                if (Build.VERSION.SDK_INT >= 24) {
                                    PermisionUtils.verifyStoragePermissions(HairDynamicsActivity.this);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    PermisionUtils.verifyStoragePermissions(HairDynamicsActivity.this);
                                    // If the storage permission is missing it is requested and the
                                    // gallery is not opened on this tap.
                                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(HairDynamicsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                                        return;
                                    }
                                }
                                PermisionUtils.verifyStoragePermissions(HairDynamicsActivity.this);
                                Intent intent_picture = new Intent(HairDynamicsActivity.this, PhotoGalleryActivity.class);
                                // Tells the gallery how many more pictures fit, based on the
                                // current selection count.
                                intent_picture.putExtra("canSelectCount", 10 - mSelctorSize);
                                startActivityForResult(intent_picture, TO_GALLERY_REQUEST_CODE);
                                break;
                            }
                            case 1: {
                                //拍照
                                if (Build.VERSION.SDK_INT >= 24) {
                                    PermisionUtils.verifyStoragePermissions(HairDynamicsActivity.this);
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CAMERA);
                                    if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(HairDynamicsActivity.this, new String[]{Manifest.permission.CAMERA}, CODE_FOR_WRITE_PERMISSION);
                                        return;
                                    }
                                }
                                // The camera writes to this file through EXTRA_OUTPUT, so the
                                // result intent carries no path and onActivityResult reads it from
                                // temFile.
                                temFile = new File(Environment.getExternalStorageDirectory(), FileUtils.getPhotoFileName_new());
                                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temFile));
                                startActivityForResult(intent, TO_CAMERA_REQUEST_CODE);
                                break;
                            }
                        }
                    }
                }).show();
    }

    /**
     * A single request code is used for the location, storage and camera permission requests.
     */
    private static final int CODE_FOR_WRITE_PERMISSION = 0;

    @Override
    public void clickToDelete(int position) {
        // Removing by position keeps mPic in step with the grid, and the count is resynchronised
        // so the gallery limit grows back.
        mPic.remove(position);
        mSelctorSize = mPic.size();
        adapter.notifyPic(mPic);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the trailing add cell opens the picker; taps on existing pictures are ignored.
        if (position == mPic.size()) {
            showTakePhotoDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_GALLERY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The gallery returns its selection as a string list under "Images", appended
                    // after the pictures already chosen.
                    List<String> images = data.getExtras().getStringArrayList("Images");
                    if (images != null && images.size() > 0) {
                        for (int i = 0; i < images.size(); i++) {
                            mPic.add(images.get(i));
                        }
                        mSelctorSize = mPic.size();
                        adapter.notifyPic(mPic);
                    }
                }
                break;
            case TO_CAMERA_REQUEST_CODE:
                // Only the result code is checked here, since with EXTRA_OUTPUT the data intent
                // can be null.
                if (resultCode == Activity.RESULT_OK) {
                    String path = temFile.getAbsolutePath();
                    mPic.add(path);
                    mSelctorSize = mPic.size();
                    adapter.notifyPic(mPic);
                }
                break;
        }
    }

    //获取阿里云凭证成功
    @Override
    public void getOSSToken(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // On code "200" the whole response is passed on, because uploadTeasing reads the STS
            // credentials from it; any other code or bad JSON ends the send with an error toast.
            if ("200".equals(code)) {
                uploadTeasing(response);
            } else {
                dialog.dismiss();
                ToastUtils.error("图片上传失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dialog.dismiss();
            ToastUtils.error("图片上传失败");
        }
    }

    @Override
    public void successDynamic(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // A successful post broadcasts a RefreshEvent unless it was a save, then closes the
            // screen; any other code goes through fail.
            if ("200".equals(code)) {
                Log.i("发布的数据", "successDynamic: " + response.toString());
                dialog.dismiss();
                if (isSave){
                    ToastUtils.success("保存成功");
                }else {
                    EventBus.getDefault().post(new RefreshEvent());
                    ToastUtils.success("发布成功!");
                }
                isSave = false;
                finish();
            } else {
                fail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fail();
        }
    }

    @Override
    public void fail() {
        dialog.dismiss();
        ToastUtils.error("发布失败");
    }

    //    上传阿里云
    private void uploadTeasing(String response) {
        // Recursive: each call uploads mPic[i] and, on success, calls itself again with the same
        // token response. With two pictures there are three calls, and the third sends the post.
        if (i < mPic.size()) {
            try {
                JSONObject object = new JSONObject(response);
                // Credentials are re-parsed and a new OSSClient is built on every recursive call.
                String accessKeyId = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeyId");
                String securityToken = object.getJSONObject("data").getJSONObject("credentials").getString("securityToken");
                String accessKeySecret = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeySecret");
                //  时间戳
                String objectKey = "test/upload/image/" + (SpUtils.getInstance().get("sid", "")) + "/dongtai/" + getTime() + "/" + (new Date(System.currentTimeMillis())).getTime() + ".jpg";
                PutObjectRequest put = new PutObjectRequest(GlobalConstants.OSS_BUCKET, objectKey, mPic.get(i));
                String endpoint = GlobalConstants.OSS_ENDPOINT;
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);

                try {
                    // putObject is the SDK's synchronous call, so the next picture starts only
                    // after this one finishes or throws.
                    oss.putObject(put);
                    i++;
                    // The public URL is FILE_HOST followed by the object key, added in quotes with
                    // a trailing comma.
                    picture = picture + "\"" + GlobalConstants.FILE_HOST + objectKey + "\",";
                    uploadTeasing(response);
                } catch (ClientException e) { //网络问题，返回ClientException
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtils.error("图片上传失败");
                } catch (ServiceException e) { //根据错误码判断错误原因，返回ServiceException
                    dialog.dismiss();
                    ToastUtils.error("图片上传失败");
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                dialog.dismiss();
                ToastUtils.error("图片上传失败");
            }
        } else {
            // Drops the trailing comma and closes the array; this branch is reached only after at
            // least one upload, because send asks for a token only when mPic is not empty.
            picture = picture.substring(0, picture.length() - 1) + "]";
            // Five-argument overload carrying the picture array, unlike the four-argument
            // text-only call in onClick.
            presenter.sendDynamic(et_hairdynamic.getText().toString(), picture, type, lngLat, name);
        }
    }

    /**
     * Day folder for object keys, formatted with the device's default time zone.
     */
    private String getTime() {
        Date curDate = new Date(System.currentTimeMillis());
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
        return formater.format(curDate);
    }
}
