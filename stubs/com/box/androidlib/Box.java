/*
 * Stand-in for the Box Android Library v1 (com.box.androidlib), a cloud sign-in and storage service
 * this machine can't reach. Storage is a local folder (com.dropbox.client2.CloudFolder "box"):
 * folder id 0 is its root, other ids come from the relative path, so upload, list, download and
 * delete really happen. Answers go to the listeners on the main thread, as the library's did.
 * Only the members the app calls.
 */
package com.box.androidlib;

import android.os.Handler;
import android.os.Looper;

import com.box.androidlib.DAO.BoxFile;
import com.box.androidlib.DAO.BoxFolder;
import com.box.androidlib.DAO.User;
import com.box.androidlib.ResponseListeners.CreateFolderListener;
import com.box.androidlib.ResponseListeners.DeleteListener;
import com.box.androidlib.ResponseListeners.FileDownloadListener;
import com.box.androidlib.ResponseListeners.FileUploadListener;
import com.box.androidlib.ResponseListeners.GetAccountInfoListener;
import com.box.androidlib.ResponseListeners.GetAccountTreeListener;
import com.box.androidlib.ResponseListeners.LogoutListener;
import com.box.androidlib.Utils.Cancelable;
import com.dropbox.client2.CloudFolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Box {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Box getInstance(String apiKey) {
        return new Box();
    }

    public static File root() {
        return CloudFolder.get("box");
    }

    public static long idOf(File file) {
        String rel = root().toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
        return rel.isEmpty() ? 0 : rel.hashCode() & 0x7fffffffL;
    }

    static File find(File dir, long id) {
        if (idOf(dir) == id) return dir;
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File found = find(files[i], id);
            if (found != null) return found;
        }
        return null;
    }

    private static File byId(long id) throws FileNotFoundException {
        File file = find(root(), id);
        if (file == null) throw new FileNotFoundException("No Box item " + id);
        return file;
    }

    public void logout(String authToken, final LogoutListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onComplete("logout_ok");
            }
        });
    }

    public void getAccountInfo(String authToken, final GetAccountInfoListener listener) {
        post(new Runnable() {
            public void run() {
                listener.onComplete(new User(root()), "get_account_info_ok");
            }
        });
    }

    public void createFolder(String authToken, final long parentFolderId, final String name, boolean share,
                             final CreateFolderListener listener) {
        post(new Runnable() {
            public void run() {
                try {
                    File dir = new File(byId(parentFolderId), name);
                    boolean made = dir.mkdirs();
                    listener.onComplete(new BoxFolder(dir), made ? "create_ok" : "s_folder_exists");
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    public void getAccountTree(String authToken, final long folderId, String[] params,
                               final GetAccountTreeListener listener) {
        post(new Runnable() {
            public void run() {
                try {
                    listener.onComplete(new BoxFolder(byId(folderId)), "listing_ok");
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
    }

    public Cancelable upload(String authToken, String action, final File file, final String name,
                             final long folderId, final FileUploadListener listener) {
        final Cancelable cancelable = new Cancelable();
        post(new Runnable() {
            public void run() {
                try {
                    File dest = new File(byId(folderId), name);
                    if (!copy(new FileInputStream(file), new FileOutputStream(dest), cancelable, listener)) {
                        dest.delete();
                        listener.onComplete(null, "upload_cancelled");
                    } else {
                        listener.onComplete(new BoxFile(dest), "upload_ok");
                    }
                } catch (FileNotFoundException e) {
                    listener.onFileNotFoundException(e);
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
        return cancelable;
    }

    public Cancelable download(String authToken, final long fileId, final File destination, String versionId,
                               final FileDownloadListener listener) {
        final Cancelable cancelable = new Cancelable();
        post(new Runnable() {
            public void run() {
                try {
                    boolean done = copy(new FileInputStream(byId(fileId)), new FileOutputStream(destination),
                            cancelable, listener);
                    listener.onComplete(done ? "download_ok" : "download_cancelled");
                } catch (IOException e) {
                    listener.onIOException(e);
                }
            }
        });
        return cancelable;
    }

    public void delete(String authToken, String type, final long id, final DeleteListener listener) {
        post(new Runnable() {
            public void run() {
                File file = find(root(), id);
                listener.onComplete(file != null && file.delete() ? "s_delete_node" : "e_delete_node");
            }
        });
    }

    private static boolean copy(InputStream in, OutputStream out, Cancelable cancelable, Object listener)
            throws IOException {
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                if (cancelable.isCancelled()) return false;
                out.write(buf, 0, n);
                done += n;
                if (listener instanceof FileUploadListener) ((FileUploadListener) listener).onProgress(done);
                else ((FileDownloadListener) listener).onProgress(done);
            }
            return true;
        } finally {
            in.close();
            out.close();
        }
    }

    private static void post(Runnable r) {
        HANDLER.post(r);
    }
}
