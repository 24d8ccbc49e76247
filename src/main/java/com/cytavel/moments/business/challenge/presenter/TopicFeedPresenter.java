/*
 * Presenter behind a topic's feed list. Feed lists come either from a paged topic request or from
 * a request by feed guids, and both end in handleFeedList, which shows the feeds or reports an
 * empty result. Publishing is gated by two chained requests, a ban check and then the account's
 * funds info. Loading is shown at the start and hidden when the funds callback returns. Image
 * saving runs a confirmation popup, then a background download and a copy into the public Pictures
 * folder, then a toast.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.MTPublishActivity;
import com.cytavel.moments.business.challenge.dialog.DeleteCancelPopup;
import com.cytavel.moments.business.challenge.model.api.MTBannedSpeakingRequest;
import com.cytavel.moments.business.challenge.model.api.MTFeedListRequest;
import com.cytavel.moments.business.challenge.model.api.MTFeedReadRequest;
import com.cytavel.moments.business.challenge.model.api.MTTopicFeedInfoRequest;
import com.cytavel.moments.business.challenge.model.entity.MTBannedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntity;
import com.cytavel.moments.business.challenge.model.entity.MTFeedEntityList;
import com.cytavel.moments.business.challenge.model.entity.MTTopicFeedListEntity;
import com.cytavel.moments.business.challenge.publish.AutonymChecker;
import com.cytavel.moments.business.challenge.publish.SpeakingForbidChecker;
import com.cytavel.moments.command.BaseStatusCommand;
import com.cytavel.moments.platform.loadmore.IPage;
import com.cytavel.moments.util.ActivityLauncher;
import com.cytavel.moments.util.FileStore;
import com.cytavel.moments.util.ValueUtil;
import com.cytavel.userbundle.account.AccountManager;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TopicFeedPresenter extends AbstractPresenter implements TopicFeedContract {

    TopicFeedView view;
    /**
     * Created on first use and reused, so each later load sets the topic on the same request
     * object.
     */
    MTFeedListRequest feedListRequest;

    public TopicFeedPresenter(Context context, TopicFeedView view) {
        super(context, view);
        this.view = view;
    }

    @Override
    public void loadTopicFeeds(final IPage page, final String topicGuid,final String[] currentGuidList) {
        // An empty topic guid sends nothing and leaves the view untouched.
        if (!TextUtils.isEmpty(topicGuid)) {
            if (feedListRequest == null) {
                feedListRequest = new MTFeedListRequest();
            }
            feedListRequest.setTopicGuid(topicGuid)
                    .buildCmd(getActivityContext(), new BaseStatusCommand<MTFeedEntityList>(this, view) {
                        @Override
                        public void onApiSuccess(MTFeedEntityList entity) {
                            // The page's refreshing flag is passed through to showFeeds unchanged.
                            handleFeedList(page.refreshing(), topicGuid, entity.getFeedList());
                        }
                    }).execute();
        }
    }

    public void loadFeedInfos(final String topicGuid, String[] guidList) {
        // Requires a topic guid and at least one feed guid; otherwise nothing is sent.
        if (!TextUtils.isEmpty(topicGuid) && guidList != null && guidList.length > 0) {
            new MTTopicFeedInfoRequest().setFeedGuidList(guidList).buildCmd(context, new BaseStatusCommand<MTTopicFeedListEntity>(this, null) {
                @Override
                public void onApiSuccess(MTTopicFeedListEntity entity) {
                    // Always shown as a refresh, and the first returned feed, if any, is marked
                    // read.
                    handleFeedList(true, topicGuid, entity);
                    if (ValueUtil.isNotEmpty(entity)) {
                        markFeedRead(topicGuid, entity.get(0));
                    }
                }
            }).execute();
        }
    }

    /**
     * An empty or null list is reported through onFailed(-1, null) instead of showing an empty
     * list, and ends the load with no more pages.
     */
    private void handleFeedList(boolean refreshing, String topicGuid, List<MTFeedEntity> feeds) {
        // hasMore is simply whether the list is non-empty, so a shown list always reports more
        // pages.
        boolean hasMore = ValueUtil.isNotEmpty(feeds);
        if (hasMore) {
            view.showFeeds(feeds, refreshing, hasMore);
        } else {
            onFailed(-1, null);
            view.loadFinish(false);
        }
    }

    /**
     * 保存至相册
     */
    public void showSaveImageDialog(final String imgURL, final Activity activity) {
        DeleteCancelPopup deleteCancelPopup = new DeleteCancelPopup(activity);
        // Nothing is saved until the popup's action is clicked; its text is the save-picture
        // string.
        deleteCancelPopup.setOnDeleteListener(new DeleteCancelPopup.OnDeleteListener() {
            @Override
            public void onClick() {
                saveImageToGallery(imgURL, activity);
            }
        }).setDeleteText(R.string.mt_dynamic_detail_save_pic, R.color.color_B2).show();
    }

    @Override
    public void markFeedRead(final String topicGuid, final MTFeedEntity feed) {
        if (feed != null) {
            // The request uses the feed's feedGuid, not its guid, together with the topic guid.
            new MTFeedReadRequest().setFeedGuid(feed.getFeedGuid()).setTopicGuid(topicGuid).buildCmd(context, new ApiCallback(this) {
                @Override
                public void onApiSuccess(Object entity) {
                    // The local feed is flagged read only after the server accepts it.
                    feed.setRead(true);
                }
            }).execute();
        }
    }

    @Override
    public void checkBannedAndPublish(final String topicGuid, final String topicName) {
        // Loading stays up across the ban request and the funds request and is hidden in
        // openPublish's callbacks.
        view.showLoading();
        new MTBannedSpeakingRequest().buildCmd(context, new ApiCallback<MTBannedEntity>(this) {
            @Override
            public void onApiSuccess(MTBannedEntity entity) {
                openPublish(entity, topicGuid, topicName);
            }
        }).execute();
    }

    private void openPublish(final MTBannedEntity banned, final String topicGuid, final String topicName) {
        AccountManager.getInstance().loadFundsInfo(context, new AccountManager.FundsInfoCallback() {

            @Override
            public void onFundsInfo(FundsInfo fundsInfo) {
                // Hidden on success and on failure alike; with null funds info the publish screen
                // is not opened.
                hideLoading();
                if (fundsInfo != null) {
                    Bundle bundle = MTPublishActivity.createArguments(topicGuid, topicName);
                    // The launch goes through two checkers. One is the ban result, where any code
                    // other than 0 counts as banned, along with its data. The other is an
                    // AutonymChecker built from the funds info.
                    ActivityLauncher.startActivityUnless(getActivityContext(), MTPublishActivity.class, bundle,
                            new SpeakingForbidChecker(context, banned.getCode() != 0,
                                    banned.getData()),
                            new AutonymChecker(context, fundsInfo));
                }
            }
        }, new AccountManager.FailCallback() {
            @Override
            public void onFailed(int code, String msg) {
                hideLoading();
            }
        });
    }

    /**
     * 保存图片至相册
     */
    private void saveImageToGallery(final String imgURL, final Activity activity) {
        if (!TextUtils.isEmpty(imgURL)) {
            new AsyncTask<Void, Integer, File>() {
                @Override
                protected File doInBackground(Void... voids) {
                    // A null activity returns null, and onPostExecute then shows nothing since it
                    // also needs the activity.
                    if (null == activity) {
                        return null;
                    }

                    FutureTarget<File> downloadOnly = null;

                    File downloadFile = null;
                    try {
                        downloadOnly = Glide
                                .with(activity)
                                .load(imgURL)
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                        // get() blocks this background thread until Glide has the original-size
                        // file in its cache.
                        downloadFile = downloadOnly.get();

                        File file = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                        // Images go into a folder named hello under the public Pictures directory,
                        // created on first save.
                        File pathFile = new File(file, "hello");
                        if (!pathFile.exists()) {
                            pathFile.mkdirs();
                        }
                        // Names use the current time in milliseconds, so repeated saves do not
                        // overwrite each other unless two land in the same millisecond.
                        String filename = "hbmt" + System.currentTimeMillis() + ".jpg";

                        File copyOfFile = new File(pathFile, filename);

                        // A failed copy is turned into an exception so it shares the catch with
                        // download errors and returns null.
                        if (!FileStore.copyFile(downloadFile, copyOfFile)) {
                            throw new IOException("copy failed: " + copyOfFile);
                        }

                        if (activity != null) {
                            // Asks the media scanner to index the new copy so it shows in the
                            // gallery.
                            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.fromFile(new File(copyOfFile.getPath())));
                            activity.sendBroadcast(scannerIntent);
                        }
                    } catch (Exception e) {
                        // Any failure nulls the result, even when the download had already
                        // succeeded, so the failure toast is shown.
                        downloadFile = null;
                    }

                    // Returns the cached download once its copy is saved, or null when the
                    // download, the folder or the copy failed.
                    return downloadFile;
                }

                @Override
                protected void onPostExecute(File file) {
                    if (activity != null) {
                        String toastTip = activity.getResources().getString(R.string.mt_save_img_fail);
                        String saveSuccessLocal = activity.getResources().getString(R.string.mt_save_img_path_alert, "hello");
                        // A non-null file picks the success text naming the hello folder; null
                        // picks the failure text.
                        MidToast midToast = MidToast.makeText(activity, file != null ? saveSuccessLocal : toastTip, Toast.LENGTH_LONG);
                        if (midToast != null) {
                            midToast.show();
                        }
                    }
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    super.onProgressUpdate(values);
                }
            }.execute();
        }
    }
}
