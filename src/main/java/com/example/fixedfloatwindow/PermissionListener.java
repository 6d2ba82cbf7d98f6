package com.example.fixedfloatwindow;

/**
 * Permission result listener
 */
public interface PermissionListener {
    /**
     * Reports the result of a permission request: onSuccess when granted, onFail when not.
     */
    void onSuccess();
    void onFail();
}
