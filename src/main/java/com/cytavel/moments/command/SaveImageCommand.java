/*
 * Downloads each image in the list through Glide on the thread that runs the command, copies it
 * into a folder under the public Pictures directory, and asks the media scanner to index it.
 * Failures are caught per image, so one bad url does not stop the rest. Afterwards a single result
 * is posted to the main looper for the callback, and it counts as success only if every image was
 * saved.
 */
package com.cytavel.moments.command;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.cytavel.common.util.StringUtils;
import com.cytavel.corebundle.net.command.impl.AbstractIOCommand;
import com.cytavel.moments.util.FileStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class SaveImageCommand extends AbstractIOCommand implements ImageCommand{

    private ArrayList<ImageInfo> imageInfos;
    private DownloadCallback callback;
    Handler handler = new Handler(Looper.getMainLooper());

    public SaveImageCommand(Context context, ArrayList<ImageInfo> imageInfos, DownloadCallback callback) {
        // Keeps the application context, so the command holds no reference to a caller's Activity.
        super(context.getApplicationContext());
        this.imageInfos = imageInfos;
        this.callback = callback;
    }

    private void scanFile(String imgPath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(imgPath);
        Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    @Override
    public void run() {
        // An input that StringUtils.isNotEmpty rejects ends the run with no callback at all.
        if (StringUtils.isNotEmpty(imageInfos)) {
            ArrayList<ImageInfo> downloaded = new ArrayList<>();
            boolean isSuccess = true;
            for (final ImageInfo imageInfo : imageInfos) {
                String url = imageInfo.getUrl();
                try {
                    File publicDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    File dir = publicDirectory.getAbsoluteFile();

                    File parent = new File(dir, "hello");
                    if (!parent.exists()) parent.mkdirs();
                    // Names are based on the millisecond clock and the image's place in the batch
                    // (downloaded holds one entry per image before it), so two downloads in the
                    // same millisecond keep apart.
                    String filename = "hbmt" + System.currentTimeMillis() + "_" + downloaded.size() + ".jpg";
                    // get() blocks until Glide has the file in its disk cache, so run must be off
                    // the main thread; the returned file is a cache entry, hence the copy.
                    File file = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    File target = new File(parent, filename);
                    if (!FileStore.copyFile(file, target)) {
                        throw new IOException("copy failed: " + target);
                    }
                    // 不管是文件还是 图片目录，都需要通知系统图库扫描
                    scanFile(target.getPath());
                } catch (Exception e) {
                    isSuccess = false;
                    e.printStackTrace();
                }
                // Each image is added whether or not its save worked, so the list passed on holds
                // every input image in input order.
                downloaded.add(imageInfo);
            }

            // isDestroy is checked here, before posting, and not again when the Runnable runs.
            if (null != callback && !callback.isDestroy()) {
                final boolean success = isSuccess;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (success) {
                                callback.onDownloadSuccess(null, downloaded);
                            } else {
                                callback.onDownloadFailed(null, downloaded);
                            }
                            // clearMemory runs inside the posted Runnable because Glide requires
                            // the main thread for it.
                            Glide.get(context).clearMemory();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
