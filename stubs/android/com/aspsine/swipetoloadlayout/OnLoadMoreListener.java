// Stand-in for the SwipeToLoadLayout library (not served by any registry): called when loading
// the next page starts.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
