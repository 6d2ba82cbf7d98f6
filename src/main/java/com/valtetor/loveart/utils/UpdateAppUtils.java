package com.valtetor.loveart.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valtetor.loveart.app.MyApplication;
import com.valtetor.loveart.dialog.ConfirmDialogno;
import com.valtetor.loveart.feature.Callback;

/**
 * Update prompt, set up as a chain of calls and shown by update(). With check 1001 (by version
 * name) it shows only when the server's version name differs from this build's. Confirming opens
 * apkPath (the app-store page) in the browser (download 1004); nothing is downloaded here. A forced
 * update cannot be dismissed, and skipping it closes the screen.
 */
public class UpdateAppUtils {

    private static final int CHECK_BY_VERSION_NAME = 1001;
    private final Activity activity;
    private int checkBy;
    private String serverVersionName;
    private String apkPath;
    private String updateInfo;
    private boolean isForce;

    private UpdateAppUtils(Activity activity) {
        this.activity = activity;
    }

    public static UpdateAppUtils from(Activity activity) {
        return new UpdateAppUtils(activity);
    }

    public UpdateAppUtils checkBy(int checkBy) {
        this.checkBy = checkBy;
        return this;
    }

    public UpdateAppUtils serverVersionName(String serverVersionName) {
        this.serverVersionName = serverVersionName;
        return this;
    }

    public UpdateAppUtils apkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public UpdateAppUtils showNotification(boolean showNotification) {
        return this;
    }

    public UpdateAppUtils updateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
        return this;
    }

    public UpdateAppUtils downloadBy(int downloadBy) {
        return this;
    }

    public UpdateAppUtils isForce(boolean isForce) {
        this.isForce = isForce;
        return this;
    }

    public void update() {
        if (checkBy == CHECK_BY_VERSION_NAME && MyApplication.version.equals(serverVersionName)) {
            return;
        }
        ConfirmDialogno dialog = new ConfirmDialogno(activity, new Callback() {
            @Override
            public void callback(int data) {
                if (data == 1) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkPath)));
                } else if (isForce) {
                    activity.finish();
                }
            }
        });
        dialog.setContent(updateInfo);
        dialog.setCancelable(!isForce);
        dialog.show();
    }
}
