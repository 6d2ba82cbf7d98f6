// Stand-in for the RongCloud IM user model.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    public UserInfo(String userId, String name, Uri portraitUri) {
    }
}
