/*
 * Gates a launch on the certification status in a FundsInfo, as a StopCondition for
 * ActivityLauncher. isBlocked returns true for status 2, 0 or 3 and false for any other value:
 * status 2 shows a toast, and 0 or 3 open the verification screen.
 */
package com.cytavel.moments.business.challenge.publish;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.cytavel.bundlelibrary.business.view.MidToast;
import com.cytavel.moments.util.ActivityLauncher;
import com.cytavel.userbundle.account.model.entity.FundsInfo;

public class AutonymChecker implements ActivityLauncher.StopCondition {
  private Context context;
  private FundsInfo fundsInfo;

  public AutonymChecker(Context context, @NonNull FundsInfo fundsInfo) {
    this.context = context;
    this.fundsInfo = fundsInfo;
  }

  @Override
  public boolean isBlocked() {
    boolean blocked = true;
    int certStatus = fundsInfo.getCertStatus();
    if (certStatus == 2) {
      showVerifyingToast(context);
    } else if (certStatus == 0 || certStatus == 3) {
      // The target is named by a string, so the class is resolved at runtime; the extras give that
      // screen a subtitle and an open type.
      Intent intent = new Intent();
      intent.setClassName(context, "com.cytavel.userbundle.business" +
          ".autonym.system.AutonymFastActivity");
      intent.putExtra("subtitle", "国家规定网络发帖需实名认证");
      intent.putExtra("openType", 1005);
      context.startActivity(intent);
    } else {
      blocked = false;
    }
    return blocked;
  }

  private void showVerifyingToast(Context context) {
    MidToast toast = MidToast.makeText(context, "实名认证中", Toast.LENGTH_SHORT);
    if (toast != null) {
      toast.show();
    }
  }
}
