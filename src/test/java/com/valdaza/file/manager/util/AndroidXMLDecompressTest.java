package com.valdaza.file.manager.util;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class AndroidXMLDecompressTest {

    /** The build's own compiled manifest (binary XML in resources.ap_) reads back as XML text. */
    @Test
    public void decodesCompiledManifest() throws Exception {
        File manifest = File.createTempFile("AndroidManifest", ".xml");
        try (ZipFile apk = new ZipFile("target/resources.ap_");
             InputStream in = apk.getInputStream(apk.getEntry("AndroidManifest.xml"));
             FileOutputStream out = new FileOutputStream(manifest)) {
            in.transferTo(out);
        }
        String xml = AndroidXMLDecompress.parseAndroidManifest(manifest.getPath());
        assertTrue(xml, xml.contains("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""));
        assertTrue(xml, xml.contains("package=\"com.valdaza.liberty.toolbox\""));
        assertTrue(xml, xml.contains("android:name=\"com.valdaza.file.manager.texteditor.TextEditor\""));
        assertTrue(xml, xml.contains("android:exported=\"true\""));
        assertEquals(xml.split("<activity", -1).length - 1, xml.split("</activity>", -1).length - 1);
    }

    /** A plain-text manifest is no binary XML: the caller falls back to reading the text. */
    @Test
    public void rejectsTextFile() throws Exception {
        File text = File.createTempFile("AndroidManifest", ".xml");
        java.nio.file.Files.writeString(text.toPath(), "<manifest package=\"a.b\" />");
        try {
            AndroidXMLDecompress.parseAndroidManifest(text.getPath());
            fail();
        } catch (java.io.IOException expected) {
        }
    }
}
