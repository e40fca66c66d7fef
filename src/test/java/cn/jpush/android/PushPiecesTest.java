/*
 * Checks that DownloadService is declared in the manifest yet cannot be created, and that three
 * other classes fail with a LinkageError as soon as they are constructed.
 */
package cn.jpush.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.cell.CellInfoCollector;
import cn.jpush.android.cell.WifiAccessPoint;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.webview.BridgeChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * These classes decode a hidden string table in a static initialiser that reads the first
 * character of each entry; the entries are empty, so the classes fail to load.
 */
@RunWith(RobolectricTestRunner.class)
public class PushPiecesTest {

    @Test
    public void theDeclaredDownloadServiceStopsOnItsHiddenStringTable() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, DownloadService.class);
        // The service resolves from the intent, so its declaration is in place; the failure comes
        // only when Robolectric creates it.
        assertEquals(DownloadService.class.getName(),
                context.getPackageManager().resolveService(intent, 0).serviceInfo.name);
        // A failing static initialiser surfaces as ExceptionInInitializerError, or as
        // NoClassDefFoundError on later use. Both are LinkageErrors, so either one satisfies the
        // assertion.
        assertThrows(LinkageError.class, () -> Robolectric.buildService(DownloadService.class, intent).create());
    }

    @Test
    public void cellWifiAndWebViewBridgeStopOnTheirHiddenStringTables() {
        Context context = RuntimeEnvironment.getApplication();
        assertThrows(LinkageError.class, () -> new CellInfoCollector(context));
        // These arguments only serve to reach the constructor, since loading the class fails
        // first.
        assertThrows(LinkageError.class, () -> new WifiAccessPoint(null, "00:11:22:33:44:55", -40, "net"));
        assertThrows(LinkageError.class, () -> new BridgeChromeClient("1", Object.class));
    }
}
