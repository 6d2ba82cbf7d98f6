package com.valtetor.loveart.net;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Sends the app's requests through xUtils: form POSTs with the caller's parameters and plain GETs.
 * Replies arrive on the main thread: the raw body of any HTTP 200 reply goes to requestData, a
 * transport or HTTP failure to requestFail.
 */
public class RequestData {

    public interface Callback {
        void requestData(String response);

        void requestFail();
    }

    public static void postRequest(RequestParams params, Callback callback) {
        x.http().post(params, forward(callback));
    }

    public static void getRequest(String url, Callback callback) {
        x.http().get(new RequestParams(url), forward(callback));
    }

    private static org.xutils.common.Callback.CommonCallback<String> forward(final Callback callback) {
        return new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                callback.requestData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback: the request succeeded and requestData itself threw.
                if (!isOnCallback) {
                    callback.requestFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callback.requestFail();
            }

            @Override
            public void onFinished() {
            }
        };
    }
}
