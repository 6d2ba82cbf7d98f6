/*
 * Collects feedback text and pictures from the gallery or camera, then sends them through
 * FeedBackPresenter. Tapping send with pictures shows a loading dialog and asks OSSTokenPresenter
 * for temporary credentials. getOSSToken passes that reply to uploadTeasing, which uploads the
 * mPic entries one at a time, adds each stored URL to the JSON-array string picture, and submits
 * the feedback once the counter i passes the last entry. Without pictures the text is submitted at
 * once with an empty picture string. The server's answer arrives in feedBack, which closes the
 * screen on code "200" and otherwise calls fail.
 */
package com.valtetor.loveart.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.valtetor.loveart.R;
import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.photo.FileUtils;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.photo.PublishPic3Adapter;
import com.valtetor.loveart.ui.presenter.IPresenter.IFeedBackPresenter;
import com.valtetor.loveart.ui.presenter.IPresenter.IOSSTokenPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.FeedBackPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.OSSTokenPresenter;
import com.valtetor.loveart.utils.MyGridView;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IFeedBackView;
import com.valtetor.loveart.view.IOSSTokenView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements IFeedBackView, AdapterView.OnItemClickListener, IOSSTokenView, PublishPic3Adapter.OnDeletePicListener {
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private TextView tv_base_righttext;
    private EditText et_feedback;
    private IFeedBackPresenter presenter;
    private MyGridView gv_feedback;
    private PublishPic3Adapter adapter;
    /**
     * The two request codes let onActivityResult tell a gallery result apart from a camera result.
     */
    private static final int TO_GALLERY_REQUEST_CODE = 1;
    private static final int TO_CAMERA_REQUEST_CODE = 2;
    /**
     * Local file paths of the chosen pictures, in grid order; uploadTeasing uploads them in this
     * same order.
     */
    private List<String> mPic = new ArrayList<>();
    /**
     * Kept equal to mPic.size() after every add or remove, and used to work out how many pictures
     * the gallery may still return.
     */
    private int mSelctorSize = 0;
    /**
     * The file the camera app writes into; it is saved in onSaveInstanceState because the activity
     * may be recreated while the camera is in front.
     */
    private File temFile;
    LoadingDialog dialog;
    private IOSSTokenPresenter tokenPresenter;
    /**
     * Index of the next picture to upload; it starts at 0 and only increases. The loop variable in
     * onActivityResult is a separate local.
     */
    private int i = 0;
    /**
     * Built as a JSON array literal: each upload appends "\"url\"," and the final step swaps the
     * trailing comma for "]". For example, two uploads give ["u1","u2"].
     */
    private String picture = "[";

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restoring the camera target lets the camera result branch read its path after
            // recreation.
            temFile = (File) savedInstanceState.getSerializable("temFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("temFile", temFile);
    }


    @Override
    public void initView() {
        gv_feedback = (MyGridView) findViewById(R.id.gv_feedback);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        tv_base_righttext = (TextView) findViewById(R.id.tv_base_righttext);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        iv_base_back.setOnClickListener(this);
        tv_base_title.setText("意见反馈");
        tv_base_righttext.setVisibility(View.VISIBLE);
        tv_base_righttext.setText("发送");
        tv_base_righttext.setOnClickListener(this);

        presenter = new FeedBackPresenter(this);
        mPic = new ArrayList<>();
        setAdapter();
        dialog = new LoadingDialog(this);
        tokenPresenter = new OSSTokenPresenter(this);
        gv_feedback.setOnItemClickListener(this);
    }

    public void setAdapter() {
        // The adapter is given the same list object, and later changes are pushed to it through
        // notifyPic.
        adapter = new PublishPic3Adapter(this, mPic);
        adapter.setOnDeletePicListener(this);
        gv_feedback.setAdapter(adapter);
    }

    @Override
    public void onClick(@NotNull View view) {
        switch (view.getId()) {
            case R.id.iv_base_back:
                finish();
                break;
            case R.id.tv_base_righttext:
                if (!TextUtils.isEmpty(et_feedback.getText().toString())) {
                    // With pictures, submission waits for an OSS token and the uploads; without
                    // them, the text is sent directly.
                    if (mPic.size() > 0) {
                        // The dialog is shown before the token request, and each failure path in
                        // getOSSToken, uploadTeasing and fail dismisses it.
                        dialog.show();
                        tokenPresenter.getOSSToken();
                    } else {
                        if (!TextUtils.isEmpty(et_feedback.getText().toString())) {
                            // An empty string stands for no pictures, in place of the bracketed
                            // list built by uploadTeasing.
                            presenter.feedBack(et_feedback.getText().toString(), "", MyApplication.version, "1");
                        } else {
                            ToastUtils.oo("请先输入反馈意见!");
                        }
                    }
                } else {
                    ToastUtils.oo("请先输入反馈意见!");
                }
                break;
        }
    }

    @Override
    public void feedBack(String response) {
        try {
            // The reply must be JSON with a string "code"; unparseable text is handled like a
            // non-200 code and goes to fail.
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("反馈成功");
                finish();
            } else {
                fail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            fail();
        }
    }


    private void showTakePhotoDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.take_phots_title)
                .setItems(R.array.take_phots, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // which is the index of the tapped entry in R.array.take_phots: 0 opens
                        // the gallery and 1 opens the camera.
                        switch (which) {
                            case 0:
                                // 去相册
                                Intent intent = new Intent(FeedBackActivity.this,
                                        PhotoGalleryActivity.class);
                                // Asks the gallery for the remaining slots out of three; for
                                // example, with one picture already chosen it passes 2.
                                intent.putExtra("canSelectCount", 3 - mSelctorSize);
                                startActivityForResult(intent, TO_GALLERY_REQUEST_CODE);

                                break;
                            case 1:
                                // 拍照
                                temFile = new File(Environment.getExternalStorageDirectory(), FileUtils.getPhotoFileName_new());
                                Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                // EXTRA_OUTPUT makes the camera write the full image into temFile,
                                // so the result branch reads that file and ignores the returned
                                // Intent.
                                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temFile));
                                startActivityForResult(takePhotoIntent, TO_CAMERA_REQUEST_CODE);

                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }


    @Override
    public void clickToDelete(int position) {
        mPic.remove(position);
        // The size is resynced before the adapter refresh so the gallery limit reflects the
        // removal.
        mSelctorSize = mPic.size();
        adapter.notifyPic(mPic);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a click at position mPic.size(), one past the last picture, opens the picker;
        // clicks on existing pictures do nothing here.
        if (position == mPic.size()) {
            showTakePhotoDialog();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TO_GALLERY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // The gallery returns its paths under "Images", and they are appended
                        // after the pictures already chosen.
                        List<String> images = data.getExtras().getStringArrayList(
                                "Images");
                        if (images != null && images.size() > 0) {
                            for (int i = 0; i < images.size(); i++) {
                                mPic.add(images.get(i));
                            }
                            mSelctorSize = mPic.size();
                            adapter.notifyPic(mPic);
                        }
                    }

                }

                break;
            case TO_CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Relies on temFile having been set in showTakePhotoDialog or restored in
                    // initData.
                    String path = temFile.getAbsolutePath();
                    mPic.add(path);
                    mSelctorSize = mPic.size();
                    adapter.notifyPic(mPic);
                }
                break;
            default:
                break;
        }
    }


    /**
     * 用OSS凭证依次上传图片，全部上传后提交反馈
     */

    private void uploadTeasing(String response) {
        // Each successful upload increments i and calls this method again with the same token
        // reply, so the pictures go up one after another until i reaches mPic.size().
        if (i < mPic.size()) {
            try {
                JSONObject object = new JSONObject(response);
                // Credentials are read from data.credentials in the token reply; a missing key
                // raises JSONException and ends the chain.
                String accessKeyId = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeyId");
                String securityToken = object.getJSONObject("data").getJSONObject("credentials").getString("securityToken");
                String accessKeySecret = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeySecret");

                // The object key has the form
                // upload/image/<sid>/feedback/<yyyy-MM-dd>/<millis>.jpg; the millisecond stamp
                // separates pictures uploaded on the same day.
                String fileName = "upload/image/" + SpUtils.getInstance().get("sid", "") + "/feedback/" + getTime() + "/" + new Date(System.currentTimeMillis()).getTime() + ".jpg";
                PutObjectRequest put = new PutObjectRequest(GlobalConstants.OSS_BUCKET, fileName, mPic.get(i));
                String endpoint = GlobalConstants.OSS_ENDPOINT;
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
                // A new client is built for each picture from the same credentials.
                OSS oss = new OSSClient(getApplicationContext(), endpoint, credentialProvider);
                try {
                    // 同步上传
                    oss.putObject(put);
                    i++;
                    // The public URL is FILE_HOST followed by the object key, and it is quoted and
                    // comma-terminated to fit the array format of picture.
                    picture = picture + "\"" + GlobalConstants.FILE_HOST + fileName + "\",";
                    uploadTeasing(response);
                } catch (ClientException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    ToastUtils.error("图片上传失败");
                } catch (ServiceException e) {
                    dialog.dismiss();
                    ToastUtils.error("图片上传失败");
                    // 服务异常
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
            // Drops the trailing comma and closes the array; for example, "[\"a\",\"b\"," becomes
            // "[\"a\",\"b\"]".
            picture = picture.substring(0, picture.length() - 1) + "]";
            presenter.feedBack(et_feedback.getText().toString(), picture, MyApplication.version, "1");
        }

    }

    /**
     * 获取当前日期
     */
    private String getTime() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        // The day-level folder in the object key, such as a yyyy-MM-dd value.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Required by IFeedBackView; this screen takes no action on it.
     */
    @Override
    public void successDynamic(String response) {

    }

    @Override
    public void getOSSToken(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            // Only code "200" starts the uploads, and the whole reply is passed on so
            // uploadTeasing can read the credentials from it.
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
    public void fail() {
        // Also reached on the no-picture path, where the loading dialog was never shown.
        dialog.dismiss();
        ToastUtils.error("反馈失败");
    }


}
