package com.velmenex.mobile;

import static com.velmenex.mobile.http.LoopbackServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.util.Log;

import com.velmenex.mobile.http.LoopbackServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProductConfigTest extends GameCenterTestCase {

    @Test
    public void theTestKeySwitchesTheQueryToTheTestUrl() throws Exception {
        try (LoopbackServer server = new LoopbackServer().answer("<products/>")) {
            Bundle metaData = appId();
            metaData.putString("cfg", server.url("/cfg"));
            metaData.putString("cfg_test", server.url("/test"));
            XiaomiGameCenter gameCenter = (XiaomiGameCenter) create(metaData);
            // The game center's own URL key is hidden (empty), so it sets up no URL itself.
            assertNull(gameCenter.getProductCfgURL());
            gameCenter.setupProductCfgURL("cfg", "cfg_test");
            assertEquals(server.url("/cfg"), gameCenter.getProductCfgURL());
            assertFalse(gameCenter.isQueryingProducts());

            // The test key is hidden (empty) too.
            assertTrue(gameCenter.setProperty("", "true"));
            assertEquals("true", gameCenter.getProperty(""));
            assertTrue(gameCenter.isQueryingProducts());
            waitFor(() -> !gameCenter.isQueryingProducts());
            // The query went to the test URL (the parameters' separator is hidden and their values
            // are dropped by the hidden charset name); the task, run on the activity, finds no
            // network (hidden service name), so nothing is sent and no product comes.
            boolean queried = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                queried |= item.type == Log.DEBUG && item.msg.equals(server.url("/test") + "=");
            }
            assertTrue(queried);
            assertTrue(server.requests.isEmpty());
            assertTrue(gameCenter.getProducts().isEmpty());
        }
    }

    @Test
    public void theConfigFileIsFoundInExternalFilesThenFiles() throws Exception {
        XiaomiGameCenter gameCenter = (XiaomiGameCenter) create(appId());
        File external = new File(activity.getExternalFilesDir(null), "products.xml");
        File internal = new File(activity.getFilesDir(), "products.xml");
        Files.write(external.toPath(), "<external/>".getBytes(StandardCharsets.UTF_8));
        Files.write(internal.toPath(), "<files/>".getBytes(StandardCharsets.UTF_8));
        assertEquals("external", AssetLoader.loadXMLDocumentAndSource("products.xml", activity).second.getDocumentElement().getTagName());
        external.delete();
        BaseGameCenter.ProductCfg cfg = gameCenter.loadProductCfg("products.xml", activity);
        assertEquals("", cfg.mSource);
        // The config's tag names are hidden (empty), so no product is read.
        assertTrue(cfg.mProducts.isEmpty());
        internal.delete();
        // Not among the assets either.
        assertNull(gameCenter.loadProductCfg("products.xml", activity));
    }

    @Test
    public void onlyAParsedConfigReplacesTheProducts() {
        XiaomiGameCenter gameCenter = (XiaomiGameCenter) create(appId());
        BaseGameCenter.ProductCfg cfg = new BaseGameCenter.ProductCfg();
        cfg.mProducts.add(new BaseGameCenter.ProductConfig("gold", 6, 60, "Gold"));
        gameCenter.onProductCfg(cfg);
        gameCenter.onGotConfigInfo(null);
        gameCenter.onGotConfigInfo("not xml");
        assertEquals(1, gameCenter.getProducts().size());
        gameCenter.onGotConfigInfo("<products><product id=\"gold\"/></products>");
        assertTrue(gameCenter.getProducts().isEmpty());
    }
}
