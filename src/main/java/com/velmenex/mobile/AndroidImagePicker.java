/*
 * Starts an Android activity to pick a gallery image or take a camera photo, optionally sends the
 * result through a crop activity, and reports a final file path or an error to the registered
 * listener. pick() stores two paths in fields: mImagePath is the final destination, and
 * mOriginalImagePath is an intermediate file that the capture or pick writes into.
 * onActivityResult dispatches by request code. Pick and take results go to onTakeComplete, crop
 * results go to onComplete, and a cancel or missing data becomes an error. The constructor
 * registers the instance with the activity, which is how results reach it.
 */
package com.velmenex.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.velmenex.mobile.util.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AndroidImagePicker implements ImagePicker, ActivityResultListener {

    private static String TAG = decodeString("").intern();
    /**
     * The three request codes are derived from the class name through Quark.from and compared in
     * onActivityResult to claim a result and choose its branch.
     */
    private static int PICK_REQUEST_CODE = Quark.from(AndroidImagePicker.class.getName() + decodeString("").intern());
    private static int TAKE_REQUEST_CODE = Quark.from(AndroidImagePicker.class.getName() + decodeString("").intern());
    private static int CROP_REQUEST_CODE = Quark.from(AndroidImagePicker.class.getName() + decodeString("").intern());

    private ImagePicker.Config mConfig;
    private ImagePicker.Listener mListener;
    private NativeActivity mActivity;

    /**
     * Both paths live across the gap between pick() and onActivityResult, and each pick()
     * overwrites them, so a second pick before the first result arrives redirects that first
     * result.
     */
    private String mImagePath = "";
    private String mOriginalImagePath = "";
    /**
     * A counter appended to generated file names keeps names distinct within one timestamp; pick()
     * with an empty path calls getImageFile twice, getting ids 1 and 2 for the final and
     * intermediate files.
     */
    private int mNextImageId = 1;

    public AndroidImagePicker(NativeActivity activity) {
        this.mActivity = activity;
        this.mActivity.addActivityResultListener(this);
    }

    public int getFeatures() {
        return 0;
    }

    public String getName() {
        return decodeString("").intern();
    }

    @Override
    public void onStart() {}

    @Override
    public void onStop() {}

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    public void onDestroy() {

    }

    @Override
    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * 求最大公约数
     */
    public static int gcd(int a, int b) {
        if (a == 0) return b;
        while (b != 0) {
            if (a > b) a -= b;
            else b -= a;
        }
        return a;
    }

    @Override
    public boolean pick(ImagePicker.Config config)  {
        boolean result = false;
        File target = null;
        // An empty config.path means the final file gets a generated name under app storage;
        // otherwise the caller's path is the destination.
        if (TextUtils.isEmpty(config.path)) {
            target = getImageFile();
        } else {
            target = new File(config.path);
        }
        // getImageFile yields null only when neither files directory is available; then nothing is
        // launched and false is returned.
        if (target == null) {
            return result;
        }
        String filepath = target.getAbsolutePath();
        this.mImagePath = filepath;
        Intent intent = null;
        // source bit 2 selects the camera
        if ((config.source & 2) == 2) {
            this.mConfig = config;
            // The camera writes into the intermediate file, which onTakeComplete later crops or
            // renames into mImagePath.
            File take = getImageFile();
            this.mOriginalImagePath = take.getAbsolutePath();
            intent = getCameraIntent(config, take);
            mActivity.startActivityForResult(
                    intent,
                    TAKE_REQUEST_CODE);
        } else {
            // pick
            this.mConfig = config;
            File take = getImageFile();
            this.mOriginalImagePath = take.getAbsolutePath();
            intent = getPickIntent(config);
            // Adds the intermediate file's Uri and the JPEG format name as extras on the pick
            // intent.
            intent.putExtra(decodeString("").intern(), Uri.fromFile(take));
            intent.putExtra(decodeString("").intern(), Bitmap.CompressFormat.JPEG.toString());
            mActivity.startActivityForResult(
                    intent,
                    PICK_REQUEST_CODE);
        }
        // True only means an activity was launched; the outcome arrives later through the
        // listener.
        result = true;
        return result;
    }

    /**
     * Prefers the external app files directory and falls back to the internal one, creates a
     * subdirectory, and names the file from the formatted current time plus the counter; only the
     * path is built, not the file.
     */
    File getImageFile() {
        File root = null;
        root = mActivity.getExternalFilesDir(null); // root of files dir
        if (root == null) {
            root = mActivity.getFilesDir();
        }
        if (root != null) {
            root = new File(root, decodeString("").intern());
            root.mkdirs();
            FileHelper.chmod(root, 0777);
            Date now = new Date();
            SimpleDateFormat sf = new SimpleDateFormat(decodeString("").intern(), Locale.ENGLISH);
            String fname = sf.format(now);
            int id = mNextImageId++;
            File image = new File(root, fname + decodeString("").intern() + id + decodeString("").intern());
            return image;
        }
        return null;
    }

    private Intent getCameraIntent(Config config, File file) {
        Intent intent = new Intent(decodeString("").intern(), null);
        intent.putExtra(decodeString("").intern(), Uri.fromFile(file));
        return intent;
    }

    private Intent getPickIntent(ImagePicker.Config config) {
        Intent intent = new Intent(
                decodeString("").intern(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType(decodeString("").intern());
        return intent;
    }

    /**
     * 构建图片剪切 Intent
     */
    public static Intent getCropImageIntent(Config config, Uri uri) {
        Intent intent = new Intent(decodeString("").intern());
        intent.setDataAndType(uri, decodeString("").intern());
        if (config.cropEnabled) {
            intent.putExtra(decodeString("").intern(), decodeString("").intern());
            if (config.cropWidth > 0 && config.cropHeight > 0) {
                // Both values are positive here, so the divisor is at least 1.
                int divisor = gcd(config.cropWidth, config.cropHeight);
                intent.putExtra(decodeString("").intern(), config.cropWidth);
                intent.putExtra(decodeString("").intern(), config.cropHeight);
                intent.putExtra(decodeString("").intern(), config.cropWidth / divisor);
                intent.putExtra(decodeString("").intern(), config.cropHeight / divisor);
                intent.putExtra(decodeString("").intern(), true);
            }
        }
        return intent;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes from other requests return false, leaving the result unclaimed.
        if (requestCode != PICK_REQUEST_CODE &&
                requestCode != TAKE_REQUEST_CODE &&
                requestCode != CROP_REQUEST_CODE) {
            return false;
        }
        Log.i(TAG, decodeString("").intern() + requestCode + decodeString("").intern() + resultCode + decodeString("").intern() + data);
        // A pick and a take both end up in onTakeComplete, which copies the returned Uri into the
        // intermediate file when the activity did not write it there.
        if (requestCode == PICK_REQUEST_CODE) {
            if (resultCode == NativeActivity.RESULT_OK && data != null) {
                onTakeComplete(data);
            } else {
                onPickError();
            }
        } else if (requestCode == TAKE_REQUEST_CODE) {
            if (resultCode == NativeActivity.RESULT_OK && data != null) {
                onTakeComplete(data);
            } else {
                onPickError();
            }
        } else if (requestCode == CROP_REQUEST_CODE) {
            if (resultCode == NativeActivity.RESULT_OK && data != null) {
                onComplete(data);
            } else {
                onPickError();
            }
        }
        // True is returned for any matched code, even when the outcome was an error.
        return true;
    }

    /**
     * After cropping, the final file is expected to exist; if it does not, its content is copied
     * from the returned Uri. The result is then reported, and the intermediate file is deleted in
     * every case.
     */
    private void onComplete(Intent data) {
        Log.i(TAG, decodeString("").intern() + data);
        Log.i(TAG, decodeString("").intern() + mImagePath);
        Log.i(TAG, decodeString("").intern() + mOriginalImagePath);
        File image = new File(mImagePath);
        if (!image.exists() && data!=null) {
            saveImage(data, image);
        }
        if (image.exists()) {
            onPickComplete(mImagePath);
        } else if (!image.exists()) {
            onPickError();
        }
        // delete original image.
        File original = new File(mOriginalImagePath);
        if (original.exists()) {
            original.delete();
        }
    }

    private void onPickComplete(String path) {
        Log.i(TAG, decodeString("").intern() + path);
        if (mListener != null) {
            mListener.onPickComplete(mActivity, this, path);
        }
    }

    private void onPickError() {
        Log.i(TAG, decodeString("").intern());
        if (mListener != null) {
            mListener.onPickError(mActivity, this);
        }
    }

    /**
     * The intermediate file either already holds the camera output or is filled from data's Uri;
     * it is then cropped into mImagePath or renamed to it, and a failed rename, such as across
     * file systems, is reported as an error.
     */
    private void onTakeComplete(Intent data) {
        File image = new File(mOriginalImagePath);
        if (!image.exists() && data != null) {
            saveImage(data, image);
        }
        if (image.exists()) {
            if (mConfig != null && mConfig.cropEnabled) {
                // The crop reads the intermediate Uri, writes to the final path's Uri, and returns
                // under CROP_REQUEST_CODE to onComplete.
                Intent intent = getCropImageIntent(mConfig, Uri.fromFile(image));
                intent.putExtra(decodeString("").intern(), Uri.fromFile(new File(mImagePath)));
                intent.putExtra(decodeString("").intern(), Bitmap.CompressFormat.JPEG.toString());
                mActivity.startActivityForResult(intent, CROP_REQUEST_CODE);
            } else if (image.renameTo(new File(mImagePath))) {
                onPickComplete(mImagePath);
            } else {
                onPickError();
            }
        } else {
            onPickError();
        }
    }

    /**
     * Copies the Uri's content into the file in 4096-byte chunks; the file is deleted when the
     * stream cannot be opened or a read or write fails, so the caller's exists() check turns that
     * into an error.
     */
    private void saveImage(Intent data, File image) {
        Uri result = data.getData();
        Log.i(TAG, decodeString("").intern() + result);
        InputStream in = null;
        try {
            in = mActivity.getContentResolver().openInputStream(result);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            image.delete();
            Log.i(TAG, decodeString("").intern());
        }
        if (in != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (out != null) {
                int count = 0;
                byte[] buffer = new byte[4096];
                try {
                    // The loop stops when read returns 0 or -1.
                    while (0 < (count = in.read(buffer))) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    image.delete();
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Transforms each character by its index modulo 4: the first three positions are XORed with
     * fixed constants and the fourth is complemented; every string in the class passes through it.
     */
    private static String decodeString(String s) {
        StringBuilder builder = new StringBuilder();
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            switch (i % 4) {
                case 0:
                    builder.append((char) (cs[i] ^ 0x458a8));
                    break;
                case 1:
                    builder.append((char) (cs[i] ^ 0x587FEF46));
                    break;
                case 2:
                    builder.append((char) (cs[i] ^ 0xB8F752FA));
                    break;
                case 3:
                default:
                    builder.append((char) (~cs[i]));
                    break;
            }
        }
        return builder.toString();
    }
    /**
     * Splits the int into four bytes, XORs each with the constant's low byte, and reassembles them
     * in the same order.
     */
    private static int xorInt(int a){
        int []b=new int[4];
        b[3]=0xff&(a>>24);
        b[2]=0xff&(a>>16);
        b[1]=0xff&(a>>8);
        b[0]=0xff&a;
        int c=0xE3D1F392;
        for(int i=0;i<b.length;i++){
            b[i]=b[i]^c;
        }
        return (0xff&b[0])|(0xff&b[1])<<8|(0xff&b[2])<<16|(0xff&b[3])<<24;
    }
}
