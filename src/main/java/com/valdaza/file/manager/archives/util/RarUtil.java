package com.valdaza.file.manager.archives.util;

import android.util.Log;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Helpers over junrar for counting and extracting RAR entries. An archive whose headers are
 * encrypted is refused as a whole.
 */
public class RarUtil {
    
    /**
     * Returns 0 when the archive cannot be opened or is encrypted.
     */
    public static int getFileCount(File rarFile, boolean includeEncrypted, boolean includeFolders) {
        Archive archive = null;
        try {
            archive = new Archive(rarFile);
        } catch (RarException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int i = 0;
        if (archive != null) {
            if (archive.isEncrypted()) {
                Log.w("RarUtils", "archive is encrypted cannot count files");
                return 0;
            }

            FileHeader fh = null;
loop:
            while (true) {
                fh = archive.nextFileHeader();
                if (fh == null) {
                    break loop;
                }
                // Encrypted entries are counted only with includeEncrypted, and folders only with
                // includeFolders.
                if (fh.isEncrypted()) {
                    if (!includeEncrypted) {
                        continue loop;
                    }
                }
                if (!includeFolders && fh.isDirectory()) {
                    continue loop;
                }
                i++;
            }
        }
        return i;
    }

    /**
     * Encrypted entries are skipped. Returns true once a matching entry is written or created. Any
     * failure returns false at once, even after an earlier match succeeded.
     */
    public static boolean unrarSingleFile(File rarFile, File destFolder, String internalPath) {
        Archive archive = null;
        try {
            archive = new Archive(rarFile);
        } catch (RarException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (archive.isEncrypted()) {
            Log.w("RarUtils", "archive is encrypted cannot extreact");
            return false;
        }

        boolean success = false;
        FileHeader fh = null;
always:
        while (true) {
            fh = archive.nextFileHeader();
            if (fh == null) {
                break always;
            }
            if (fh.isEncrypted()) {
                Log.w("RarUtils", "file is encrypted cannot extract: "
                    + fh.getFileNameString());
                continue always;
            }
            String path = fh.isUnicode() ? fh.getFileNameW() : fh.getFileNameString();
            // RAR names use "\" separators; converting them lets callers pass paths such as
            // "dir/file.txt".
            path = path.replaceAll("\\\\", "/");
            
            Log.d("RarHelper", path + " == " + internalPath + " ? " + path.equals(internalPath));
            
            if (!path.equals(internalPath)) {
                continue always;
            }
            Log.i("RarUtils", "extracting: " + fh.getFileNameString());
            try {
                if (fh.isDirectory()) {
                    createDirectory(fh, destFolder);
                    success = true;
                    continue always;
                }
                File f = createFile(fh, destFolder);
                OutputStream stream = new FileOutputStream(f);
                archive.extractFile(fh, stream);
                stream.close();
                success = true;
            } catch (IOException e) {
                Log.e("RarUtils", "error extracting the file", e);
                return false;
            } catch (RarException e) {
                Log.e("RarUtils", "error extraction the file", e);
                return false;
            } catch (OutOfMemoryError e) {
                Log.e("RarUtils",
                    "OutOfMemory while extracting " + fh.getFileNameString(), e);
                return false;
            } catch (Exception e) {
                Log.e("RarUtils", "error extraction the file", e);
                return false;
            }
        }
        return success;
    }

    /**
     * Returns false at the first failure and leaves files already written in place. The listener
     * is told about files only, never about folders.
     */
    public static boolean extractArchive(File file, File destFolder, OnExtractFileListener listener) {
        Archive archive = null;
        try {
            archive = new Archive(file);
        } catch (RarException rarException) {
            rarException.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (archive.isEncrypted()) {
            Log.w("RarUtils", "archive is encrypted cannot extreact");
            return false;
        }

        FileHeader fh = null;
always:
        while (true) {
            fh = archive.nextFileHeader();
            if (fh == null) {
                break always;
            }
            if (fh.isEncrypted()) {
                Log.w("RarUtils", "file is encrypted cannot extract: "
                    + fh.getFileNameString());
                continue always;
            }
            Log.i("RarUtils", "extracting: " + fh.getFileNameString());
            try {
                // Directory entries are created explicitly so that empty folders also appear.
                if (fh.isDirectory()) {
                    createDirectory(fh, destFolder);
                } else {
                    File f = createFile(fh, destFolder);
                    OutputStream stream = new FileOutputStream(f);
                    archive.extractFile(fh, stream);
                    stream.close();
                    if (listener != null) {
                        listener.OnExtractFile(f);
                    }
                }
            } catch (IOException e) {
                Log.e("RarUtils", "error extracting the file", e);
                return false;
            } catch (RarException e) {
                Log.e("RarUtils", "error extraction the file", e);
                return false;
            } catch (OutOfMemoryError e) {
                Log.e("RarUtils",
                    "OutOfMemory while extracting " + fh.getFileNameString(), e);
                return false;
            } catch (Exception e) {
                Log.e("RarUtils", "error extraction the file", e);
                return false;
            }
        }
        return true;
    }

    /* utilities */

    private static File createFile(FileHeader fh, File destination) {
        File f = null;
        String name = "";
        if (fh.isFileHeader() && fh.isUnicode()) {
            name = fh.getFileNameW();
        } else {
            name = fh.getFileNameString();
        }
        // A name that resolves outside destination throws here; the callers' catch of Exception
        // turns this into a false result.
        if (!isInsideDestination(destination, name)) {
            throw new IllegalArgumentException("Entry is outside of the target dir: " + name);
        }
        f = new File(destination, name);
        // An existing file is reused and truncated by the caller's FileOutputStream. If makeFile
        // throws, the plain path is returned anyway.
        if (!f.exists()) {
            try {
                f = makeFile(destination, name);
            } catch (IOException e) {
                Log.e("RarUtils", "error creating the new file: " + f.getName(), e);
            }
        }
        return f;
    }

    /**
     * Creates the parents one level at a time, then the empty file. For example, "a\b\c.txt" makes
     * "/a" and "/a/b", then creates "/a/b/c.txt" under destination. A name without "\" is returned
     * as a path only.
     */
    private static File makeFile(File destination, String name) throws IOException {
        String[] dirs = name.split("\\\\");
        if (dirs == null) {
            return null;
        }
        String path = "";
        int size = dirs.length;
        if (size == 1) {
            return new File(destination, name);
        } else if (size > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                path = path + File.separator + dirs[i];
                new File(destination, path).mkdir();
            }
            path = path + File.separator + dirs[dirs.length - 1];
            File f = new File(destination, path);
            f.createNewFile();
            return f;
        } else {
            return null;
        }
    }

    /**
     * Acts only on directory headers and uses the Unicode name when the header has one.
     */
    private static void createDirectory(FileHeader fh, File destination) {
        File f = null;
        String name = fh.isUnicode() ? fh.getFileNameW() : fh.getFileNameString();
        if (fh.isDirectory() && !isInsideDestination(destination, name)) {
            throw new IllegalArgumentException("Entry is outside of the target dir: " + name);
        }
        if (fh.isDirectory() && fh.isUnicode()) {
            f = new File(destination, fh.getFileNameW());
            if (!f.exists()) {
                makeDirectory(destination, fh.getFileNameW());
            }
        } else if (fh.isDirectory() && !fh.isUnicode()) {
            f = new File(destination, fh.getFileNameString());
            if (!f.exists()) {
                makeDirectory(destination, fh.getFileNameString());
            }
        }
    }

    /**
     * Walks the levels one at a time because mkdir creates only the last level of a path.
     */
    private static void makeDirectory(File destination, String fileName) {
        String[] dirs = fileName.split("\\\\");
        if (dirs == null) {
            return;
        }
        String path = "";
        for (String dir : dirs) {
            path = path + File.separator + dir;
            new File(destination, path).mkdir();
        }
    }

    /**
     * Backslashes become "/" before resolving, so "..\x" is caught as well. Canonical paths
     * resolve ".." and links. A target equal to the base counts as inside. The
     * separator-terminated prefix keeps "out2" from passing as inside "out". A failure to resolve
     * the paths returns false.
     */
    private static boolean isInsideDestination(File destination, String name) {
        try {
            String base = destination.getCanonicalPath();
            String target = new File(destination, name.replace('\\', '/')).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public interface OnExtractFileListener {
        public void OnExtractFile(File f);
    }
}
