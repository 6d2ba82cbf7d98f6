/*
 * Lets the user attach tags and an extra text to a long article whose title, content and cover
 * image arrive as intent extras, then saves it. Tags typed into one field are appended to a shared
 * list shown in a TagFlowLayout, and the adapter's delete callback removes them again. The save
 * label switches between skip and done wording as tags or extra text appear or vanish. Pressing
 * save shows a loading dialog, joins the tags with commas and hands everything to the presenter,
 * whose reply arrives in saveLongArticle. On success it opens SendDynamicActivity and finishes
 * itself once that screen returns a result with data.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtetor.loveart.R;
import com.valtetor.loveart.adapter.EditAdapter;
import com.valtetor.loveart.dialog.LoadingDialog;
import com.valtetor.loveart.ui.presenter.IPresenter.ILongArticlePresenter;
import com.valtetor.loveart.ui.presenter.Presenter.LongArticlePresenters;
import com.valtetor.loveart.view.ILongArticleView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签的界面
 */
public class TagActivity extends BaseActivity implements EditAdapter.CallBack, ILongArticleView {
    private TagFlowLayout tag_edit;
    private TextView tv_edit_save;
    private ImageView iv_edit_back;
    private TextView tv_edit_content;
    private EditText et_edit_content;
    private EditAdapter adapter;
    /**
     * Tags added so far, in entry order; read by the adapter, when saving, and when choosing the
     * save label.
     */
    private List<String> data;
    /**
     * Extra text sent as the last argument of saveLongArticle; its emptiness, together with the
     * tag count, decides between the skip and done labels.
     */
    private EditText et_edit_content1;
    private String title;
    private String content;
    private String cover_img;
    private ILongArticlePresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Builds the adapter when the first tag is added and registers this activity for delete
     * callbacks; later calls only ask the existing adapter to refresh after data has changed.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new EditAdapter(data, this);
            adapter.getCallBack(TagActivity.this);
            tag_edit.setAdapter(adapter);
        } else {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void initView() {
        tv_edit_save = (TextView) this.findViewById(R.id.tv_edit_save);
        et_edit_content1 = (EditText) this.findViewById(R.id.et_edit_content1);
        tv_edit_content = (TextView) this.findViewById(R.id.tv_edit_content);
        et_edit_content = (EditText) this.findViewById(R.id.et_edit_content);
        iv_edit_back = (ImageView) this.findViewById(R.id.iv_edit_back);
        tag_edit = (TagFlowLayout) this.findViewById(R.id.tag_edit);
        iv_edit_back.setOnClickListener(this);
        tv_edit_content.setOnClickListener(this);
        tv_edit_save.setOnClickListener(this);
        data = new ArrayList<>();

        // Keeps the save label consistent: any extra text or at least one tag shows done,
        // otherwise skip.
        et_edit_content1.addTextChangedListener(new TextWatcher() {
            CharSequence temp;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                temp = charSequence;
                if (temp.length() > 0) {
                    tv_edit_save.setText("完成");
                } else {
                    if (data.size()==0) {
                        tv_edit_save.setText("跳过");
                    }else{
                        tv_edit_save.setText("完成");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // These extras go unchanged to the presenter and to SendDynamicActivity; a missing extra
        // stays null.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        content = intent.getStringExtra("content");
        cover_img = intent.getStringExtra("cover_img");
        presenter=new LongArticlePresenters(this);
    }

    @Override
    public void onClick(@NotNull View v) {
        switch (v.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            case R.id.tv_edit_save:
                String tag = "";
                // A new dialog is made on each press; both the success and JSONException paths of
                // saveLongArticle dismiss it.
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
                // Appends a comma after every tag, e.g. ["a","b"] gives "a,b,", and the substring
                // below drops the last comma to send "a,b"; with no tags the string stays empty
                // and an empty tag argument is sent instead.
                if (data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        tag += data.get(i) + ",";
                    }
                }
                if (!TextUtils.isEmpty(tag)) {
                    presenter.saveLongArticle(title, content, "0", cover_img, tag.substring(0, tag.length() - 1),
                            et_edit_content1.getText().toString());
                } else {
                    presenter.saveLongArticle(title, content, "0", cover_img, "",
                            et_edit_content1.getText().toString());
                }
                break;
            case R.id.tv_edit_content:
                // Blank input is ignored, so empty tags never reach the list; a repeated tag is
                // added again.
                if (!TextUtils.isEmpty(et_edit_content.getText().toString())) {
                    data.add(et_edit_content.getText().toString());
                    setAdapter();
                    tv_edit_save.setText("完成");
                }
                break;
        }
    }

    @Override
    public void delete(int position) {
        // position comes from the adapter and must be a valid index into data.
        data.remove(position);
        adapter.notifyDataChanged();
        if (data.size() == 0 && et_edit_content1.getText().toString().length() == 0) {
            tv_edit_save.setText("跳过");
        } else {
            tv_edit_save.setText("完成");
        }
    }

    @Override
    public void getOSSToken(String response) {

    }

    @Override
    public void saveLongArticle(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            loadingDialog.dismiss();
            if ("200".equals(code)) {
                // Result code 0 with a non-null intent is handed back to whichever screen started
                // this one.
                Intent intent = new Intent();
                intent.putExtra("finish", "111");
                setResult(0, intent);
                Intent intent2 = new Intent(new Intent(this, SendDynamicActivity.class));
                // The article sid under data.article is passed on as the "tag" extra together with
                // the hint message; if either field is missing the JSONException path runs.
                intent2.putExtra("tag", jsonObject.getJSONObject("data").getJSONObject("article").getString("sid"));
                intent2.putExtra("title", title);
                intent2.putExtra("cover_img", cover_img);
                intent2.putExtra("content", content);
                intent2.putExtra("hintMsg", jsonObject.getJSONObject("data").getString("hintMsg"));
                startActivityForResult(intent2, 0);
            }
        } catch (JSONException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == 0 && data != null) {
            finish();
        }
    }


}
