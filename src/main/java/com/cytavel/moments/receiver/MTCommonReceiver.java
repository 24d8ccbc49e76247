/*
 * Handles the real-name verification result broadcast by reading its integer "autonymResult"
 * extra. Values 2 and 3 show a short status toast. Any other value, including -1 when the extra is
 * missing, is passed as the whole intent to the listener given through setListener, if there is
 * one.
 */
package com.cytavel.moments.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.view.MidToast;

public class MTCommonReceiver extends BroadcastReceiver {
    private MTCommonReceiver.AutonymResultListener listener;

    public MTCommonReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equalsIgnoreCase on the constant keeps a null action from throwing.
        if ("com.cytavel.userbundle.autonym.result".equalsIgnoreCase(intent.getAction())) {
            this.handleAutonymResult(context, intent);
        }

    }

    private void handleAutonymResult(Context context, Intent intent) {
        int result = intent.getIntExtra("autonymResult", -1);
        if (result == 2) {
            this.showToast(context, "实名认证中");
        } else if (result == 3) {
            this.showToast(context, "认证失败");
        } else if (this.listener != null) {
            this.listener.onAutonymResult(intent);
        }

    }

    private void showToast(Context context, String text) {
        MidToast mToast = MidToast.makeText(context, text, Toast.LENGTH_SHORT);
        // Showing is skipped when makeText gives null.
        if (mToast != null) {
            mToast.show();
        }

    }

    public void setListener(MTCommonReceiver.AutonymResultListener listener) {
        this.listener = listener;
    }

    public interface AutonymResultListener {
        void onAutonymResult(Intent intent);
    }
}
