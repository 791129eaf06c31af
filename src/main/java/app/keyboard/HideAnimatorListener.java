/*
 * Defers hiding a MyKeyBoardView to the end of an animation, then sets the view GONE through
 * MyKeyBoardView.setVisibilityDirectly.
 */
package app.keyboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.tellador.doctor.keybord.MyKeyBoardView;

/**
 * 隐藏动画结束后才真正隐藏键盘
 */
public class HideAnimatorListener extends AnimatorListenerAdapter {

    private final MyKeyBoardView view;

    public HideAnimatorListener(MyKeyBoardView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after an animation is cancelled, so the view ends up gone in
        // both cases.
        MyKeyBoardView.setVisibilityDirectly(view, View.GONE);
    }
}
