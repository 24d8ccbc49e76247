/*
 * Shows a bottom popup from the mt_pop_publish_exit layout offering exit or cancel, sliding in and
 * out over 500 ms. The caller registers an OnExitListener by chaining setOnExitListener, and a
 * touch outside does not dismiss it.
 */
package com.cytavel.moments.business.challenge.dialog;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import com.cytavel.moments.R;
import com.cytavel.moments.util.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class ExitPopup extends BasePopupWindow
    implements View.OnClickListener {
  /**
   * Looked up as field initializers, which run only after the base constructor has built the popup
   * view, so both ids must exist in that layout.
   */
  private View exitView = findViewById(R.id.exit_tv);
  private View cancelView = findViewById(R.id.cancel_tv);
  private OnExitListener listener;

  public ExitPopup(Activity context) {
    super(context);
    ViewUtil.setOnClickListener(this, exitView, cancelView);
    setDismissWhenTouchOutside(false);
  }

  @Override
  public View initAnimaView() {
    return findViewById(R.id.popup_container);
  }

  @Override
  public View getClickToDismissView() {
    return getPopupWindowView();
  }

  @Override
  public View onCreatePopupView() {
    return createPopupById(R.layout.mt_pop_publish_exit);
  }

  /**
   * Returns this for chaining; with no listener set, a tap on exit just closes the popup.
   */
  public ExitPopup setOnExitListener(OnExitListener listener) {
    this.listener = listener;
    return this;
  }

  @Override
  protected Animation initShowAnimation() {
    return getTranslateVerticalAnimation(1.0F, 0.0F, 500);
  }

  @Override
  protected Animation initExitAnimation() {
    return getTranslateVerticalAnimation(0.0F, 1.0F, 500);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The exit listener runs before dismissWithOutAnima() closes the popup; cancel only calls
    // dismiss().
    if (id == R.id.exit_tv) {
      if (listener != null) {
        listener.onExit();
      }
      dismissWithOutAnima();
    } else if (id == R.id.cancel_tv) {
      dismiss();
    }
  }

  public interface OnExitListener {
    void onExit();
  }
}
