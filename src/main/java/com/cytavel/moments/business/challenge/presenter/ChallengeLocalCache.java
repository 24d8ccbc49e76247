/*
 * Persists challenge items as one serialized object at a cache path and reads them back as a list.
 * withContext must run first, since it sets the path that both reads and writes use.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;

import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.util.FileStore;

import java.util.ArrayList;

/**
 * Stores the first challenge items in a local cache file
 */

public class ChallengeLocalCache {
  String cacheKey;
  ArrayList<MTChallengeItemInfo> items;

  public ChallengeLocalCache withContext(Context context) {
    cacheKey = FileStore.getCachePath(context, "CYTAVEL_MT");
    return this;
  }

  public ArrayList<MTChallengeItemInfo> loadItems() {
    return (ArrayList<MTChallengeItemInfo>) FileStore.readObjectFrom(cacheKey);
  }

  public void saveItems(ArrayList<MTChallengeItemInfo> items) {
    // A null or empty list leaves the file as it was. Example: 25 items save the first 10; 4 items
    // save all 4.
    if (items == null || items.size() <= 0) {
      return;
    }
    int itemsSize = items.size();
    int saveSize = Math.min(itemsSize, 10);
    if (this.items == null) {
      this.items = new ArrayList<>();
    }
    this.items.clear();
    for (int i = 0; i < saveSize; i++) {
      this.items.add(items.get(i));
    }
    FileStore.writeObjectTo(cacheKey, this.items, false);
  }
}
