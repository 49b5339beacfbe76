// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a plain stand-in with only the members the app calls.
package com.scwang.smartrefresh.layout.listener;

/**
 * Both listeners in one.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
