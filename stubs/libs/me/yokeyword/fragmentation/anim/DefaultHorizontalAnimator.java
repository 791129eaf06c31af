// Stand-in for Fragmentation (me.yokeyword, not served by Maven Central), written from the app's calls.
package me.yokeyword.fragmentation.anim;

/** Fragments slide in and out sideways. */
public class DefaultHorizontalAnimator extends FragmentAnimator {
    public DefaultHorizontalAnimator() {
        super(android.R.anim.slide_in_left, android.R.anim.slide_out_right, android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
