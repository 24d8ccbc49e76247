// Stand-in for BasePopup 1.9's razerdp.basepopup.BasePopupWindow: a full-window PopupWindow over the activity,
// whose view comes from onCreatePopupView(); initAnimaView() is the part that plays the show / exit animations,
// and a click on getClickToDismissView() outside it dismisses. Shown with show() (BasePopup's showPopupWindow).
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context mContext;
    private final View mPopupView;
    private final View mAnimaView;
    private final PopupWindow mPopupWindow;
    private final Animation mShowAnimation;
    private final Animation mExitAnimation;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BasePopupWindow(Context context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindow(mPopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mShowAnimation = initShowAnimation();
        mExitAnimation = initExitAnimation();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            if (mAnimaView != null && mAnimaView != dismissView) {
                // Clicks inside the animated part must not reach the dismiss view.
                mAnimaView.setClickable(true);
            }
        }
    }

    public abstract View onCreatePopupView();

    public abstract View initAnimaView();

    public abstract View getClickToDismissView();

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public View findViewById(int id) {
        return mPopupView == null ? null : mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public Context getContext() {
        return mContext;
    }

    /** A vertical slide by fractions of the popup's height (0 in place, 1 one height below). */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromY, Animation.RELATIVE_TO_PARENT, toY);
        animation.setDuration(durationMillis);
        animation.setFillAfter(true);
        return animation;
    }

    public void setDismissWhenTouchOutside(boolean dismissWhenTouchOutside) {
        mPopupWindow.setOutsideTouchable(dismissWhenTouchOutside);
    }

    public void show() {
        View anchor = ((Activity) mContext).getWindow().getDecorView();
        mPopupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        if (mAnimaView != null && mShowAnimation != null) {
            mAnimaView.startAnimation(mShowAnimation);
        }
    }

    /** Plays the exit animation, then closes. */
    public void dismiss() {
        if (!mPopupWindow.isShowing()) {
            return;
        }
        if (mAnimaView == null || mExitAnimation == null) {
            dismissWithOutAnima();
            return;
        }
        mAnimaView.startAnimation(mExitAnimation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissWithOutAnima();
            }
        }, mExitAnimation.getDuration());
    }

    public void dismissWithOutAnima() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }
}
