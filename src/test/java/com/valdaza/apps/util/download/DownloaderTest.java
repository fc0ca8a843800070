package com.valdaza.apps.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdaza.apps.util.download.activities.ManageDownloadsActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static final byte[] BODY = "127.0.0.1 ads.example\n".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String base;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hosts.txt", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private static void download(Downloader downloader, AtomicBoolean finished) throws Exception {
        // The host's file system reports free space as a device would.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 1000, 1000, 1000);
        ShadowStatFs.registerStats(new File(RuntimeEnvironment.getApplication().getFilesDir(), "lists"), 1000, 1000, 1000);
        downloader.setDownloadFinishedListener(d -> finished.set(true)).download();
        for (int i = 0; i < 400 && !finished.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void downloadsAUrlIntoAFile() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lists/hosts.txt");
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(base + "/hosts.txt", out.getPath()), finished);
        assertTrue(finished.get());
        assertArrayEquals(BODY, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aFinishedDownloadIsListedByManageDownloads() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hosts.txt");
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(base + "/hosts.txt", out.getPath())
                .storeDownloadsInDatabase(RuntimeEnvironment.getApplication()), finished);

        ManageDownloadsActivity activity = Robolectric.buildActivity(ManageDownloadsActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(0);
        // Downloads still running elsewhere come first, under their own header.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < 200 && !items.contains("COMPLETED"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            items.clear();
            for (int j = 0; j < list.getAdapter().getCount(); j++) items.add(list.getAdapter().getItem(j));
        }
        Object done = items.get(items.indexOf("COMPLETED") + 1);
        assertEquals(out.getPath(), ((DownloadDatabase.DownloadDatabaseInfo) done).dlPath);
    }

    @Test
    public void aMissingUrlLeavesNoFile() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.txt");
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(base + "/missing.txt", out.getPath()).setMaxRetries(0), finished);
        assertFalse(out.exists());
    }
}
