// Stand-in for Fragmentation (me.yokeyword, not served by Maven Central), written from the app's calls.
package me.yokeyword.fragmentation;


import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import java.util.List;

/** Activity hosting SupportFragments: sibling roots shown one at a time, and back handled by the visible fragment first. */
public class SupportActivity extends AppCompatActivity {
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    /** Adds all fragments to the container; only the one at showPosition stays visible. */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
            if (i != showPosition) transaction.hide(fragments[i]);
        }
        transaction.commitAllowingStateLoss();
    }

    /** Shows one fragment and hides all the others. */
    public void showHideFragment(SupportFragment show) {
        showHideFragment(show, null);
    }

    /** Shows one fragment and hides the other (every other one when hide is null). */
    public void showHideFragment(SupportFragment show, SupportFragment hide) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().show(show);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != show && (hide == null || fragment == hide)) transaction.hide(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** The visible fragments get the back press first; else the back stack pops, or the activity finishes. */
    public void onBackPressedSupport() {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isAdded() && !fragment.isHidden()
                    && ((SupportFragment) fragment).onBackPressedSupport()) return;
        }
        if (manager.getBackStackEntryCount() > 1) manager.popBackStack();
        else finish();
    }
}
