/*
 * Maps files under the app's files directory to content addresses and opens them read-only for
 * other apps. PathStrategy builds an address from a file's path relative to a root, and openFile
 * goes the other way by resolving the address path against the canonical files directory. Every
 * address is reported as an Android package archive, and the row-based calls return null or zero
 * without touching anything.
 */
package app.ui;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the app's private files to the apps it grants them to, under content:// addresses of
 * its authority: the installer reads the downloaded update through it.
 */
public class FileProvider extends ContentProvider {

    /**
     * Each call makes a new strategy rooted at the context's files directory, with the authority
     * used as given.
     */
    public static PathStrategy getPathStrategy(Context context, String authority) {
        return new PathStrategy(authority, context.getFilesDir());
    }

    /**
     * Maps the files under one root to addresses and back.
     */
    public static final class PathStrategy {
        private final String authority;
        private final File root;

        public PathStrategy(String authority, File root) {
            this.authority = authority;
            this.root = root;
        }

        public Uri getUriForFile(File file) {
            // relativize returns the file's whole absolute path when the file is not under the
            // root, so a leading slash marks a file outside it. Example: for an existing root
            // directory /data/files, the file /data/files/a/b.apk gives a/b.apk.
            String path = root.toURI().relativize(file.toURI()).getPath();
            if (path.startsWith("/")) {
                throw new IllegalArgumentException("Not under " + root + ": " + file);
            }
            return new Uri.Builder().scheme("content").authority(authority).path(path).build();
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File root;
        File file;
        try {
            // Both paths are made canonical, so that .. segments and links are resolved before the
            // prefix comparison below.
            root = getContext().getFilesDir().getCanonicalFile();
            file = new File(root, uri.getPath()).getCanonicalFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
        if (!file.getPath().startsWith(root.getPath())) {
            throw new FileNotFoundException("Not under " + root + ": " + uri);
        }
        // The mode argument is not consulted, so the descriptor is always read-only.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Every address gets this type, whatever file it names.
        return "application/vnd.android.package-archive";
    }

    /**
     * This provider only serves file content, so query, insert, delete and update change nothing.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
