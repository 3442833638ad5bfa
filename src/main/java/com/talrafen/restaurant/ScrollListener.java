package com.talrafen.restaurant;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks the listener for the next page when a downward scroll brings the last item within
 * VISIBLE_THRESHOLD rows of the view; the offset is the adapter's current item count.
 */
public class ScrollListener extends RecyclerView.OnScrollListener {

  private static final int VISIBLE_THRESHOLD = 5;
  private static final int PAGE_SIZE = 10;

  private final LoadRequestListener listener;
  private final LinearLayoutManager layoutManager;
  private final RecyclerView.Adapter adapter;

  public ScrollListener(LoadRequestListener listener, LinearLayoutManager layoutManager,
                        RecyclerView.Adapter adapter) {
    this.listener = listener;
    this.layoutManager = layoutManager;
    this.adapter = adapter;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dy <= 0) {
      return;
    }
    int total = adapter.getItemCount();
    if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
      listener.onLoad(total, PAGE_SIZE);
    }
  }
}
