/*
 * Runs the runtime permission flow for SelectedFragment2 for the single permission
 * READ_PHONE_STATE, using PermissionsDispatcher's helpers. permissionWithCheck calls
 * needPermission at once if the permission is held, offers a request object to showPermission when
 * a rationale should be shown, and otherwise asks the system with request code 0.
 * onRequestPermissionsResult turns the result for code 0 into needPermission, neverPermission or
 * deniedPermission. The request object can proceed, which asks again, or cancel, which reports a
 * denial.
 */
package com.valtetor.loveart.ui.fragment;

import android.support.v4.app.ActivityCompat;

import com.valtetor.loveart.utils.ToastUtils;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SelectedFragment2PermissionsDispatcher {
    private static final String[] PERMISSION_PERMISSION = new String[]{"android.permission.READ_PHONE_STATE"};
    private static final int REQUEST_PERMISSION = 0;

    private SelectedFragment2PermissionsDispatcher() {
    }

    static void permissionWithCheck(SelectedFragment2 target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PERMISSION)) {
            target.needPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSION)) {
            target.showPermission(new SelectedFragment2PermissionsDispatcher.PermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target.getActivity(), PERMISSION_PERMISSION, 0);
        }

    }

    static void onRequestPermissionsResult(SelectedFragment2 target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // Below target SDK 23 the grant results are not used; the permission actually held
                // decides whether a denial is reported.
                if (target.getActivity().getApplicationInfo().targetSdkVersion < 23 && !PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_PERMISSION)) {
                    target.deniedPermission();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PERMISSION)) {
                    target.neverPermission();
                } else {
                    target.deniedPermission();
                }
            // Results with any other request code are ignored.
            default:
        }
    }

    private static final class PermissionPermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets the fragment be collected while the rationale is shown; proceed
         * and cancel then do nothing beyond their toasts.
         */
        private final WeakReference<SelectedFragment2> weakTarget;

        private PermissionPermissionRequest(SelectedFragment2 target) {
            this.weakTarget = new WeakReference(target);
        }

        public void proceed() {
            ToastUtils.error("12345" + "同意权限");
            SelectedFragment2 target = (SelectedFragment2) this.weakTarget.get();
            if (target != null) {
                // Uses the same request code 0, so the answer goes through
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(target.getActivity(), SelectedFragment2PermissionsDispatcher.PERMISSION_PERMISSION, 0);
            }

        }

        public void cancel() {
            ToastUtils.error("12345" + "拒绝权限");
            SelectedFragment2 target = (SelectedFragment2) this.weakTarget.get();
            if (target != null) {
                target.deniedPermission();
            }

        }
    }
}
