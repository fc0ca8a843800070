/*
 * Stand-in for the Dropbox Android SDK v1 (com.dropbox.client2), a cloud sign-in and storage service
 * this machine can't reach. Storage is a local folder (CloudFolder): files put here are kept under
 * it, so upload, list, download and delete really happen. Only the members the app calls.
 */
package com.dropbox.client2;

import com.dropbox.client2.exception.DropboxException;
import com.dropbox.client2.session.Session;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DropboxAPI<S extends Session> {

    public enum ThumbSize { ICON_64x64 }

    public enum ThumbFormat { PNG }

    public static class Account {
        public String displayName = "Stand-in user";
        public long quota = 2L * 1024 * 1024 * 1024;
        public long quotaNormal;
    }

    public static class Entry {
        public boolean isDir;
        public List<Entry> contents;
        public String path;
        public String modified;
        public long bytes;

        public String fileName() {
            return new File(path).getName();
        }
    }

    public static class DropboxFileInfo {
    }

    public class UploadRequest {
        private final String path;
        private final InputStream in;
        private final long length;
        private final ProgressListener listener;
        private volatile boolean aborted;

        UploadRequest(String path, InputStream in, long length, ProgressListener listener) {
            this.path = path;
            this.in = in;
            this.length = length;
            this.listener = listener;
        }

        public void abort() {
            aborted = true;
        }

        public Entry upload() throws DropboxException {
            File file = file(path);
            file.getParentFile().mkdirs();
            try {
                copy(in, new FileOutputStream(file), length, listener);
                if (aborted) {
                    file.delete();
                    throw new DropboxException("Upload aborted");
                }
                return entry(file);
            } catch (IOException e) {
                throw new DropboxException(e);
            }
        }

        private void copy(InputStream in, OutputStream out, long total, ProgressListener listener) throws IOException {
            try {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; !aborted && (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    if (listener != null) listener.onProgress(done, total);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }

    private final S session;

    public DropboxAPI(S session) {
        this.session = session;
    }

    public S getSession() {
        return session;
    }

    public Account accountInfo() throws DropboxException {
        checkLinked();
        return new Account();
    }

    public UploadRequest putFileOverwriteRequest(String path, InputStream in, long length, ProgressListener listener)
            throws DropboxException {
        checkLinked();
        return new UploadRequest(path, in, length, listener);
    }

    public Entry metadata(String path, int fileLimit, String hash, boolean list, String rev) throws DropboxException {
        checkLinked();
        File file = file(path);
        if (!file.exists()) throw new DropboxException("Not found: " + path);
        Entry entry = entry(file);
        if (entry.isDir && list) {
            entry.contents = new ArrayList<Entry>();
            File[] files = file.listFiles();
            for (int i = 0; files != null && i < files.length && i < fileLimit; i++) {
                entry.contents.add(entry(files[i]));
            }
        }
        return entry;
    }

    public DropboxFileInfo getFile(String path, String rev, OutputStream os, ProgressListener listener)
            throws DropboxException {
        checkLinked();
        File file = file(path);
        try {
            UploadRequest request = new UploadRequest(path, new FileInputStream(file), file.length(), listener);
            request.copy(request.in, os, file.length(), listener);
        } catch (IOException e) {
            throw new DropboxException(e);
        }
        return new DropboxFileInfo();
    }

    public DropboxFileInfo getThumbnail(String path, OutputStream os, ThumbSize size, ThumbFormat format,
                                        ProgressListener listener) throws DropboxException {
        return getFile(path, null, os, listener);
    }

    public void delete(String path) throws DropboxException {
        checkLinked();
        File file = file(path);
        if (!file.delete()) throw new DropboxException("Not found: " + path);
    }

    private void checkLinked() throws DropboxException {
        if (!session.isLinked()) throw new DropboxException("Not linked");
    }

    private Entry entry(File file) {
        Entry entry = new Entry();
        entry.isDir = file.isDirectory();
        entry.path = "/" + CloudFolder.relative(file, root());
        entry.bytes = file.length();
        entry.modified = RESTUtility.formatDate(new java.util.Date(file.lastModified()));
        return entry;
    }

    private static File root() {
        return CloudFolder.get("dropbox");
    }

    private static File file(String path) {
        return new File(root(), path.startsWith("/") ? path.substring(1) : path);
    }
}
