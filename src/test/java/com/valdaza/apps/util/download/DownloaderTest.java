package com.valdaza.apps.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.activities.ManageDownloadsActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

    private static final byte[] BODY = "127.0.0.1 ads.example\n".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;
    private String base;
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/hosts.txt", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        // Sends half of the body and holds the rest until the test lets it go.
        server.createContext("/big.zip", exchange -> {
            exchange.sendResponseHeaders(200, 2 * 8192);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(new byte[8192]);
                body.flush();
                release.await(10, TimeUnit.SECONDS);
                body.write(new byte[8192]);
            } catch (Exception ignored) {
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        release.countDown();
        server.stop(0);
    }

    /** Records what the listener is told; updates count down {@code updated}. */
    private static class Recorder implements Downloader.DownloadListener {
        final List<String> errored = new ArrayList<>();
        final AtomicInteger cancelled = new AtomicInteger();
        final CountDownLatch updated = new CountDownLatch(1);

        @Override public void onStart(DownloadInfo download, int downloadNumber, List<DownloadInfo> downloadList) {}
        @Override public void onUpdate(DownloadInfo download, int progress) { updated.countDown(); }
        @Override public void onFinished(DownloadInfo download, boolean isLastDownload) {}
        @Override public void onErrored(DownloadInfo download, int errorCode) { errored.add(download.url); }
        @Override public void onDownloadCancelled(DownloadInfo download) { cancelled.incrementAndGet(); }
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
    public void aFinishedDownloadIsListedByManageDownloadsAndOpensThroughAContentUri() throws Exception {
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
        // Open hands the viewer a content URI that it may read.
        list.performItemClick(null, items.indexOf(done), 0);
        ((EasyDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aMissingUrlLeavesNoFile() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing.txt");
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(base + "/missing.txt", out.getPath()).setMaxRetries(0), finished);
        assertFalse(out.exists());
    }

    @Test
    public void aFailedFileIsReportedAsItselfAndTheNextOneStillDownloads() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "second.txt");
        Recorder recorder = new Recorder();
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(new String[] { base + "/missing.txt", base + "/hosts.txt" },
                new String[] { new File(out.getParent(), "first.txt").getPath(), out.getPath() })
                .setMaxRetries(0).setDownloadListener(recorder), finished);
        assertEquals(List.of(base + "/missing.txt"), recorder.errored);
        assertArrayEquals(BODY, Files.readAllBytes(out.toPath()));
    }

    @Test
    public void aCancelWhileReadingIsReportedOnce() throws Exception {
        Recorder recorder = new Recorder();
        Downloader downloader = new Downloader(base + "/big.zip",
                new File(RuntimeEnvironment.getApplication().getFilesDir(), "big.zip").getPath())
                .setDownloadListener(recorder);
        AtomicBoolean finished = new AtomicBoolean();
        new Thread(() -> {
            try {
                recorder.updated.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            downloader.stopDownload();
            release.countDown();
        }).start();
        download(downloader, finished);
        assertTrue(finished.get());
        assertEquals(1, recorder.cancelled.get());
    }

    @Test
    public void aServerThatIgnoresTheRangeReplacesTheLeftoverPart() throws Exception {
        File out = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hosts.txt");
        Files.write(new File(out.getPath() + Downloader.DOWNLOAD_EXTENSION).toPath(), "127.0.0.1 old".getBytes(StandardCharsets.UTF_8));
        AtomicBoolean finished = new AtomicBoolean();
        download(new Downloader(base + "/hosts.txt", out.getPath()), finished);
        assertArrayEquals(BODY, Files.readAllBytes(out.toPath()));
    }
}
