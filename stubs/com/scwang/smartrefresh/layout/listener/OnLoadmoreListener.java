// Stand-in for SmartRefreshLayout 1.0's OnLoadmoreListener (the 1.0 artifact is not served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls up at the end of the content to load more.
 */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
