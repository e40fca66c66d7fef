/*
 * Works on android.transition objects passed as Object, keeping view targets in line across a tree
 * of TransitionSets. clearTargets and replaceTargets walk that tree recursively and change only
 * leaf transitions that have no id, name or type targets, as judged by hasTargets. addTarget
 * rebuilds a set's own target list from the given views plus all their descendants, then passes
 * those views to clearTargets for leaves that have no targets yet. mergeTransitions defers
 * removal: when the merged transition starts, each given part has its recorded views taken off
 * through replaceTargets with no replacements. wrap clones, so these edits land on a copy.
 */
package app.ui;

import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionImpl extends BaseTransitionImpl {
    /**
     * Returns true when the transition names targets by id, name or type; views from getTargets
     * are not counted, which is why callers check those separately. For example, a transition with
     * only a target name gives true, and one with only added views gives false.
     */
    public static boolean hasTargets(Transition transition) {
        if (BaseTransitionImpl.isEmpty(transition.getTargetIds())) {
            return !BaseTransitionImpl.isEmpty(transition.getTargetNames())
                    || !BaseTransitionImpl.isEmpty(transition.getTargetTypes());
        }

        return true;
    }

    // XORs each byte of the value with the low byte of a fixed key.
    private static int decodeInt(int value) {
        int[] bytes = new int[4];
        bytes[3] = value >> 24 & 0xff;
        bytes[2] = value >> 16 & 0xff;
        bytes[1] = value >> 8 & 0xff;
        bytes[0] = value & 0xff;

        for (int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x33de03ea;
        }

        return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
    }

    // XORs each character with a key picked by its position; every fourth one is inverted.
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] chars = s.toCharArray();

        for (int i = 0; i < chars.length; ++i) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (chars[i] ^ 0x3e2ed));
                    break;
                case 1:
                    builder.append((char) (chars[i] ^ 0x5855a487));
                    break;
                case 2:
                    builder.append((char) (chars[i] ^ 0x42d56ebb));
                    break;
                default:
                    builder.append((char) ~chars[i]);
                    break;
            }
        }

        return builder.toString();
    }

    @Override
    public void addTarget(Object transition, View view, ArrayList<View> targets) {
        // The cast assumes a TransitionSet; the list returned by getTargets is cleared and
        // refilled in place, dropping any earlier view targets.
        TransitionSet set = (TransitionSet) transition;
        List<View> views = set.getTargets();
        views.clear();

        int size = targets.size();

        for (int i = 0; i < size; ++i) {
            View target = targets.get(i);
            // Entries from this index onward belong to the current target's subtree, and the
            // containment checks below are given this index.
            int startIndex = views.size();

            if (!BaseTransitionImpl.containsView(views, target, startIndex)) {
                views.add(target);

                for (int k = startIndex; k < views.size(); ++k) {
                    View v = views.get(k);

                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        int count = vg.getChildCount();

                        for (int j = 0; j < count; ++j) {
                            View child = vg.getChildAt(j);

                            if (!BaseTransitionImpl.containsView(views, child, startIndex)) {
                                views.add(child);
                            }
                        }
                    }
                }
            }
        }

        // After the expansion, view goes both into the set's targets and into the caller's list,
        // so the caller's list grows by one and clearTargets also hands view to leaves without
        // targets.
        views.add(view);
        targets.add(view);
        clearTargets(set, targets);
    }

    @Override
    public void clearTargets(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;

        // A null transition, including a null child of a set, is skipped.
        if (transition == null) {
            return;
        }

        // A set itself gets no targets here; only its leaves do, reached recursively.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();

            for (int i = 0; i < count; ++i) {
                clearTargets(set.getTransitionAt(i), views);
            }
        } else if (!hasTargets(transition) && BaseTransitionImpl.isEmpty(transition.getTargets())) {
            // Reached only for a leaf with no id, name or type targets and no view targets; it
            // receives every view in views, in list order.
            int size = views.size();

            for (int i = 0; i < size; ++i) {
                transition.addTarget(views.get(i));
            }
        }
    }

    @Override
    public void mergeTransitions(Object merged, Object enter, ArrayList<View> enterViews, Object shared, ArrayList<View> sharedViews, Object exit, ArrayList<View> exitViews) {
        // Only a listener is attached; this method does not add the three parts to merged.
        Transition transition = (Transition) merged;

        transition.addListener(new Transition.TransitionListener() {
            // XORs each character with a key picked by its position; every fourth one is inverted.
            private static String decodeString(String s) {
                StringBuilder builder = new StringBuilder();
                char[] chars = s.toCharArray();

                for (int i = 0; i < chars.length; ++i) {
                    switch (i % 4) {
                        case 0:
                            builder.append((char) (chars[i] ^ 0x3274b));
                            break;
                        case 1:
                            builder.append((char) (chars[i] ^ 0x581014bf));
                            break;
                        case 2:
                            builder.append((char) (chars[i] ^ 0xea7fa69f));
                            break;
                        default:
                            builder.append((char) ~chars[i]);
                            break;
                    }
                }

                return builder.toString();
            }

            // XORs each byte of the value with the low byte of a fixed key.
            private static int decodeInt(int value) {
                int[] bytes = new int[4];
                bytes[3] = value >> 24 & 0xff;
                bytes[2] = value >> 16 & 0xff;
                bytes[1] = value >> 8 & 0xff;
                bytes[0] = value & 0xff;

                for (int i = 0; i < bytes.length; ++i) {
                    bytes[i] ^= 0x6d744269;
                }

                return bytes[0] & 0xff | (bytes[1] & 0xff) << 8 | (bytes[2] & 0xff) << 16 | (bytes[3] & 0xff) << 24;
            }

            @Override
            public void onTransitionStart(Transition transition) {
                // Once the merged transition starts, each non-null part has its recorded views
                // removed through replaceTargets with null replacements; a null part is skipped.
                if (enter != null) {
                    replaceTargets(enter, enterViews, null);
                }

                if (shared != null) {
                    replaceTargets(shared, sharedViews, null);
                }

                if (exit != null) {
                    replaceTargets(exit, exitViews, null);
                }
            }

            // The other callbacks do nothing.
            @Override
            public void onTransitionEnd(Transition transition) {
            }

            @Override
            public void onTransitionCancel(Transition transition) {
            }

            @Override
            public void onTransitionPause(Transition transition) {
            }

            @Override
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override
    public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObject;

        // A set passes the same lists to each child in turn.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int count = set.getTransitionCount();

            for (int i = 0; i < count; ++i) {
                replaceTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!hasTargets(transition)) {
            // Leaves that have id, name or type targets are left unchanged.
            List<View> targets = transition.getTargets();

            // A leaf is changed only when its view targets match oldTargets in size and
            // membership; for example targets [A, B] with oldTargets [B, A] and newTargets [C]
            // gain C, then lose A and then B, ending as [C].
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                // A null newTargets counts as zero views, so the call then only removes
                // oldTargets.
                int targetCount = newTargets == null ? 0 : newTargets.size();

                for (int i = 0; i < targetCount; ++i) {
                    transition.addTarget(newTargets.get(i));
                }

                for (int i = oldTargets.size() - 1; i >= 0; --i) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }
    }

    @Override
    public Object wrap(Object transition) {
        // A null transition is returned as null; otherwise the result is a clone, so target
        // changes made through this class's other methods act on the copy and not on the caller's
        // instance.
        if (transition != null) {
            transition = ((Transition) transition).clone();
        }

        return transition;
    }
}
