// Stand-in for the advert bundle's share sheet (ShareActivity, started by class name): shows the
// share it was handed (extra "sharePro", a JSON object, and "shareType") as text; "完成" answers
// RESULT_OK and closes.
package com.cytavel.advertbundle.business.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StringBuilder text = new StringBuilder("分享 (shareType " + getIntent().getIntExtra("shareType", 0) + ")");
        String sharePro = getIntent().getStringExtra("sharePro");
        try {
            JSONObject obj = new JSONObject(sharePro);
            for (Iterator<String> keys = obj.keys(); keys.hasNext(); ) {
                String key = keys.next();
                text.append('\n').append(key).append(": ").append(obj.get(key));
            }
        } catch (JSONException | NullPointerException e) {
            text.append('\n').append(sharePro);
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(this);
        textView.setText(text);
        root.addView(textView);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(done);
        setContentView(root);
    }
}
