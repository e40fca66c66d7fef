/*
 * Tests GlobalCfg's XML loading against global.xml in the launched activity's files directory,
 * counting error-level log entries to tell a quiet miss from a parse failure. One test shows that
 * a well-formed file whose tags GlobalCfg does not read leaves every default in place without
 * errors. The other shows that a truncated file logs one error, that a missing file keeps the
 * defaults, and that getDomElement returns null for malformed text and a document for well-formed
 * text.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class GlobalCfgTest {

    private NativeActivity activity;
    /**
     * One fresh instance per test, since JUnit creates a new test object for each.
     */
    private final GlobalCfg cfg = new GlobalCfg();
    private File xml;

    @Before
    public void launch() {
        activity = Engine.launch().get();
        xml = new File(activity.getFilesDir(), "global.xml");
    }

    /**
     * Counts every error entry logged so far in the test, whatever its tag.
     */
    private int errors() {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            n += item.type == Log.ERROR ? 1 : 0;
        }
        return n;
    }

    @Test
    public void tagsItDoesNotKnowKeepTheDefaults() throws Exception {
        // Neither a files-dir override nor an asset holds it: nothing is read.
        cfg.load("global.xml", activity);
        Files.write(xml.toPath(), "<config><value of=\"server\" is=\"local\"/></config>"
                .getBytes(StandardCharsets.UTF_8));
        cfg.load(xml);
        // The file's tags and attributes are not ones that GlobalCfg reads, so every get gives its default.
        assertEquals("none", cfg.get("server", "none"));
        assertTrue(cfg.get("server", true));
        assertFalse(cfg.get("server", false));
        // Neither the unread asset name nor the unknown tags produced an error entry.
        assertEquals(0, errors());
    }

    @Test
    public void logsABrokenFileAndKeepsNothing() throws Exception {
        Files.write(xml.toPath(), "<config><value".getBytes(StandardCharsets.UTF_8));
        cfg.load(xml);
        // Exactly one error entry for the unparsable file.
        assertEquals(1, errors());
        // Loading a file that does not exist leaves server at its default, as the next line
        // checks.
        cfg.load(new File(activity.getFilesDir(), "missing.xml"));
        assertEquals("none", cfg.get("server", "none"));
        assertNull(cfg.getDomElement("<config><value"));
        assertNotNull(cfg.getDomElement("<config/>"));
    }
}
