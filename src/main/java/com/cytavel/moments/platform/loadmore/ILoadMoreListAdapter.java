/*
 * Adapter contract for paged lists: addData appends a loaded page, replaceData swaps all items
 * after a refresh.
 */
package com.cytavel.moments.platform.loadmore;

import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.List;

public interface ILoadMoreListAdapter<T> {
  void addData(@NonNull Collection<? extends T> data);

  void replaceData(@NonNull Collection<? extends T> data);

  void notifyDataSetChanged();

  List getData();
}
