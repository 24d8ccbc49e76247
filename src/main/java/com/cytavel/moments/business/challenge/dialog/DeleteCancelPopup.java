/*
 * Shows a bottom popup from the mt_pop_dynamic_menu layout with a delete entry and a cancel entry,
 * sliding in and out over 500 ms. Callers chain setDeleteText and setOnDeleteListener after
 * construction. A tap on delete runs the listener before the popup closes, and a touch outside
 * does not close it.
 */
package com.cytavel.moments.business.challenge.dialog;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.cytavel.moments.R;
import com.cytavel.moments.util.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class DeleteCancelPopup extends BasePopupWindow implements View.OnClickListener {
  /**
   * Field initializers run only after super(context) returns, so these lookups depend on the popup
   * view the base class has already built from onCreatePopupView.
   */
  private TextView deleteView = (TextView) findViewById(R.id.delete_tv);
  private View cancelView = findViewById(R.id.cancel_tv);
  private OnDeleteListener listener;

  public DeleteCancelPopup(Activity context) {
    super(context);
    ViewUtil.setOnClickListener(this, deleteView, cancelView);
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
    return createPopupById(R.layout.mt_pop_dynamic_menu);
  }

  /**
   * Replaces the delete label and its color from resources and returns this so calls can be
   * chained; call it only after construction, when deleteView is set.
   */
  public DeleteCancelPopup setDeleteText(@StringRes int stringId, @ColorRes int colorId) {
    deleteView.setTextColor(getContext().getResources().getColor(colorId));
    deleteView.setText(stringId);
    return this;
  }

  public DeleteCancelPopup setOnDeleteListener(OnDeleteListener listener) {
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
    // Delete tells the listener first and then closes the popup through dismissWithOutAnima();
    // cancel closes it through dismiss().
    if (id == R.id.delete_tv) {
      if (listener != null) {
        listener.onClick();
      }
      dismissWithOutAnima();
    } else if (id == R.id.cancel_tv) {
      dismiss();
    }
  }

  public interface OnDeleteListener {
    void onClick();
  }
}
