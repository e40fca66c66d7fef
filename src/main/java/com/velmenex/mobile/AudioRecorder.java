package com.velmenex.mobile;

import java.nio.ByteBuffer;

/**
 * Records audio, made by an {@link AudioRecorderFactory}: init, start, read, stop, release.
 */
public interface AudioRecorder {

    boolean isAvailable();

    String getName();

    int getFeatures();

    boolean init(int audioSource, int sampleRate, int channelConfig, int audioFormat);

    boolean isRecording();

    boolean start();

    boolean stop();

    int read(ByteBuffer buffer, int size);

    boolean release();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
