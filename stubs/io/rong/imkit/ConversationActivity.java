// Stand-in for the RongCloud IMKit conversation screen: hosts the app's conversation fragment from layout rc_conversation.
package io.rong.imkit;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Opened by rong://&lt;package&gt;/conversation/...; the app's layout rc_conversation names the fragment. */
public class ConversationActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResources().getIdentifier("rc_conversation", "layout", getPackageName()));
    }
}
