package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the fragment back stack: the operations of a transaction and how it is shown.
 */
public class BackStackRecord {
    public final List<BackStackOp> ops = new ArrayList<>();
    /** True once the transaction is on the back stack, so that its state can be saved. */
    public boolean savable;
    public int transition;
    public int transitionStyle;
    public String name;
    public int index = -1;
    public int breadCrumbTitleRes;
    public CharSequence breadCrumbTitleText;
    public int breadCrumbShortTitleRes;
    public CharSequence breadCrumbShortTitleText;
    public ArrayList<String> sharedElementNames;
    public ArrayList<String> sharedElementTargets;
    public boolean addToBackStack;

    /** One operation (add, remove, replace, ...) on a target fragment, with its animations. */
    public static class BackStackOp {
        public int command;
        public Fragment target;
        public int enterAnim;
        public int exitAnim;
        public int popEnterAnim;
        public int popExitAnim;
    }
}
