// Stand-in for SmartRefreshLayout 1.0's OnRefreshLoadmoreListener (the 1.0 artifact is not served).
package com.scwang.smartrefresh.layout.listener;

/**
 * Both refresh and load-more in one listener.
 */
public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
