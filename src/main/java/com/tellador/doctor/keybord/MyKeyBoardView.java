/*
 * Keyboard view that animates its appearance: showing fades alpha 0→1 while sliding up from 40dp
 * below, and hiding does the reverse, each over 150 ms. setVisibility(VISIBLE) makes the view
 * visible first and then plays the show animation. Any other value only starts the hide animation,
 * which has a HideAnimatorListener attached. setVisibilityDirectly reaches the superclass
 * setVisibility without the animation override.
 */
package com.tellador.doctor.keybord;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import app.keyboard.HideAnimatorListener;
import com.common.base.util.DensityUtil;

public class MyKeyBoardView extends KeyboardView {

    public AnimatorSet showAnimator;
    public AnimatorSet hideAnimator;

    public MyKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //渐变动画
        ObjectAnimator showObjectAnimator = ObjectAnimator.ofFloat(MyKeyBoardView.this, "alpha", 0, 1);
        //属性动画
        ObjectAnimator showObjectAnimatorBottomY = ObjectAnimator.ofFloat(this, "translationY", DensityUtil.dp2px(40f), 0);
        showAnimator = new AnimatorSet();        //组合动画
        showAnimator.setDuration(150);           //设置 动画时间
        showAnimator.play(showObjectAnimatorBottomY).with(showObjectAnimator);// 同时播放

        //渐变动画
        ObjectAnimator hideObjectAnimator = ObjectAnimator.ofFloat(MyKeyBoardView.this, "alpha", 1, 0);
        //属性动画
        ObjectAnimator hideObjectAnimatorBottomY = ObjectAnimator.ofFloat(this, "translationY", 0, DensityUtil.dp2px(40f));
        hideAnimator = new AnimatorSet();        //组合动画
        hideAnimator.setDuration(150);           //设置 动画时间
        hideAnimator.play(hideObjectAnimatorBottomY).with(hideObjectAnimator);// 同时播放
        hideAnimator.addListener(new HideAnimatorListener(this));
    }

    // 直接调用父类 setVisibility，不播放动画
    public static void setVisibilityDirectly(MyKeyBoardView view, int visibility) {
        view.superSetVisibility(visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            // Made visible before animating, otherwise the fade-in would play on an invisible
            // view.
            super.setVisibility(visibility);
            showAnimator.start();
        } else {
            // The requested value (GONE or INVISIBLE) is not applied or passed on here.
            hideAnimator.start();
        }
    }

    private void superSetVisibility(int visibility) {
        super.setVisibility(visibility);
    }

}
