/*
 * Shows and edits the user's profile. On creation it wraps the view with LoadSir and asks the
 * presenter for the profile, whose JSON reply fills the nickname, signature, birth date, avatar,
 * id, account and gender views. Tapping a row opens a gender list, a date picker or a photo source
 * choice. A picked gallery image or camera shot is shown at once, then an OSS token is requested
 * and the file is put to the bucket, after which picturePath holds its remote address.
 * saveUserInfo turns the gender text into a code and sends every field through the presenter; the
 * save reply either finishes the activity or reports a taken nickname.
 */
package com.valtetor.loveart.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.bumptech.glide.Glide;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.valtetor.loveart.R;
import com.valtetor.loveart.bean.RongUserBean;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.event.UserInfoEvent;
import com.valtetor.loveart.global.GlobalConstants;
import com.valtetor.loveart.photo.FileUtils;
import com.valtetor.loveart.photo.PhotoGalleryActivity;
import com.valtetor.loveart.ui.presenter.IPresenter.IUserInfoPresenter;
import com.valtetor.loveart.ui.presenter.Presenter.UserInfoPresenter;
import com.valtetor.loveart.utils.CircleImageView;
import com.valtetor.loveart.utils.PermisionUtils;
import com.valtetor.loveart.utils.SpUtils;
import com.valtetor.loveart.utils.ToastUtils;
import com.valtetor.loveart.view.IUserInfoView;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoFragment extends Fragment implements IUserInfoView, View.OnClickListener {


    /**
     * Request codes that tell onActivityResult whether a gallery pick or a camera shot came back.
     */
    private static final int TO_GALLERY_REQUEST_CODE = 1;
    private static final int TO_CAMERA_REQUEST_CODE = 2;
    private CircleImageView civ_userinfo_img;
    /**
     * Avatar address sent on save: first the profile's avatarUrl, then FILE_HOST plus the object
     * key after a successful upload; a failed upload leaves the previous value in place.
     */
    private String picturePath;
    private TextView tv_userinfo_date;
    private ImageView iv_userinfo_picture;
    private TextView tv_userinfo_gender;
    EditText et_userinfo_nickname;
    EditText et_userinfo_uersonalitysignature;

    /**
     * Profile sid read from the reply and shown as the id; the upload key takes sid from SpUtils
     * instead of this field.
     */
    private long sid;

    private LoadingDialog    loadingDialog;
    private IUserInfoPresenter presenter;
    private AutoLinearLayout   all_userinfo_date;
    private AutoLinearLayout   all_userinfo_sex;
    private TextView           tv_personal_id;
    private TextView           tv_personal_account;
    private LoadService        loadService;

    /**
     * Copies the picked date into dateAndTime and shows it; monthOfYear is zero-based like
     * Calendar.MONTH, so it is stored unchanged.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @SuppressLint("WrongConstant")
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DATE, dayOfMonth);
            upDateDate();
        }
    };
    private String nickName;

    /**
     * The dialog index picks one of these texts, and saveUserInfo maps the text back to a code, so
     * these strings must match the ones compared there.
     */
    private String[] sexArry = new String[]{"保密", "男", "女"};
    /**
     * Formats a picked date as, for example, 2000-03-05, which is the text later sent as the birth
     * date.
     */
    DateFormat fmtDate     = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Seeds the date picker; it starts at the current date and is not parsed from the profile's
     * birthYear, so the picker opens on today until the user picks a date.
     */
    Calendar   dateAndTime = Calendar.getInstance(Locale.CHINA);
    private String avatarUrl;
    /**
     * 已选取的数量
     */
    private int                       mSelctorSize = 0;
    private RongUserBean              rongUserBean;
    private String                    rongcloudUid;
    /**
     * Camera output file; it is kept in the saved state because the activity can be recreated
     * while the camera app is open, and onActivityResult needs it to find the shot.
     */
    private File                      temFile;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the view returned to the system is LoadSir's wrapper, not
        // this view.
        View view = inflater.inflate(R.layout.userinfo_fragment, null);
        initView(view);
        // Restores the camera file written by onSaveInstanceState so a pending camera result can
        // still be read after recreation.
        if (savedInstanceState != null) {
            temFile = (File) savedInstanceState.getSerializable("temFile");
        }
        // LoadSir wraps the view, and its load layout must be the view returned below so that
        // showCallback can swap the content; the reload listener does nothing.
        loadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });
        // The presenter calls back into success, getOssToken and saveUserInfo(String) of this
        // view, so it needs this instance.
        presenter = new UserInfoPresenter(this);
        presenter.getData();
        loadingDialog = new LoadingDialog(getActivity());
        return loadService.getLoadLayout();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("temFile", temFile);
    }

    /**
     * Only the gender row, the date row and the picture get click listeners, matching the three
     * cases in onClick.
     */
    public void initView(View view) {
        tv_personal_id = (TextView) view.findViewById(R.id.tv_personal_id);
        iv_userinfo_picture = (ImageView) view.findViewById(R.id.iv_userinfo_picture);
        tv_personal_account = (TextView) view.findViewById(R.id.tv_personal_account);
        all_userinfo_date = (AutoLinearLayout) view.findViewById(R.id.all_userinfo_date);
        all_userinfo_sex = (AutoLinearLayout) view.findViewById(R.id.all_userinfo_sex);
        tv_userinfo_gender = (TextView) view.findViewById(R.id.tv_userinfo_gender);
        et_userinfo_uersonalitysignature = (EditText) view.findViewById(R.id.et_userinfo_uersonalitysignature);
        tv_userinfo_date = (TextView) view.findViewById(R.id.tv_userinfo_date);
        tv_userinfo_gender = (TextView) view.findViewById(R.id.tv_userinfo_gender);
        civ_userinfo_img = (CircleImageView) view.findViewById(R.id.civ_userinfo_img);
        et_userinfo_nickname = (EditText) view.findViewById(R.id.et_userinfo_nickname);
        all_userinfo_sex.setOnClickListener(this);
        all_userinfo_date.setOnClickListener(this);
        iv_userinfo_picture.setOnClickListener(this);
    }

    @Override
    public void success(String response) {
        setUserInfo(response);
    }

    /**
     * The success callback is shown before parsing, so even a non-200 or malformed reply removes
     * the loading layout. Only code "200" fills the views; a missing key throws JSONException and
     * leaves the fields after it unchanged while those already set keep their new values.
     */
    public void setUserInfo(String response) {
        try {
            loadService.showCallback(SuccessCallback.class);
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                et_userinfo_nickname.setText(object.getJSONObject("data").getJSONObject("user").getString("nickName"));//昵称
                // Stores the nickname and posts a UserInfoEvent with an empty string, so listeners
                // get the change through preferences rather than the event payload.
                SpUtils.getInstance().put("nickName", et_userinfo_nickname.getText().toString());
                EventBus.getDefault().post(new UserInfoEvent(""));
                et_userinfo_uersonalitysignature.setText(object.getJSONObject("data").getJSONObject("userExt").getString("intro"));//签名
                tv_userinfo_date.setText(object.getJSONObject("data").getJSONObject("userExt").getString("birthYear"));//生日
                Glide.with(getActivity()).load(object.getJSONObject("data").getJSONObject("user").getString("avatarUrl")).into(civ_userinfo_img);
                picturePath = object.getJSONObject("data").getJSONObject("user").getString("avatarUrl");
                sid = object.getJSONObject("data").getJSONObject("user").getLong("sid");
                tv_personal_id.setText(sid + "");
                int gender = object.getJSONObject("data").getJSONObject("user").getInt("gender");
                tv_personal_account.setText(object.getJSONObject("data").getJSONObject("user").getString("loginId"));
                //判断性别
                if (1 == gender) {
                    tv_userinfo_gender.setText("男");
                } else if (gender == 0) {

                    tv_userinfo_gender.setText("女");
                } else {
                    tv_userinfo_gender.setText("保密");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the shown text to a code: 保密 gives "3", 女 gives "0", and anything else, 男 or text not
     * yet loaded, gives "1". The date is sent as its shown text, either the profile's birthYear or
     * a yyyy-MM-dd value from the picker.
     */
    public void saveUserInfo() {
        String gender;
        if ("保密".equals(tv_userinfo_gender.getText().toString())) {
            gender = "3";
        } else if ("女".equals(tv_userinfo_gender.getText().toString())) {
            gender = "0";
        } else {
            gender = "1";
        }
        presenter.saveUserInfo(picturePath, et_userinfo_nickname.getText().toString(), gender, tv_userinfo_date.getText().toString(), et_userinfo_uersonalitysignature.getText().toString());
    }

    @Override
    public void fail() {

    }

    /**
     * Reads the STS credentials under data.credentials and uploads the file at path; a reply other
     * than "200" leaves the image not uploaded with no message.
     */
    @Override
    public void getOssToken(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                String accessKeyId = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeyId");
                String securityToken = object.getJSONObject("data").getJSONObject("credentials").getString("securityToken");
                String accessKeySecret = object.getJSONObject("data").getJSONObject("credentials").getString("accessKeySecret");
                pushImage(accessKeyId, accessKeySecret, securityToken, path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Local path of the last gallery or camera image; it is set before the token is requested, so
     * getOssToken uploads that file.
     */
    String path;

    /**
     * Today's date as yyyy-MM-dd, used as a folder in the object key.
     */
    private String getTime() {
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String str = format.format(curDate);
        return str;
    }

    /**
     * The avatarUrl argument is the local file that is read and uploaded. The key has the form
     * test/upload/image/<sid>/avatar/<yyyy-MM-dd>/<current millis>.jpg, so each upload gets a new
     * name; with an empty stored sid the segment is empty. The synchronous putObject returns only
     * after the upload ends, and picturePath changes only on success.
     */
    public void pushImage(String accessKeyId, String accessKeySecret, String securityToken, String avatarUrl) {
        // objectName是OSS文件名，包括其前缀路径。如果出现同名的文件，OSS会覆盖旧文件。
        String time = getTime();
        String image = "test/upload/image/" + SpUtils.getInstance().get("sid", "") + "/avatar/" + time + "/" + (new Date(System.currentTimeMillis())).getTime() + ".jpg";
        PutObjectRequest put = new PutObjectRequest(GlobalConstants.OSS_BUCKET, image, avatarUrl);
        String endpoint = GlobalConstants.OSS_ENDPOINT;
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        OSS oss = new OSSClient(getActivity().getApplicationContext(), endpoint, credentialProvider);

        try {
            oss.putObject(put);
            picturePath = GlobalConstants.FILE_HOST + image;
            loadingDialog.dismiss();
        } catch (ClientException e) {
            // 本地异常，如网络异常等。
            e.printStackTrace();
            loadingDialog.dismiss();
            ToastUtils.error("头像上传失败");
        } catch (ServiceException e) {
            // 服务异常。
            loadingDialog.dismiss();
            ToastUtils.error("头像上传失败");
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
    }

    /**
     * Code "200" shows a toast and finishes the host activity; "30000" means the nickname is
     * taken; any other code is ignored without a message.
     */
    @Override
    public void saveUserInfo(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String code = object.getString("code");
            if ("200".equals(code)) {
                ToastUtils.success("保存成功");
                getActivity().finish();
            } else if ("30000".equals(code)) {
                ToastUtils.error("此昵称已经被使用");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checked item always starts at index 0, 保密, whatever is shown; choosing an item writes
     * its text and closes the dialog.
     */
    private void showSexChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setSingleChoiceItems(sexArry, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_userinfo_gender.setText(sexArry[which]);
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void upDateDate() {

        tv_userinfo_date.setText(fmtDate.format(dateAndTime.getTime()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_userinfo_picture:
                showTakePhotoDialog();
                break;
            case R.id.all_userinfo_sex:
                showSexChooseDialog();
                break;
            case R.id.all_userinfo_date:
                // The picker opens on the year, month and day held in dateAndTime, that is today
                // or the last picked date.
                DatePickerDialog dateDlg = new DatePickerDialog(getActivity(), dateSetListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
                dateDlg.show();
                break;
        }
    }

    /**
     * Item 0 opens the gallery and item 1 the camera, following the order of R.array.take_phots.
     */
    private void showTakePhotoDialog() {

        new android.app.AlertDialog.Builder(getActivity()).setTitle(R.string.take_phots_title).setItems(R.array.take_phots, new DialogInterface.OnClickListener() {
            public static final int CODE_FOR_WRITE_PERMISSION = 0;

            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        //相册选择
                        if (Build.VERSION.SDK_INT >= 24) {
                            PermisionUtils.verifyStoragePermissions(getActivity());
                        }
                        // On API 23 and above, a missing storage permission triggers a request and
                        // ends the action, so the user must pick the item again once it is
                        // granted.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int hasWriteContactsPermission = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            PermisionUtils.verifyStoragePermissions(getActivity());
                            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, CODE_FOR_WRITE_PERMISSION);
                                return;
                            }
                        }
                        PermisionUtils.verifyStoragePermissions(getActivity());
                        Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                        // mSelctorSize is never changed in this class, so the gallery is asked for
                        // 1 image.
                        intent.putExtra("canSelectCount", 1 - mSelctorSize);
                        startActivityForResult(intent, TO_GALLERY_REQUEST_CODE);
                        break;

                    case 1:
                        //拍照
                        if (Build.VERSION.SDK_INT >= 24) {
                            PermisionUtils.verifyStoragePermissions(getActivity());
                        }
                        // Without camera permission the action also ends after the request, before
                        // temFile is created.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int hasWriteContactsPermission = getActivity().checkSelfPermission(Manifest.permission.CAMERA);
                            if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, CODE_FOR_WRITE_PERMISSION);
                                return;
                            }
                        }
                        // The camera writes the full image to this file via EXTRA_OUTPUT, so the
                        // returned intent's data is not used; onActivityResult reads temFile
                        // instead.
                        temFile = new File(Environment.getExternalStorageDirectory(), FileUtils.getPhotoFileName_new());
                        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temFile));

                        startActivityForResult(intentFromCapture, TO_CAMERA_REQUEST_CODE);
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // A resultCode of -1 is Activity.RESULT_OK; cancelled picks change nothing.
        switch (requestCode) {
            case TO_GALLERY_REQUEST_CODE:
                // 图片选择
                if (resultCode == -1 && data != null) {
                    Bundle bundle = data.getExtras();
                    // The gallery returns its picks under "Images"; only the first is used, and an
                    // empty or missing list does nothing.
                    List<String> images = bundle.getStringArrayList("Images");
                    if (null != images && images.size() > 0) {
                        path = images.get(0);
                        Glide.with(this).load(images.get(0)).into(civ_userinfo_img);
                        // The token is requested only when an image was chosen, and the upload
                        // then uses that path.
                        presenter.getOssToken();
                    }
                }
                break;
            case TO_CAMERA_REQUEST_CODE:
                // 拍照

                if (resultCode == -1) {
                    // temFile must be set here, either by the camera action or by restoring it
                    // from the saved state.
                    path = temFile.getAbsolutePath();
                    Glide.with(this).load(path).into(civ_userinfo_img);
                    presenter.getOssToken();
                }
                break;

            default:
                break;
        }
    }
}
