package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps retained objects by key, so that they outlive the host that made them.
 */
public class SessionRegistry {
    public final Map<String, RetainedObject> sessions = new HashMap<>();
}
