/*
 * Conversation list screen reusing RongCloud's ConversationListFragment unchanged.
 */
package com.valtetor.loveart.ui.fragment;

import io.rong.imkit.fragment.ConversationListFragment;

public class MyConversationListFragment extends ConversationListFragment {
    public MyConversationListFragment() {
    }
}
