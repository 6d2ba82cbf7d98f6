// Stand-in for the RongCloud IMKit entry point: connects locally, sends nothing, opens a stand-in conversation screen.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

/**
 * connect answers on the main thread: an empty token is incorrect, any other succeeds with the user id
 * taken from the token's last '-'-separated part. No messages exist, so the unread count is always 0.
 */
public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static final RongIMClient CLIENT = new RongIMClient();

    /** Told the total unread count of private chats. */
    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(final String token, final RongIMClient.ConnectCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token.substring(token.lastIndexOf('-') + 1));
                }
            }
        });
        return CLIENT;
    }

    /** Reports the current unread count (always 0 here) once, on the main thread. */
    public void setOnReceiveUnreadCountChangedListener(final OnReceiveUnreadCountChangedListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onMessageIncreased(0);
            }
        });
    }

    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void enableNewComingMessageIcon(boolean enabled) {
    }

    public void enableUnreadMessageIcon(boolean enabled) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    /** Opens ConversationActivity through the rong://&lt;package&gt;/conversation/private deep link. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName() + "/conversation/private").buildUpon()
                .appendQueryParameter("targetId", targetUserId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName()));
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
