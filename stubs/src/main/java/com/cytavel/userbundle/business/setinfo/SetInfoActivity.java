// Stand-in for the user bundle's profile editor (SetInfoActivity, started by class name for a
// result): shows the signed-in user (UserManager stand-in); "保存" answers RESULT_OK and closes.
package com.cytavel.userbundle.business.setinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytavel.account.user.UserManager;

public class SetInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserManager.UserInfo user = UserManager.getInstance().getUserInfo();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView textView = new TextView(this);
        textView.setText("编辑资料\n用户ID: " + user.getUserId() + "\n用户名: " + user.getUserName());
        root.addView(textView);
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }
}
