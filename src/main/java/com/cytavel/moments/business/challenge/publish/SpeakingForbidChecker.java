/*
 * Blocks a launch when the user is banned from posting, as a StopCondition for ActivityLauncher.
 * The ban flag and end time are fixed at construction. Each isBlocked call while banned builds and
 * shows a new dialog stating the end time, whose button closes it and opens a web page.
 */
package com.cytavel.moments.business.challenge.publish;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytavel.bundlelibrary.business.dialog.EasyBikeDialog;
import com.cytavel.bundlelibrary.util.WebUtils;
import com.cytavel.moments.R;
import com.cytavel.moments.util.ActivityLauncher;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SpeakingForbidChecker implements ActivityLauncher.StopCondition {
  private Context context;
  private EasyBikeDialog forbidDialog;
  private boolean forbidden;
  /**
   * Milliseconds since the epoch, as passed to Date when the dialog is built.
   */
  private long forbidEndTime;

  public SpeakingForbidChecker(Context context, boolean forbidden, long forbidEndTime) {
    this.context = context;
    this.forbidden = forbidden;
    this.forbidEndTime = forbidEndTime;
  }

  @Override
  public boolean isBlocked() {
    if (forbidden) {
      showForbidDialog(context);
    }
    return forbidden;
  }

  private void showForbidDialog(Context context) {
    // Formatted in the device's default time zone and locale.
    final SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    String time = sf.format(new Date(forbidEndTime));
    View dialogView = LayoutInflater.from(context).inflate(R.layout.mt_dialog_speaking_forbid, null);
    TextView messageTv = (TextView) dialogView.findViewById(R.id.message_tv);
    TextView finishTv = (TextView) dialogView.findViewById(R.id.finish_tv);
    messageTv.setText(context.getString(R.string.mt_publish_forbid_desc, time));
    finishTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // forbidDialog is assigned after this listener is set but before the dialog is shown, so
        // on a click it points at the dialog just built.
        if (forbidDialog != null) {
          forbidDialog.dismiss();
        }
        WebUtils.openUrl(context, "https://m.rideshare.example/ebike-h5/latest/activity/common.html#/activity/common?guid=8ae3bbd9ffd24eb5ab3beb968c8819ab");
      }
    });
    forbidDialog = new EasyBikeDialog.Builder(context)
        .setCancelable(true)
        .setContentView(dialogView)
        .build();
    forbidDialog.show();
  }
}
