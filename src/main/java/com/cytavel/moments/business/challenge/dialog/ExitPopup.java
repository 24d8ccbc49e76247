package com.cytavel.moments.business.challenge.dialog;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.cytavel.moments.R;
import com.cytavel.moments.util.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom popup that asks whether to leave publishing, with an exit entry and a cancel entry.
 */
public class ExitPopup extends BasePopupWindow
    implements View.OnClickListener {
  /**
   * Looked up when the field is declared, so the constructor can attach click handlers at once.
   */
  private View exitView = b(R.id.exit_tv);
  private View cancelView = b(R.id.cancel_tv);
  private OnExitListener listener;

  public ExitPopup(Activity context) {
    super(context);
    ViewUtil.setOnClickListener(this, exitView, cancelView);
    b(false);
  }

  @Override
  public View e() {
    return b(R.id.popup_container);
  }

  @Override
  public View c() {
    return l();
  }

  @Override
  public View d() {
    return a(R.layout.mt_pop_publish_exit);
  }

  public ExitPopup setOnExitListener(OnExitListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  protected Animation a() {
    return a(1.0F, 0.0F, 500);
  }

  @Override
  protected Animation b() {
    return a(0.0F, 1.0F, 500);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The exit listener runs before q() closes the popup; cancel only calls n().
    if (id == R.id.exit_tv) {
      if (listener != null) {
        listener.onExit();
      }
      q();
    } else if (id == R.id.cancel_tv) {
      n();
    }
  }

  public interface OnExitListener {
    void onExit();
  }
}
