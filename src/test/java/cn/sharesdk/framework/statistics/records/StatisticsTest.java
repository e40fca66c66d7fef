/*
 * Tests the statistics record classes. Each record writes a pipe-separated line in which some
 * fields are AES-encrypted and Base64-encoded. The tests also cover the per-interval report limit,
 * counter and time bookkeeping in PreferenceStore, and StatisticsStore's database calls. fill
 * gives every record the same base fields, so every line starts with the same head.
 */
package cn.sharesdk.framework.statistics.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import cn.sharesdk.framework.statistics.storage.PreferenceStore;
import cn.sharesdk.framework.statistics.storage.StatisticsStore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The record names, preference keys, database name, table and separators are hidden (empty). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * This id is longer than 16 characters, so its first 16 can serve as an AES-128 key; the
     * upload test swaps in a shorter one.
     */
    private static final String SESSION = "0123456789abcdef-session";

    /**
     * Sets the base fields shared by all records, in the order the head string lists them after
     * its leading colon.
     */
    private static <T extends BaseRecord> T fill(T record) {
        record.createTime = 1700000000000L;
        record.sessionId = SESSION;
        record.deviceId = "dev";
        record.appKey = "key";
        record.netType = 1;
        record.userId = "user";
        record.sdkVersion = 17;
        record.packageName = "pkg";
        return record;
    }

    @Test
    public void recordsWriteTheirLines() throws Exception {
        String head = ":1700000000000|" + SESSION + "|dev|key|1|user|17|pkg|";
        CrashRecord crash = fill(new CrashRecord());
        crash.code = 3;
        crash.detail = "trace";
        // A crash line ends with the code and then the detail.
        assertEquals(head + "3|trace", crash.toString());

        EventRecord event = fill(new EventRecord());
        event.eventIds = "e1";
        event.eventCount = 2;
        // An event line ends with a separator after the count.
        assertEquals(head + "e1|2|", event.toString());

        TimeRecord time = fill(new TimeRecord());
        time.uid = "u";
        time.durationMillis = 4999;
        // The duration is written in whole seconds, truncated, so 4999 ms becomes 4.
        assertEquals(head + "u|4", time.toString());

        LogRecord log = fill(new LogRecord());
        log.type = 2;
        log.key = "k";
        log.values = new String[] {"a", "b"};
        log.payload.title = "title";
        log.payload.tags.add("tag");
        log.content = "body";
        // The payload's JSON holds only the tag list; the title does not appear in it.
        assertEquals("{\"\":[\"tag\"]}", log.payload.toString());
        String line = log.toString();
        // After the type and the key comes an empty field, then the values joined with no
        // separator, so "a" and "b" give "ab".
        assertTrue(line.startsWith(head + "2|k||ab|"));
        // The rest of the line holds the encrypted payload and the encrypted content, split on a
        // double pipe.
        String[] encrypted = line.substring((head + "2|k||ab|").length()).split("\\|\\|");
        assertEquals(log.payload.toString(), decrypt(encrypted[0]));
        assertEquals("body", decrypt(encrypted[1]));
    }

    /** AES with the session's first 16 characters as its key. */
    private static String decrypt(String base64) throws Exception {
        // Plain "AES" selects the provider's default mode and padding, which has to match the way
        // the records encrypt.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SESSION.substring(0, 16).getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(base64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    @Test
    public void recordsLeaveOutWhatTheyCannotEncrypt() {
        UploadRecord upload = fill(new UploadRecord());
        // A session id shorter than 16 characters cannot supply the key, so the encrypted field
        // comes out empty while the fields around it stay.
        upload.sessionId = "short";
        upload.retryCount = 1;
        upload.reportKey = "r";
        upload.encryptedData = "data";
        upload.extra = "x";
        assertTrue(upload.toString().endsWith("|1|r|||x"));
    }

    @Test
    public void aRecordTypeIsReportedAtMostItsLimitWithinEachInterval() {
        Context context = RuntimeEnvironment.getApplication();
        UploadRecord record = new UploadRecord();
        // Over two intervals in a row, five reports are allowed in each and the sixth is refused.
        // Moving the last time 5000 ms into the past is enough to start the next interval.
        for (int interval = 0; interval < 2; interval++) {
            for (int i = 0; i < 5; i++) {
                assertTrue(record.isReportable(context));
                record.onReported(context);
            }
            assertFalse(record.isReportable(context));
            record.setLastTime(System.currentTimeMillis() - 5000);
        }
    }

    @Test
    public void counterAndTimeRecordsKeepTheirCountUnderOneHiddenKey() {
        Context context = RuntimeEnvironment.getApplication();
        CounterRecord counter = new CounterRecord();
        // The first check passes on an empty store.
        assertTrue(counter.isReportable(context));
        counter.onReported(context);
        // The time and then the count are stored under the same empty key, so the count stays
        // and reading it back as a time fails.
        assertEquals(1, PreferenceStore.getInstance(context).getInt(""));
        assertThrows(ClassCastException.class, () -> counter.isReportable(context));
        assertThrows(ClassCastException.class, () -> new TimeRecord().isReportable(context));
    }

    @Test
    public void theStoreCannotOpenADatabaseWithTheHiddenEmptyName() {
        Context context = RuntimeEnvironment.getApplication();
        // A blank line returns -1 without throwing. Inserting a real line, loading or deleting
        // throws StringIndexOutOfBoundsException instead.
        assertEquals(-1, StatisticsStore.insert(context, " ", StatisticsStore.TYPE_NORMAL));
        assertThrows(StringIndexOutOfBoundsException.class, () -> StatisticsStore.insert(context, "line", StatisticsStore.TYPE_NORMAL));
        assertThrows(StringIndexOutOfBoundsException.class, () -> StatisticsStore.loadAll(context));
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> StatisticsStore.deleteAll(context, new ArrayList<>(Arrays.asList("1", "2"))));
    }
}
