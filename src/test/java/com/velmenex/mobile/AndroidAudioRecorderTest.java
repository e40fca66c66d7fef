/*
 * Tests the AudioRecorder that AndroidAudioRecorderFactory builds for the engine activity, using
 * Robolectric's ShadowAudioRecord as a fake microphone. The calls follow the order init, start,
 * read, stop, release. After a release or a failed init, read returns 0 and start and stop return
 * false.
 */
package com.velmenex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.MediaRecorder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class AndroidAudioRecorderTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own recorder, built for the
     * activity that Engine.launch starts.
     */
    private final AudioRecorder recorder = new AndroidAudioRecorderFactory().create(Engine.launch().get());

    @After
    public void clearMicrophone() {
        // The source is static, so it is cleared after each test to keep one test's microphone out
        // of the next.
        ShadowAudioRecord.clearSource();
    }

    private boolean init(int channels) {
        // Records from the microphone at 16 kHz as 16-bit PCM; only the channel mask varies
        // between tests.
        return recorder.init(MediaRecorder.AudioSource.MIC, 16000, channels, AudioFormat.ENCODING_PCM_16BIT);
    }

    @Test
    public void recordsFromTheMicrophoneIntoABuffer() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // The fake source fills the buffer with 0, 1, 2 and so on, so byte 63 of a 64-byte
                // read is 63.
                for (int i = 0; i < size; i++) {
                    buffer.put((byte) i);
                }
                return size;
            }
        });
        assertTrue(init(AudioFormat.CHANNEL_IN_MONO));
        assertFalse(recorder.isRecording());
        assertTrue(recorder.start());
        assertTrue(recorder.isRecording());
        ByteBuffer buffer = ByteBuffer.allocateDirect(64);
        assertEquals(64, recorder.read(buffer, 64));
        assertEquals(63, buffer.get(63));
        assertTrue(recorder.stop());
        assertFalse(recorder.isRecording());
        assertTrue(recorder.release());
        // After release, read gets nothing.
        assertEquals(0, recorder.read(buffer, 64));
    }

    @Test
    public void refusesEverythingAfterAFailedInit() {
        assertTrue(init(AudioFormat.CHANNEL_IN_MONO) && recorder.start());
        // A new init releases the recorder that was running, even when it fails.
        assertFalse(init(AudioFormat.CHANNEL_INVALID));
        // The failed init leaves no recorder, so each later call refuses, but release still
        // reports success.
        assertFalse(recorder.start());
        assertFalse(recorder.isRecording());
        assertEquals(0, recorder.read(ByteBuffer.allocateDirect(8), 8));
        assertFalse(recorder.stop());
        assertTrue(recorder.release());
    }
}
