package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.jrummyapps.rootbrowser.R;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.actions.FileAction;
import com.valdaza.file.manager.filelist.FileList;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.texteditor.TextEditor;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.CRC32;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArchivesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Archives the row in the format (0 zip, 1 tar) and, for tar, compression (0 none, 1 gzip, 2 bzip2). */
    private void archive(FileList pane, String name, int format, int compression) {
        longPress(pane, name, FileAction.Archive);
        EasyDialog dialog = dialog();
        ((Spinner) dialog.findViewById(R.id.archive_type_spinner)).setSelection(format);
        waitFor(() -> true);
        if (format == 1) ((Spinner) dialog.findViewById(R.id.archive_compr_spinner)).setSelection(compression);
        dialog.getPositiveButton().performClick();
    }

    /** Creates a zip and a tar.gz from the long-press menu, browses inside the zip and extracts both. */
    @Test
    public void createsBrowsesAndExtractsArchives() throws Exception {
        File home = dir(app.getFilesDir(), "arch", "doc.txt");
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);

        archive(pane, "doc.txt", 0, 0);
        waitFor(() -> names(pane).contains("doc.zip"));
        archive(pane, "doc.txt", 1, 1);
        waitFor(() -> names(pane).contains("doc.tar.gz"));

        tap(pane, "doc.zip");
        waitFor(() -> !names(pane).contains("doc.zip") && names(pane).contains("doc.txt"));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("doc.zip"));

        longPress(pane, "doc.zip", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        waitFor(() -> new File(home, "doc/doc.txt").exists());

        longPress(pane, "doc.tar.gz", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File extracted = new File(home, "doc.tar/doc.txt");
        waitFor(extracted::exists);
        assertEquals("doc.txt", Files.readString(extracted.toPath()));
    }

    /**
     * A tar is listed with busybox tar -t and browsed; a tar.bz2, which the code leaves to busybox tar
     * run through su, lands beside the file.
     */
    @Test
    public void createsAndBrowsesTarAndTarBz2() throws Exception {
        File home = dir(app.getFilesDir(), "tars", "doc.txt");
        open(home);
        FileList pane = pane(0);
        archive(pane, "doc.txt", 1, 0);
        tap(pane, "doc.tar");
        waitFor(() -> !names(pane).contains("doc.tar") && names(pane).contains("doc.txt"));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("doc.tar"));

        archive(pane, "doc.txt", 1, 2);
        waitFor(() -> names(pane).contains("doc.tar.bz2"));
        try (TarArchiveInputStream tar = new TarArchiveInputStream(new BZip2CompressorInputStream(
                new FileInputStream(new File(home, "doc.tar.bz2"))))) {
            assertEquals("doc.txt", tar.getNextTarEntry().getName());
        }
    }

    /** A gzip-compressed tar named .tgz is read as gzip: an entry extracted from inside it, then the whole archive. */
    @Test
    public void extractsTgz() throws Exception {
        File home = dir(app.getFilesDir(), "tgz");
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GzipCompressorOutputStream(
                new FileOutputStream(new File(home, "doc.tgz"))))) {
            TarArchiveEntry entry = new TarArchiveEntry("doc.txt");
            entry.setSize(3);
            tar.putArchiveEntry(entry);
            tar.write("doc".getBytes(StandardCharsets.UTF_8));
            tar.closeArchiveEntry();
        }
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);
        File entry = new File(Constants.EXTRACTED_DIR, "doc.txt");
        entry.delete(); // the device's sdcard outlives a run
        tap(pane, "doc.tgz");
        waitFor(() -> names(pane).contains("doc.txt"));
        tap(pane, "doc.txt");
        dialog().getListView().performItemClick(null, 1, 1); // Extract the entry
        waitFor(entry::exists);
        assertEquals("doc", Files.readString(entry.toPath()));
        waitFor(() -> app.getString(R.string.dt_extracted_to).equals(dialog().getTitleText().getText().toString()));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("doc.tgz"));

        longPress(pane, "doc.tgz", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File extracted = new File(home, "doc/doc.txt");
        waitFor(extracted::exists);
        assertEquals("doc", Files.readString(extracted.toPath()));
        waitForToast(app.getString(R.string.tst_success_extract, "doc.tgz"));
    }

    /** A folder whose busybox tar listing is longer than the pipe holds is still archived and reported. */
    @Test
    public void tarsLargeFolderWithBusybox() throws Exception {
        File home = dir(app.getFilesDir(), "bigtar");
        File many = dir(home, "many");
        for (int i = 0; i < 1000; i++) new File(many, "x".repeat(100) + i).createNewFile();
        open(home);
        FileList pane = pane(0);
        archive(pane, "many", 1, 2);
        waitFor(() -> names(pane).contains("many.tar.bz2"));
    }

    /** A file in a folder of a tar, browsed to, is extracted on its own under its folder. */
    @Test
    public void extractsSingleFileFromTarFolder() throws Exception {
        File home = dir(app.getFilesDir(), "onetar");
        dir(home, "d", "x.txt");
        File extracted = new File(Constants.EXTRACTED_DIR, "d/x.txt");
        extracted.delete();
        extracted.getParentFile().delete(); // left by an earlier run
        open(home);
        FileList pane = pane(0);
        archive(pane, "d", 1, 0);
        tap(pane, "d.tar");
        tap(pane, "d");
        tap(pane, "x.txt");
        dialog().getListView().performItemClick(null, 1, 1);
        waitFor(extracted::exists);
        assertEquals("x.txt", Files.readString(extracted.toPath()));
        waitFor(() -> app.getString(R.string.dt_extracted_to).equals(dialog().getTitleText().getText().toString()));
    }

    /** Open on a file in a folder of a tar opens that very file in the text editor. */
    @Test
    public void opensSingleFileFromTarFolder() throws Exception {
        File home = dir(app.getFilesDir(), "opentar");
        dir(home, "d", "y.txt");
        new File(Constants.TEMP_STORAGE, "d/y.txt").delete(); // left by an earlier run
        new File(Constants.TEMP_STORAGE, "y.txt").delete();
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);
        archive(pane, "d", 1, 0);
        tap(pane, "d.tar");
        tap(pane, "d");
        tap(pane, "y.txt");
        dialog().getListView().performItemClick(null, 0, 0); // Open
        waitFor(() -> !dialog().getListItems().isEmpty() && dialog().getListItem(0).data instanceof Object[]); // the app chooser
        EasyDialog chooser = dialog();
        for (int i = 0; i < chooser.getListItems().size(); i++) {
            if (((Object[]) chooser.getListItem(i).data)[2].equals(TextEditor.class.getName())) chooser.getListView().performItemClick(null, i, i);
        }
        Intent started = shadowOf(browser).getNextStartedActivity();
        TextEditor editor = org.robolectric.Robolectric.buildActivity(TextEditor.class, started).setup().get();
        EditText text = editor.findViewById(R.id.text_field);
        waitFor(() -> text.getText().toString().equals("y.txt"));
    }

    /** Browses into a RAR and its folder, then extracts it (junrar). */
    @Test
    public void browsesAndExtractsRar() throws Exception {
        File home = dir(app.getFilesDir(), "rars");
        Files.write(new File(home, "pack.rar").toPath(), rar("docs\\", "docs\\note.txt", "top.txt"));
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);

        tap(pane, "pack.rar");
        waitFor(() -> names(pane).contains("docs") && names(pane).contains("top.txt"));
        tap(pane, "docs");
        waitFor(() -> names(pane).contains("note.txt") && !names(pane).contains("top.txt"));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("top.txt"));
        pane.onBackPressed();
        waitFor(() -> names(pane).contains("pack.rar"));

        longPress(pane, "pack.rar", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        File note = new File(home, "pack/docs/note.txt");
        waitFor(() -> note.exists() && new File(home, "pack/top.txt").exists());
        assertEquals("docs\\note.txt", Files.readString(note.toPath()));
    }

    /** Cancel stops a RAR extraction at the next entry; the first entry's target is a pipe, so it waits until Cancel is pressed. */
    @Test
    public void cancelStopsRarExtraction() throws Exception {
        File home = dir(app.getFilesDir(), "rarcancel");
        Files.write(new File(home, "pack.rar").toPath(), rar("first.txt", "second.txt"));
        File first = new File(dir(home, "pack"), "first.txt");
        assertEquals(0, new ProcessBuilder("mkfifo", first.getPath()).start().waitFor());
        RootBrowserLite browser = open(home);
        FileList pane = pane(0);

        longPress(pane, "pack.rar", FileAction.Extract);
        RootBrowserTest.mainButton(browser, R.id.positive_button).performClick();
        dialog().getPositiveButton().performClick(); // Cancel
        assertEquals("first.txt", Files.readString(first.toPath()));
        waitForToast(app.getString(R.string.tst_cancelled_extracting, "pack.rar"));
        assertFalse(new File(home, "pack/second.txt").exists());
    }

    /** A RAR 4 archive (no RAR maker here) that stores each entry as its own name; a name ending in a backslash is a folder. */
    static byte[] rar(String... entries) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00}); // marker
        block(out, 0x73, 0, new byte[6]); // archive header
        for (String entry : entries) {
            boolean dir = entry.endsWith("\\");
            byte[] name = entry.substring(0, entry.length() - (dir ? 1 : 0)).getBytes(StandardCharsets.UTF_8);
            byte[] data = dir ? new byte[0] : name;
            CRC32 crc = new CRC32();
            crc.update(data);
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            head.write(le(data.length, data.length)); // packed and unpacked size
            head.write(2); // made on Windows
            head.write(le((int) crc.getValue(), (44 << 25) | (1 << 21) | (2 << 16))); // 2024-01-02 in DOS time
            head.write(new byte[] {29, 0x30, (byte) name.length, 0}); // version 2.9, method store, name size
            head.write(le(dir ? 0x10 : 0x20));
            head.write(name);
            block(out, 0x74, 0x8000 | (dir ? 0xe0 : 0), head.toByteArray());
            out.write(data);
        }
        block(out, 0x7b, 0x4000, new byte[0]); // end of archive
        return out.toByteArray();
    }

    private static void block(ByteArrayOutputStream out, int type, int flags, byte[] body) {
        byte[] h = new byte[7 + body.length];
        h[2] = (byte) type;
        h[3] = (byte) flags;
        h[4] = (byte) (flags >> 8);
        h[5] = (byte) h.length;
        h[6] = (byte) (h.length >> 8);
        System.arraycopy(body, 0, h, 7, body.length);
        CRC32 crc = new CRC32();
        crc.update(h, 2, h.length - 2);
        h[0] = (byte) crc.getValue();
        h[1] = (byte) (crc.getValue() >> 8);
        out.write(h, 0, h.length);
    }

    private static byte[] le(int... values) {
        byte[] b = new byte[values.length * 4];
        for (int i = 0; i < b.length; i++) b[i] = (byte) (values[i / 4] >> (8 * (i % 4)));
        return b;
    }
}
