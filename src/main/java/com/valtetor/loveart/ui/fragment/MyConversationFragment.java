/*
 * Conversation screen reusing the RongCloud ConversationFragment without changes.
 */
package com.valtetor.loveart.ui.fragment;

import io.rong.imkit.fragment.ConversationFragment;

/**
 * 融云会话界面
 */
public class MyConversationFragment extends ConversationFragment {
    public MyConversationFragment() {
    }
}
