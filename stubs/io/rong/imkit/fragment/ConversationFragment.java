// Stand-in for the RongCloud IMKit chat view: shows who the chat is with; no messages are sent or received.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Reads title and targetId from the conversation link that opened the hosting activity. */
public class ConversationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        TextView view = new TextView(getActivity());
        view.setPadding(32, 32, 32, 32);
        view.setText(uri.getQueryParameter("title") + "\n" + uri.getQueryParameter("targetId")
                + "\n（聊天为替身，不收发消息）");
        return view;
    }
}
