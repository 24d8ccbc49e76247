/*
 * Warms Glide's source disk cache with feed cover images ahead of the scroll position. The
 * position field keeps the highest index already handled, so each call only preloads new items.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;

import java.util.List;

public class ImagePreloader {

    List<MTFeedEntity> feeds;
    int position = 0;

    public ImagePreloader(List<MTFeedEntity> feeds) {
        this.feeds = feeds;
    }

    private void preloadImage(Context context, int pos) {
        MTFeedEntity feed = feeds.get(pos);

        if (feed != null) {
            Glide.with(context).load(feed.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
            position = pos;
        }
    }

    public void reset() {
        position = 0;
    }

    public void preloadAround(Context context, int index) {
        if (feeds != null && feeds.size() > 0) {
            // Looks two items ahead, capped at the last index: with position 0, index 3 and ten
            // feeds, end is 5, items 1 to 5 are preloaded and position becomes 5.
            int end = Math.min(index + 2, feeds.size() - 1);
            if (end <= position) {
                return;
            }
            for (int i = position + 1; i <= end; i++) {
                preloadImage(context, i);
            }
        }
    }

    public void preloadUrls(Context context, String[] urls) {
        if (urls != null && urls.length > 0) {
            for (int i = 0, size = urls.length; i < size; i++) {
                Glide.with(context).load(urls[i])
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
                // Shares position with the feed path, leaving it at the last URL index.
                position = i;
            }

        }

    }
}
