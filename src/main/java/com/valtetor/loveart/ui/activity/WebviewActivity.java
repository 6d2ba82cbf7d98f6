/*
 * Opens a yichangDialogCha as soon as the view is set up. The back button cannot dismiss it, and
 * the screen waits for the int that comes back through its Callback. A value of 0 closes the
 * screen, and 1 opens LoginActivity in a new task and then closes.
 */
package com.valtetor.loveart.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.valtetor.loveart.R;
import com.valtetor.loveart.dialog.yichangDialogCha;
import com.valtetor.loveart.feature.Callback;

public class WebviewActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
		yichangDialogCha fromType = new yichangDialogCha(WebviewActivity.this, new Callback() {
			@Override
			public void callback(int data) {
				// Values other than 0 and 1 do nothing, so the dialog result leaves the screen
				// open.
				switch (data) {
					case 0:
						finish();
						break;
					case 1:

						// 跳转登陆界面
						Intent tiaointent = new Intent(WebviewActivity.this, LoginActivity.class);
						tiaointent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(tiaointent);
						finish();
						break;
				}
			}
		});
		fromType.setCancelable(false);
		fromType.show();

    }
}
