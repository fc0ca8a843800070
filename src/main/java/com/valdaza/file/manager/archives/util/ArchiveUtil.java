/*
 * Static helpers for zip and tar archives: counting zip entries, adding files or whole directory
 * trees to an open zip or tar stream, and pulling one named entry out of a zip or tar onto disk.
 * The two add methods recurse through directories, extending the entry-name prefix one folder per
 * level, and leave opening and closing the output stream to the caller. The two extract methods
 * open, scan and close the archive themselves and compare each entry name exactly against the
 * requested one.
 */
package com.valdaza.file.manager.archives.util;

import android.util.Log;

import com.valdaza.file.manager.actions.extract.ExtractTar;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.utils.IOUtils;

public class ArchiveUtil {

    private static final String TAG = "ArchiveUtil";
    /**
     * Size of the copy buffers used by both single-entry extractions.
     */
    private static final int BUFFER = 2048;
    
    /**
     * Counts entries, skipping directories unless includeFolders is set; an IOException ends the
     * scan and returns whatever was counted, which is 0 when the zip cannot be opened.
     */
    public static int zipEntryCount(File zipFile, boolean includeFolders) {
        ZipFile zip = null;
        int count = 0;
        try {
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (includeFolders || !entry.isDirectory()) {
                    count++;
                }
            }
        } catch (IOException e) {
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                }
            }
        }
        return count;
    }
    
    /**
     * Writes inputPath as basePath plus its name, so zipping directory "a" holding "b.txt" with an
     * empty basePath yields the entry "a/b.txt"; an empty directory produces no entry at all.
     */
    public static void zipFile(String inputPath, ZipOutputStream zipStream, String basePath)
        throws IOException {

        byte[] buffer = new byte[1024];
        File inputFile = new File(inputPath);
        if (inputFile.exists()) {
            if (inputFile.isFile()) {
                FileInputStream input = new FileInputStream(inputFile.getAbsolutePath());
                try {
                    zipStream.putNextEntry(new ZipEntry(basePath + inputFile.getName()));
                    int len;
                    while ((len = input.read(buffer)) > 0) {
                        zipStream.write(buffer, 0, len);
                    }
                } catch (ZipException e) {
                    Log.d(TAG, e.getMessage());
                } finally {
                    if (zipStream != null) {
                        zipStream.closeEntry();
                    }
                    input.close();
                }
            } else {
                // Each child is handled by a recursive call with this directory's name appended to
                // the prefix.
                String fileList[] = inputFile.list();
                if (fileList != null && fileList.length > 0) {
                    for (int i = 0; i < fileList.length; i++) {
                        zipFile(inputPath + "/" + fileList[i], zipStream,
                            basePath + inputFile.getName() + "/");
                    }
                }
            }
        } else {
            Log.d(TAG, inputFile.getName() + " does NOT exist!");
        }
    }

    /**
     * Writes one entry per file or directory, with directory entries placed before their children;
     * GNU long-name mode lets entry names longer than the classic tar name field be stored.
     */
    public static void addFileToTar(TarArchiveOutputStream tarfile, String filepath, String base)
        throws IOException {

        File file = new File(filepath);
        String entryName = base + file.getName();

        TarArchiveEntry entry = new TarArchiveEntry(file, entryName);
        tarfile.setLongFileMode(TarArchiveOutputStream.LONGFILE_GNU);
        tarfile.putArchiveEntry(entry);

        if (file.isFile()) {
            FileInputStream input = new FileInputStream(file);
            try {
                IOUtils.copy(input, tarfile);
            } finally {
                input.close();
            }
            // The entry is closed after its data, and for a directory before recursing, because
            // the tar stream accepts only one open entry at a time.
            tarfile.closeArchiveEntry();
        } else {
            tarfile.closeArchiveEntry();
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    addFileToTar(tarfile, f.getAbsolutePath(), entryName + "/");
                }
            }
        }
    }

    /**
     * Extracts every entry whose name equals file exactly; an entry such as "docs/a.txt" is
     * written as location/a.txt, and a later matching entry overwrites an earlier one.
     */
    public static void unzipSingleFile(String filename, String location, String file)
        throws ZipException, IOException {

        ZipFile zipfile = new ZipFile(new File(filename));
        try {
            new File(location).mkdir();
            Enumeration<?> zipEntries = zipfile.entries();

            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) zipEntries.nextElement();
                String entryName = entry.getName();
                if (!entryName.equals(file)) {
                    continue;
                }

                File entryFile = new File(location, entryName);
                // the entry is extracted directly into the location, without its folders
                File destFile = new File(location, entryFile.getName());
                // The parent is location itself, so mkdirs here creates the whole path where the
                // mkdir above only creates its last level.
                File destinationParent = destFile.getParentFile();

                destinationParent.mkdirs();
                if (!entry.isDirectory()) {
                    BufferedInputStream is = new BufferedInputStream(zipfile.getInputStream(entry));
                    BufferedOutputStream dest = null;
                    try {
                        int currentByte;
                        byte data[] = new byte[BUFFER];

                        FileOutputStream fos = new FileOutputStream(destFile);
                        dest = new BufferedOutputStream(fos, BUFFER);

                        while ((currentByte = is.read(data, 0, BUFFER)) != -1) {
                            dest.write(data, 0, currentByte);
                        }
                        dest.flush();
                    } finally {
                        if (dest != null) {
                            dest.close();
                        }
                        is.close();
                    }
                }
            }
        } finally {
            zipfile.close();
        }
    }

    /**
     * Returns true when at least one matching entry was written and false when none matched or any
     * exception was thrown; the scan continues past a match to the end of the archive.
     */
    public static boolean untarSingleFile(
        File tarFile, File destFolder, String file, ExtractTar.CompressionType type) {

        BufferedOutputStream out = null;
        TarArchiveInputStream tarIn = null;
        try {
            tarIn = ExtractTar.openTar(tarFile, type);

            if (!destFolder.exists()) {
                destFolder.mkdirs();
            }

            boolean extracted = false;
            TarArchiveEntry entry = null;
            while ((entry = tarIn.getNextTarEntry()) != null) {
                File dest = new File(destFolder, entry.getName());
                if (entry.getName().equals(file)) {
                    // An entry whose resolved path leaves destFolder is skipped: with destination
                    // /sdcard/out, the entry "../x" resolves to /sdcard/x, which lacks the
                    // "/sdcard/out/" prefix.
                    String destPath = destFolder.getCanonicalPath();
                    String prefix = destPath.endsWith(File.separator) ? destPath
                        : destPath + File.separator;
                    if (!dest.getCanonicalPath().startsWith(prefix)) {
                        continue;
                    }
                    dest.getParentFile().mkdirs();
                    byte data[] = new byte[BUFFER];
                    FileOutputStream fos = new FileOutputStream(dest);
                    out = new BufferedOutputStream(fos, BUFFER);
                    int count;
                    // The tar stream's read stops at -1 at the end of the current entry, so only
                    // that entry's bytes are copied.
                    while ((count = tarIn.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                    out.flush();
                    out.close();
                    extracted = true;
                }
            }
            return extracted;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                tarIn.close();
            } catch (Exception e) {
            }
        }
        return false;
    }
}
