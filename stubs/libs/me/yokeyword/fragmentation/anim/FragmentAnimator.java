// Stand-in for Fragmentation (me.yokeyword, not served by Maven Central), written from the app's calls.
package me.yokeyword.fragmentation.anim;

/** The enter, exit, pop-enter and pop-exit animations of fragment transactions (anim resource ids). */
public class FragmentAnimator {
    public final int enter, exit, popEnter, popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }
}
