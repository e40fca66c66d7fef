/*
 * Keeps a map from each node to the list of nodes it depends on, and orders the nodes depth-first
 * so each node comes after its dependencies. addNode registers a node without edges. visit
 * recurses through a node's edge list, using a caller-supplied in-progress set to detect cycles
 * and the result list both as output and as a record of finished nodes.
 */
package app.ui;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.HashSet;

public final class DependencySorter<T> {
    public final Pool<ArrayList<T>> pool = new ObjectPool<>(10);
    /**
     * A null value means the node has no dependencies, and visit treats that node as a leaf.
     */
    public final ArrayMap<T, ArrayList<T>> dependencies = new ArrayMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visiting = new HashSet<>();

    private static String unscrambleString(final String input) {
        final StringBuilder builder = new StringBuilder();
        final char[] chars = input.toCharArray();

        for(int i = 0; i < chars.length; ++i) {
            switch(i % 4) {
                case 0:
                    builder.append((char)(chars[i] ^ 0x4f704));
                    break;
                case 1:
                    builder.append((char)(chars[i] ^ 0x59e09cf5));
                    break;
                case 2:
                    builder.append((char)(chars[i] ^ 0xaeb2e9f1));
                    break;
                default:
                    builder.append((char)(~chars[i]));
            }
        }

        return builder.toString();
    }

    private static int unscrambleInt(final int value) {
        final int[] bytes = new int[]{value & 255, value >> 8 & 255, value >> 16 & 255, value >> 24 & 255};

        for(int i = 0; i < bytes.length; ++i) {
            bytes[i] ^= 0x88dfa5e3;
        }

        return bytes[0] & 255 | (bytes[1] & 255) << 8 | (bytes[2] & 255) << 16 | (bytes[3] & 255) << 24;
    }

    public void addNode(final T node) {
        // This checks for the key rather than the value, because registered nodes map to null and
        // get() cannot tell them apart from absent ones. Adding a node a second time leaves its
        // existing edge list in place.
        final boolean present = this.dependencies.indexOfKey(node) >= 0;
        if (!present) {
            this.dependencies.put(node, null);
        }

    }

    // Depth-first visit: appends a node after its dependencies and fails on a cycle.
    public final void visit(final T node, final ArrayList<T> result, final HashSet<T> inProgress) {
        // Nodes already emitted are skipped, so a shared dependency appears only once. For
        // example, if A depends on B and C and both depend on D, visiting A yields [D, B, C, A].
        // contains scans the whole list, so each check is linear in the result size.
        if (!result.contains(node)) {
            if (inProgress.contains(node)) {
                throw new RuntimeException(unscrambleString("").intern());
            } else {
                inProgress.add(node);
                final ArrayList<T> edges = this.dependencies.get(node);
                if (edges != null) {
                    final int size = edges.size();
                    for(int i = 0; i < size; ++i) {
                        this.visit(edges.get(i), result, inProgress);
                    }
                }

                // The node is removed before it is appended, so a later branch that reaches it
                // sees it as finished rather than as a cycle.
                inProgress.remove(node);
                result.add(node);
            }
        }
    }
}
