/*
 * Feeds the challenge list screen from the network and from a local cache. Pages are fetched by
 * cursor: the topic guid of a page's last item becomes the maxId of the next request, and a
 * refresh clears it. Each item's feed list is wrapped in header and footer entries before display,
 * and on destroy the view's current items are written to ChallengeLocalCache for
 * loadCachedChallenges to show later. The two array helpers build the guid and cover lists for
 * playing a feed of type TYPE_IMG.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.common.util.StringUtils;
import com.cytavel.moments.business.challenge.model.api.MTChallengeListRequest;
import com.cytavel.moments.business.challenge.model.api.MTUserBindRequest;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemInfo;
import com.cytavel.moments.business.challenge.model.entity.MTChallengeItemList;
import com.cytavel.moments.business.challenge.model.entity.MTTopicFeedEntity;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.util.ValueUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class ChallengeListPresenter extends AbstractPresenter implements ChallengeListView {
  ChallengeListCallback view;
  MTChallengeListRequest listRequest;
  ChallengeLocalCache cache;

  public ChallengeListPresenter(Context context, ChallengeListCallback view) {
    super(context, view);
    this.view = view;
    // The cache is bound to the context here, so later loads and saves use its cache path.
    cache = new ChallengeLocalCache().withContext(getContext());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (cache != null) {
      cache.saveItems(view.getItems());
    }
  }

  /**
   * Cached items are shown as a refresh with hasMore true, so the list can page on from them.
   */
  public void loadCachedChallenges() {
    ArrayList<MTChallengeItemInfo> items = cache.loadItems();
    if (items != null && items.size() > 0) {
      view.showChallengeList(items, true, true);
    }
  }

  @Override
  public void loadChallengeList(final IPage page) {
    if (listRequest == null) {
      listRequest = new MTChallengeListRequest();
    }
    if (page.refreshing()) {
      listRequest.setMaxId(null);
    }
    listRequest.buildCmd(getContext(),
        new BaseStatusCommand<MTChallengeItemList>(this, view) {
          @Override
          public void onApiSuccess(MTChallengeItemList itemList) {
            // If a page's last item is null, the method returns before showChallengeList, so that
            // page neither moves the cursor nor reaches the view.
            if (StringUtils.isNotEmpty(itemList)) {
              int itemSize = itemList.size();
              MTChallengeItemInfo maxIdItem = itemList.get(itemSize - 1);
              if (maxIdItem == null) {
                return;
              }
              listRequest.setMaxId(maxIdItem.getTopicGuid());
              MTChallengeItemInfo item;
              for (int i = 0; i < itemSize; i++) {
                item = itemList.get(i);
                if (item != null && item.getFeedList() != null && item.getFeedList().size() > 0) {
                  // surround the feeds with a header (type 3) and a footer (type 2) entry
                  ArrayList<MTTopicFeedEntity> feedList = new ArrayList<>();
                  feedList.add(new MTTopicFeedEntity(MTTopicFeedEntity.TYPE_START));
                  feedList.addAll(item.getFeedList());
                  feedList.add(new MTTopicFeedEntity(MTTopicFeedEntity.TYPE_END));
                  item.setFeedList(feedList);
                }
              }
            }
            // hasMore is true whenever the page held items; an empty or null page passes false.
            view.showChallengeList(itemList, page.refreshing(), ValueUtil.isNotEmpty(itemList));
          }
        }).execute();
  }

  @Nullable
  @Override
  public String[] getVideoGuids(MTChallengeItemInfo item, int playPosition) {
    // Returns null when the item or its feed list is missing or the feed at playPosition is not
    // TYPE_IMG; playPosition must be a valid index into the feed list.
    String[] guids = null;
    if (item == null) {
      return guids;
    }
    ArrayList<MTTopicFeedEntity> feedList = item.getFeedList();
    if (feedList == null) {
      return guids;
    }
    int feedCount = feedList.size();
    MTTopicFeedEntity playFeed = feedList.get(playPosition);
    if (playFeed != null && MTTopicFeedEntity.TYPE_IMG == playFeed.getVType()) {
      // Example: feeds [header, A, B, C, footer] with A, B, C of TYPE_IMG and playPosition 2 give
      // a count of 3 and the result [B, A, C].
      int videoCount = 0;
      MTTopicFeedEntity feed;
      for (int i = 0; i < feedCount; i++) {
        feed = feedList.get(i);
        videoCount = (feed == null || feed.getVType() != MTTopicFeedEntity.TYPE_IMG)
            ? videoCount
            : videoCount + 1;
      }
      // the played video comes first, then the other videos in list order
      guids = new String[videoCount];
      guids[0] = playFeed.getFeedGuid();
      int index = 1;
      for (int i = 0; i < feedCount; i++) {
        if (i == playPosition) {
          continue;
        }
        feed = feedList.get(i);
        if (feed != null && MTTopicFeedEntity.TYPE_IMG == feed.getVType()) {
          guids[index++] = feed.getFeedGuid();
        }
      }
    }
    return guids;
  }

  @Override
  public String[] getCoverUrls(MTChallengeItemInfo item, int playPosition) {
    String[] covers = null;
    if (item == null) {
      return covers;
    }
    ArrayList<MTTopicFeedEntity> feedList = item.getFeedList();
    if (feedList == null) {
      return covers;
    }
    int feedCount = feedList.size();
    MTTopicFeedEntity playFeed = feedList.get(playPosition);
    if (playFeed != null
        && MTTopicFeedEntity.TYPE_IMG == playFeed.getVType()) {
      // Capped at two covers by the full feed count; with a single video among several feeds the
      // array is cut to the covers found, so no slot stays null.
      int coverCount = Math.min(feedCount, 2);
      covers = new String[coverCount];
      // Example: with the same five feeds and playPosition 2, coverCount is 2, so the result holds
      // the cover of B and then the cover of A.
      covers[0] = playFeed.getCoverUrl();
      if (coverCount == 1) {
        return covers;
      }
      MTTopicFeedEntity feed;
      int index = 1;
      for (int i = 0; i < feedCount; i++) {
        if (i == playPosition) {
          continue;
        }
        feed = feedList.get(i);
        if (feed != null && MTTopicFeedEntity.TYPE_IMG == feed.getVType()) {
          covers[index++] = feed.getCoverUrl();
          if (index >= coverCount) {
            break;
          }
        }
      }
      if (index < coverCount) {
        covers = Arrays.copyOf(covers, index);
      }
    }
    return covers;
  }

  @Override
  public void bindUser() {
    // Sends the bind request with no callback, so its result never reaches the view.
    new MTUserBindRequest().buildCmd(getContext(), null).execute();
  }
}
