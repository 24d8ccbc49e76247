// Stand-in for the user bundle's real-name check (AutonymFastActivity, started by class name with
// extras "subtitle" and "openType"): shows them; "完成认证" sends the local broadcast
// "com.cytavel.userbundle.autonym.result" with int extra "autonymResult" = 1 (verified) that the
// screens wait for, and closes.
package com.cytavel.userbundle.business.autonym.system;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AutonymFastActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(this);
        textView.setText("实名认证\n" + getIntent().getStringExtra("subtitle")
                + "\nopenType: " + getIntent().getIntExtra("openType", 0));
        root.addView(textView);
        Button verify = new Button(this);
        verify.setText("完成认证");
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent result = new Intent("com.cytavel.userbundle.autonym.result");
                result.putExtra("autonymResult", 1);
                LocalBroadcastManager.getInstance(AutonymFastActivity.this).sendBroadcast(result);
                finish();
            }
        });
        root.addView(verify);
        setContentView(root);
    }
}
