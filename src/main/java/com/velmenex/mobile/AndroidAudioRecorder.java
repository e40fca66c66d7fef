/*
 * Wraps a single platform AudioRecord behind the AudioRecorder interface. init builds the recorder
 * with the minimum buffer size for the requested format; start, stop and read act on it; release
 * stops and frees it. The one field is the only state, and every method checks it for null, so
 * calls made before a successful init return false or 0 instead of throwing.
 */
package com.velmenex.mobile;

import android.media.AudioRecord;

import java.nio.ByteBuffer;

public class AndroidAudioRecorder implements AudioRecorder {

	/**
	 * Null until init succeeds, and null again after release or a failed init.
	 */
	private AudioRecord mAudioRecord;

	@Override
	public boolean isAvailable() {
		return true;
	}

	@Override
	public String getName() {
		// The name is kept encoded and rebuilt by decodeString on each call; intern returns the
		// canonical copy of the result.
		return decodeString("\ufbf6\u4548\u81be\uff8d\ufbd8\u454f\u81be").intern();
	}

	
	@Override
	public boolean init(int audioSource, int sampleRate, int channelConfig, int audioFormat) {
		
		// clean up any existing recorder
		if (mAudioRecord != null) {
			mAudioRecord.release();
		}
		mAudioRecord = null;

		// create new
		int recorderBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
		// A negative value is an error code for an unsupported rate, channel or format
		// combination, so the field stays null and init reports false.
		if (recorderBufferSize < 0) {
			return false;
		}else{
			// The constructor can yield an uninitialised object instead of throwing, which is why
			// its state is checked.
			mAudioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, recorderBufferSize);
			// check
			if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
				// failed in creation
				mAudioRecord.release();
				mAudioRecord = null;
				return false;
			}else{
				return true;
			}
		}
		
	}

	@Override
	public boolean isRecording() {
		return mAudioRecord !=null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
	}

	@Override
	public boolean start() {
		if(mAudioRecord!=null){
			try{
				// An IllegalStateException from an uninitialised recorder is turned into false.
				mAudioRecord.startRecording();
				return true;
			}catch(IllegalStateException ex){
				return false;
			}
		}else{
			return false;
		}
	
	}

	@Override
	public boolean stop() {
		if(mAudioRecord!=null){
			try{
				mAudioRecord.stop();
				return true;
			}catch(IllegalStateException ex){
				return false;
			}
		}else{
			return false;
		}
	
	}

	@Override
	public int read(ByteBuffer buffer, int size) {
		// The platform's byte count or negative error code is passed through unchanged.
		return mAudioRecord == null ? 0 : mAudioRecord.read(buffer, size);
	}

	
	@Override
	public boolean release() {
		// stop's result is ignored, and release reports true on every path.
		stop();
		if(mAudioRecord!=null){
			try{
				mAudioRecord.release();
			}catch(IllegalStateException ex){
				
			}
			mAudioRecord = null;
		}
		return true;
	}

	@Override
	public int getFeatures() {
		return 0;
	}

	@Override
	public void onResume() {
		
	}

	@Override
	public void onPause() {
		
	}

	@Override
	public void onStart() {
		
	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onDestroy() {
		// Recording stops here, but the recorder stays allocated until release.
		stop();
	}

    private static String decodeString(String encoded) {
        StringBuilder plain = new StringBuilder();
        char[] cchs = encoded.toCharArray();
        for (int i = 0; i < cchs.length; ++i) {
            switch (i % 4) {
            case 0:
                // KEY(0) = 0x0003FBB7
                plain.append((char) (cchs[i] ^ 0x0003FBB7));
                break;
            case 1:
                // KEY(1) = 0x58624526
                plain.append((char) (cchs[i] ^ 0x58624526));
                break;
            case 2:
                // KEY(2) = 0x50A581DA
                plain.append((char) (cchs[i] ^ 0x50A581DA));
                break;
            default:
                // KEY(3) = 0xFFFFFFFF
                plain.append((char) ((char) 0xFFFFFFFF ^ cchs[i]));
                break;
            }
        }
        return plain.toString();
    }

    private static int decodeInt(int encoded) {
        int[] a = new int[4];

        a[3] = (encoded >> 24) & 0x000000FF;
        a[2] = (encoded >> 16) & 0x000000FF;
        a[1] = (encoded >> 8) & 0x000000FF;
        a[0] = (encoded) & 0x000000FF;

        for (int i = 0; i < a.length; i ++) {
            // Only the key's low byte 0x4C survives, so 0x00000001 becomes 0x4C4C4C4D.
            a[i] = a[i] ^ 0xDF89364C;
        }

        return (a[0] & 0x000000FF) | ((a[1] & 0x000000FF) << 8) | ((a[2] & 0x000000FF) << 16) | ((a[3] & 0x000000FF) << 24);
    }

}
