// Stand-in for the JPush client: no push service; it hands out a registration id made once for this install.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static void init(Context context) {
        getRegistrationID(context);
    }

    /** The same non-empty id on every call, kept in SharedPreferences. */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String registrationId = preferences.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("registration_id", registrationId).apply();
        }
        return registrationId;
    }
}
