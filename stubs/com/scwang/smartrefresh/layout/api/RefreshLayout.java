// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface (the 1.0 artifact is not served); SmartRefreshLayout here implements it.
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the listeners see it.
 */
public interface RefreshLayout {

    RefreshLayout finishLoadmore();
}
