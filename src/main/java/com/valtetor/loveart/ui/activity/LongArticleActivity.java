/*
 * Edits a long article's title, body and cover, then either saves it as a draft or hands it to
 * TagActivity. A picked cover is first only shown and remembered as a local file in path. On
 * submit, that file is uploaded with an OSS token from the presenter, and its stored address goes
 * into cover_img. Only then does next() run in the mode held by isDraft. The presenter replies
 * through getOSSToken and saveLongArticle. The camera's output file survives recreation through
 * the saved instance state.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.LongTextsBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.dialog.LongArticleDiaLog;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.photo.FileUtils;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongArticlePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.LongArticlePresenters;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.ILongArticleView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑长文章的界面: title, body and a cover picture (album or camera, uploaded to object storage
 * with an OSS token). "下一步" goes on to TagActivity, which saves and shares the article; leaving
 * with text offers to save it as a draft.
 */
public class LongArticleActivity extends BaseActivity implements ILongArticleView {
    /**
     * Request codes that onActivityResult uses to tell the three started screens apart.
     */
    private static final int TO_TAG_REQUEST_CODE = 0;
    private static final int TO_GALLERY_REQUEST_CODE = 1;
    private static final int TO_CAMERA_REQUEST_CODE = 2;
    private ImageView iv_base_back;
    private TextView tv_base_title;
    private TextView tv_base_righttext;
    private ImageView iv_longarticle_cover;
    private EditText et_longarticle_title;
    private EditText et_longarticle_content;
    private ILongArticlePresenter presenter;
    private LoadingDialog dialog;
    /**
     * Output file for the camera. It is a field because the result arrives in onActivityResult,
     * possibly after the activity was recreated.
     */
    private File temFile;
    /**
     * Address of the stored cover (from the extras, or after the upload).
     */
    private String cover_img = "";
    /**
     * Local file of a newly picked cover, uploaded before going on; null when there is none.
     */
    private String path;
    /**
     * True while saving a draft, false while going on to TagActivity.
     */
    private boolean isDraft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_article;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Restores the camera file when the activity is rebuilt while the camera app was in front;
        // without it the camera result would find temFile null.
        if (savedInstanceState != null) {
            temFile = (File) savedInstanceState.getSerializable("temFile");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in initData under the same "temFile" key.
        outState.putSerializable("temFile", temFile);
    }

    @Override
    public void initView() {
        iv_base_back = (ImageView) findViewById(R.id.iv_base_back);
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        tv_base_righttext = (TextView) findViewById(R.id.tv_base_righttext);
        iv_longarticle_cover = (ImageView) findViewById(R.id.iv_longarticle_cover);
        et_longarticle_title = (EditText) findViewById(R.id.et_longarticle_title);
        et_longarticle_content = (EditText) findViewById(R.id.et_longarticle_content);
        tv_base_title.setText("写长文");
        tv_base_righttext.setText("下一步");
        tv_base_righttext.setVisibility(View.VISIBLE);
        iv_base_back.setOnClickListener(this);
        tv_base_righttext.setOnClickListener(this);
        iv_longarticle_cover.setOnClickListener(this);
        presenter = new LongArticlePresenters(this);
        dialog = new LoadingDialog(this);
        // 两种启动方式: 整个文章 bean, 或者 title / content / picture 三个字符串
        Intent intent = getIntent();
        // A whole bean takes priority; the three string extras are read only when no bean was
        // passed.
        LongTextsBean.DataBean.ResultListBean bean = (LongTextsBean.DataBean.ResultListBean) intent.getSerializableExtra("resultListBean");
        if (bean != null) {
            show(bean.getTitle(), bean.getContent(), bean.getCoverImg());
        } else {
            show(intent.getStringExtra("title"), intent.getStringExtra("content"), intent.getStringExtra("picture"));
        }
    }

