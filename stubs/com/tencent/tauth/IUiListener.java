// Stand-in for the QQ Connect SDK's result listener (no QQ service is reached).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
