// Stand-in for PictureSelector 2.x's PictureBaseActivity: the base of the picker and preview screens. It holds the
// shared PictureSelectionConfig, a wait dialog, and onResult: compress the picked images when the config asks for
// it (files above minimumCompressSize KB are scaled down to a JPEG in the cache dir, the others are kept), then
// answer them to the caller as PictureSelector.obtainMultipleResult reads them.
package com.luck.picture.lib;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PictureBaseActivity extends FragmentActivity {
    private static final int COMPRESS_MAX_SIDE = 1920;

    protected Context mContext;
    protected PictureSelectionConfig config;
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        config = PictureSelectionConfig.getInstance();
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    protected void showPleaseDialog() {
        if (!isFinishing()) {
            dismissDialog();
            dialog = new ProgressDialog(this);
            dialog.setMessage("请稍候...");
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    protected void closeActivity() {
        finish();
    }

    protected void onResult(final List<LocalMedia> images) {
        if (!config.isCompress) {
            answer(images);
            return;
        }
        showPleaseDialog();
        final File dir = getCacheDir();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    LocalMedia media = images.get(i);
                    media.setCompressPath(compress(media.getPath(), new File(dir, "compress_" + System.currentTimeMillis() + "_" + i + ".jpg")));
                    media.setCompressed(true);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        answer(images);
                    }
                });
            }
        }).start();
    }

    private void answer(List<LocalMedia> images) {
        setResult(RESULT_OK, PictureSelector.putIntentResult(images));
        closeActivity();
    }

    /**
     * Returns the path of the compressed copy, or the original path when the file is small enough or cannot be
     * decoded.
     */
    private String compress(String path, File out) {
        if (new File(path).length() <= config.minimumCompressSize * 1024L) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
