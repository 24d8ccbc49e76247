/*
 * Publishes a post with images in stages. publish validates the input and shows loading, then runs
 * a sensitive-word check when there is text. uploadImages then compresses and uploads every image
 * in parallel on a five-thread pool. When all slots of uploadedUrls are filled, publishFeed sends
 * the post with the first URL as cover. Errors along the way hide loading and show a message, and
 * onDestroy stops the pool.
 */
package com.cytavel.moments.business.challenge.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cheyaoshi.cknetworking.utils.NetworkUtil;
import com.cytavel.bundlelibrary.business.command.ApiCallback;
import com.cytavel.bundlelibrary.business.command.callback.EmptyApiCallback;
import com.cytavel.bundlelibrary.business.presenter.impl.AbstractPresenter;
import com.cytavel.bundlelibrary.util.BitmapUtil;
import com.cytavel.common.log.Logger;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.ubt.UbtUtil;
import com.cytavel.moments.R;
import com.cytavel.moments.business.challenge.model.api.MTImageRequest;
import com.cytavel.moments.business.challenge.model.api.MTPublishRequest;
import com.cytavel.moments.business.challenge.model.api.MTSensitiveWordsRequest;
import com.cytavel.moments.business.challenge.model.entity.MTImageEntity;
import com.cytavel.moments.business.challenge.model.entity.MTMediaEntity;
import com.cytavel.moments.business.challenge.model.entity.MTSensitiveWordsEntity;
import com.cytavel.moments.exception.MTBizException;
import com.cytavel.moments.media.MediaTypes;
import com.cytavel.moments.ubt.MTClickBtnUbtValues;
import com.cytavel.moments.util.HeadImageUtil;
import com.cytavel.moments.util.PrefsUtil;
import com.cytavel.moments.util.validate.TextValidator;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PublishPresenter extends AbstractPresenter implements PublishContract {

    private PublishView view;
    private ExecutorService executor;
    /**
     * One slot per selected image, in selection order; a slot is null until its upload returns, so
     * a null anywhere means the batch is not done.
     */
    List<String> uploadedUrls = new ArrayList<>();

    public PublishPresenter(Context context, PublishView view) {
        super(context, view);
        this.view = view;
        // Up to five image uploads run at once.
        executor = Executors.newFixedThreadPool(5);
    }

    private String compressToBase64(String path, int maxSize) {
        byte[] bytes;
        String result = null;
        if (path != null) {
            try {
                // Decodes within maxSize, re-encodes as JPEG at quality 90 and Base64-encodes the
                // bytes; any exception leaves the result null, which the caller treats as a failed
                // compression.
                Bitmap bitmap = BitmapUtil.decodeBitmap(path, maxSize);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                bytes = outputStream.toByteArray();
                outputStream.close();
                bitmap.recycle();
                result = BitmapUtil.encodeBase64(bytes, 0, bytes.length);
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void checkSensitiveWords(String content, final ImageUploadCallback callback) {
        new MTSensitiveWordsRequest().setContent(content).buildCmd(context, new ApiCallback<MTSensitiveWordsEntity>(this) {
            @Override
            public void onApiSuccess(MTSensitiveWordsEntity entity) {
                // Code 0 means the text passed, and the callback is reused as a plain continue
                // signal whose position and URL carry nothing. Any other code stops the publish
                // with the server's message.
                if (entity.getCode() == 0) {
                    callback.onUploaded(0, null);
                } else {
                    view.hideLoading();
                    view.showError(entity.getMsg());
                }
            }
        }).execute();
    }

    private void uploadImages(final String topicGuid, final String mainTitle, final String content, final List<LocalMedia> localMedias) {
        // Resets the slots before each batch so results of an earlier attempt cannot complete this
        // one.
        uploadedUrls.clear();
        int count = localMedias.size();
        for (int i = 0; i < count; i++) {
            uploadedUrls.add(null);
        }
        Logger.log("MTPublish__", "图片上传开始__");
        for (int i = 0; i < count; i++) {
            uploadImage(localMedias, i, new ImageUploadCallback() {
                @Override
                public void onUploaded(int position, String url) {
                    // Each upload fills its own slot: for three images, after two returns the list
                    // is [u1, null, u3], and only the third return triggers publishFeed.
                    uploadedUrls.set(position, url);
                    if (!uploadedUrls.contains(null)) {
                        Logger.log("MTPublish__", "图片上传结束__");
                        // The file type of the whole post is taken from the first selected media.
                        publishFeed(topicGuid, mainTitle, content, uploadedUrls,
                                localMedias.get(0).getMimeType());
                    }
                }
            });
        }
    }

    private void publishFeed(String topicGuid, String mainTitle, String content, List<String> urlList, int type) {
        // type is the first media's mime type value, turned into a type name for the files JSON.
        MTMediaEntity medias = new MTMediaEntity().setFileType(MediaTypes.typeName(type))
                .setUrlList(urlList);

        // The first uploaded URL doubles as the cover, so urlList must not be empty, which publish
        // ensures by rejecting an empty media list.
        new MTPublishRequest().setTopicGuid(topicGuid)
                .setMainTitle(mainTitle)
                .setContent(content)
                .setCoverUrl(urlList.get(0))
                .setFilesJson(medias).buildCmd(context, new EmptyApiCallback(this) {
            @Override
            public void onApiSuccess() {
                view.hideLoading();
                view.showError("发布成功");
                // Stores false under the per-user key made of the user id plus publish_rule_show.
                PrefsUtil.putValue(context, HeadImageUtil.getUserId() + "publish_rule_show", false);
                UbtUtil.onClickEvent(context.getApplicationContext(), MTClickBtnUbtValues.CLICK_PUBLISH_SUCCESS);
                // Called last, after loading is hidden and the success message and event are sent.
                view.onPublished();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                super.onFailed(errorCode, errorMsg);
            }
        }).execute();
    }

    private void uploadImage(final List<LocalMedia> localMedias, final int index, final
    ImageUploadCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Integer.MAX_VALUE is passed as the maxSize for decoding the compressed file.
                    String imgStr = compressToBase64(localMedias.get(index).getCompressPath(),
                            Integer.MAX_VALUE);
                    // An image that fails to compress is never uploaded; the publish stops with an
                    // error.
                    if (!StringUtils.isEmpty(imgStr)) {
                        // Logs the encoded size in kilobytes; a 204800-character string logs
                        // 200.0.
                        Logger.log("MTPublish__", "" + imgStr.length() / 1024.0);
                        new MTImageRequest()
                                .setFeedImage(imgStr)
                                .buildCmd(context, new ApiCallback<MTImageEntity>(PublishPresenter.this) {
                                    @Override
                                    public void onApiSuccess(MTImageEntity entity) {
                                        callback.onUploaded(index, entity.getFeedImage());
                                    }

                                    @Override
                                    public void onFailed(int code, String msg) {
                                        super.onFailed(code, msg);
                                    }
                                }).execute();
                    } else {
                        throw new IOException("compress failed: " + localMedias.get(index).getCompressPath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Ends the loading and shows the error on the main thread, as a failed upload
                    // does.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            onFailed(-1, "图片上传失败");
                        }
                    });
                }
            }
        });
    }

    public void publish(final String topicGuid, final String mainTitle, final String content,
                        final List<LocalMedia> localMedias, boolean showedRule) {
        try {
            // Checks run in order, and the first to fail ends in the catch below: network, then
            // whether the rule was shown, then whether any media was picked.
            TextValidator.failIf(!NetworkUtil.isNetworkConnected(context),
                    getString(R.string.mt_publish_toast_net));
            TextValidator.failIf(!showedRule, getString(R.string.mt_publish_toast_rule));
            TextValidator.failIf(StringUtils.isEmpty(localMedias), getString(R.string.mt_publish_toast_photo));

            // Loading is shown only after all checks pass, so a failed check needs no hideLoading.
            view.showLoading("发布中...");
            // Empty text skips the sensitive-word request and goes straight to uploads.
            if (TextUtils.isEmpty(content)) {
                uploadImages(topicGuid, mainTitle, content, localMedias);
            } else {
                checkSensitiveWords(content, new ImageUploadCallback() {
                    @Override
                    public void onUploaded(int position, String url) {
                        uploadImages(topicGuid, mainTitle, content, localMedias);
                    }
                });
            }
        } catch (MTBizException biz) {
            view.showError(biz.getErrorMsg());
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow also interrupts uploads still running on the pool.
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Single-method callback used both for a finished image upload and, with position 0 and a null
     * URL, as the go-ahead after the text check.
     */
    interface ImageUploadCallback {
        void onUploaded(int position, String url);
    }
}