    private void show(String title, String content, String picture) {
        et_longarticle_title.setText(title);
        et_longarticle_content.setText(content);
        // An empty or missing picture leaves cover_img at "", so a draft or TagActivity then
        // receives an empty cover address.
        if (!TextUtils.isEmpty(picture)) {
            cover_img = picture;
            Glide.with(this).load(picture).into(iv_longarticle_cover);
        }
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_base_back:
                // Title is trimmed but content is not, so a title of only spaces counts as empty
                // here, while a body of only spaces does not.
                if (TextUtils.isEmpty(title()) && TextUtils.isEmpty(content())) {
                    finish();
                } else {
                    new LongArticleDiaLog(this, new LongArticleDiaLog.CallBack() {
                        @Override
                        public void save() {
                            isDraft = true;
                            submit();
                        }

                        @Override
                        public void noSave() {
                            finish();
                        }
                    }).show();
                }
                break;
            case R.id.tv_base_righttext:
                // Title is checked before content, so with both empty only "请输入标题" is shown.
                if (TextUtils.isEmpty(title())) {
                    ToastUtils.oo("请输入标题");
                } else if (TextUtils.isEmpty(content())) {
                    ToastUtils.oo("请输入正文");
                } else {
                    isDraft = false;
                    submit();
                }
                break;
            case R.id.iv_longarticle_cover:
                showTakePhotoDialog();
                break;
        }
    }

    private String title() {
        return et_longarticle_title.getText().toString().trim();
    }

    private String content() {
        return et_longarticle_content.getText().toString();
    }

    /**
     * Uploads a newly picked cover first (the OSS token reply goes on), then saves or continues.
     */
    private void submit() {
        // A non-null path means a new cover has not been uploaded yet. The loading dialog stays up
        // until the token reply arrives, and getOSSToken then calls next() itself.
        if (path != null) {
            dialog.show();
            presenter.getOSSToken();
        } else {
            next();
        }
    }

    private void next() {
        if (isDraft) {
            // The draft reply comes back in saveLongArticle, which finishes the activity on code
            // "200".
            presenter.saveLongArticle(title(), content(), "1", cover_img, "", "");
        } else {
            Intent intent = new Intent(this, TagActivity.class);
            intent.putExtra("title", title());
            intent.putExtra("content", content());
            intent.putExtra("cover_img", cover_img);
            // Started for a result so this screen can close once TagActivity reports that it is
            // done.
            startActivityForResult(intent, TO_TAG_REQUEST_CODE);
        }
    }

    private void showTakePhotoDialog() {
        new AlertDialog.Builder(this).setTitle(R.string.take_phots_title)
                .setItems(R.array.take_phots, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Item 0 of the take_phots array opens the album; any other item opens the
                        // camera.
                        if (which == 0) {
                            // 去相册, 封面只要一张
                            Intent intent = new Intent(LongArticleActivity.this, PhotoGalleryActivity.class);
                            intent.putExtra("canSelectCount", 1);
                            startActivityForResult(intent, TO_GALLERY_REQUEST_CODE);
                        } else {
                            // 拍照
                            temFile = new File(Environment.getExternalStorageDirectory(), FileUtils.getPhotoFileName_new());
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temFile));
                            startActivityForResult(intent, TO_CAMERA_REQUEST_CODE);
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_TAG_REQUEST_CODE:
                // TagActivity returns the "finish" extra once the article is saved and shared.
                if (resultCode == 0 && data != null) {
                    finish();
                }
                break;
            case TO_GALLERY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<String> images = data.getStringArrayListExtra("Images");
                    // Only the first picked image is used, matching the single selection
                    // requested.
                    if (images != null && images.size() > 0) {
                        setCover(images.get(0));
                    }
                }
                break;
            case TO_CAMERA_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // The camera returns no image data because it wrote to temFile, so the saved
                    // path is used.
                    setCover(temFile.getAbsolutePath());
                }
                break;
        }
    }

    private void setCover(String file) {
        // Only path changes here; cover_img keeps the old address until the upload succeeds, so
        // cancelling leaves the earlier cover's address in place.
        path = file;
        Glide.with(this).load(file).into(iv_longarticle_cover);
    }

    //获取阿里云凭证成功, 上传封面
    @Override
    public void getOSSToken(String response) {
        // Dismissed before parsing, so the dialog also closes when the reply is an error.
        dialog.dismiss();
        try {
            JSONObject object = new JSONObject(response);
            if ("200".equals(object.getString("code"))) {
                JSONObject credentials = object.getJSONObject("data").getJSONObject("credentials");
                // The key is built from the sid stored in SpUtils, the current day as yyyy-MM-dd
                // and the current milliseconds. For example, sid "42" gives
                // "test/upload/image/42/cover/<day>/<millis>.jpg", so two uploads in the same
                // millisecond would share a key.
                String objectKey = "test/upload/image/" + SpUtils.getInstance().get("sid", "") + "/cover/"
                        + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + "/" + System.currentTimeMillis() + ".jpg";
                OSSClient oss = new OSSClient(getApplicationContext(), GlobalConstants.OSS_ENDPOINT, new OSSStsTokenCredentialProvider(
                        credentials.getString("accessKeyId"), credentials.getString("accessKeySecret"), credentials.getString("securityToken")));
                // putObject is synchronous: the cover address is set only once the upload succeeded.
                oss.putObject(new PutObjectRequest(GlobalConstants.OSS_BUCKET, objectKey, path));
                // The public address is the file host followed by the same key used for the
                // upload.
                cover_img = GlobalConstants.FILE_HOST + objectKey;
                // Clearing path keeps a later submit from uploading the same file again.
                path = null;
                // Continues in the mode chosen before the upload: save a draft, or open
                // TagActivity.
                next();
            } else {
                // path is kept on failure, so pressing again retries the upload.
                ToastUtils.error("封面上传失败");
            }
        } catch (JSONException | ClientException | ServiceException e) {
            e.printStackTrace();
            ToastUtils.error("封面上传失败");
        }
    }

    /**
     * Reply to saving a draft.
     */
    @Override
    public void saveLongArticle(String response) {
        try {
            // A reply other than "200" shows nothing and leaves the editor open.
            if ("200".equals(new JSONObject(response).getString("code"))) {
                ToastUtils.success("保存成功");
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
