package com.valdaza.apps.util.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.sun.net.httpserver.HttpServer;
import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.download.activities.CancelDownloadActivity;
import com.valdaza.liberty.toolbox.R;
import com.valdaza.standin.WebStandIn;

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
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowStatFs.registerStats(app.getFilesDir(), 1000, 1000, 1000);
        return app;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shadowOf(notifications()).getAllNotifications()) texts.add(text(n));
        return texts;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void serviceDownloadsAndNotifiesWhenFinished() throws Exception {
        Application app = app();
        File out = new File(app.getFilesDir(), "hosts.local");
        Intent start = new Intent(app, DownloadService.class)
                .putExtra(DownloadService.EXTRA_DOWNLOAD_INFO,
                        new DownloadInfo("https://downloads.example/hosts/hosts.local", out.getPath()));
        WebStandIn.start();
        DownloadService service;
        try {
            service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
            await(() -> shownTexts().contains(app.getString(R.string.download_finished))
                    && Downloader.getDownloaders().isEmpty());
        } finally {
            WebStandIn.stop();
        }
        // Its receiver heard the download end: with no download left, the service stops a second later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(service).isStoppedBySelf());
        // The ongoing notification gives way to the finished one.
        assertEquals(List.of(app.getString(R.string.download_finished)), shownTexts());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/downloads.example/hosts/hosts.local").toPath()),
                Files.readAllBytes(out.toPath()));
    }

    @Test
    public void theFinishedNotificationOpensTheFileThroughAContentUri() throws Exception {
        Application app = app();
        // A viewer for text files is installed.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.View");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("text/plain");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/notes.txt", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        try {
            Downloader downloader = new Downloader("http://127.0.0.1:" + server.getAddress().getPort() + "/notes.txt",
                    new File(app.getFilesDir(), "notes.txt").getPath()).showStatusbarNotifications(app);
            downloader.download();
            int finished = downloader.getOngoingNotificationId() + 2;
            await(() -> shadowOf(notifications()).getNotification(finished) != null && Downloader.getDownloaders().isEmpty());
            Intent tap = shadowOf(shadowOf(notifications()).getNotification(finished).contentIntent).getSavedIntent();
            assertEquals("content", tap.getData().getScheme());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ongoingNotificationOpensTheCancelPromptWhichStopsTheDownload() throws Exception {
        Application app = app();
        // A server that sends the first bytes and holds the rest until the test lets it go.
        CountDownLatch release = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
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
        try {
            Downloader downloader = new Downloader("http://127.0.0.1:" + server.getAddress().getPort() + "/big.zip",
                    new File(app.getFilesDir(), "big.zip").getPath()).showStatusbarNotifications(app);
            downloader.download();
            await(() -> Downloader.getDownloaderById(downloader.getOngoingNotificationId()) != null
                    && downloader.isDownloading());

            Notification ongoing = shadowOf(notifications()).getNotification(downloader.getOngoingNotificationId());
            Intent tap = shadowOf(ongoing.contentIntent).getSavedIntent();
            assertEquals(CancelDownloadActivity.class.getName(), tap.getComponent().getClassName());
            CancelDownloadActivity prompt = Robolectric.buildActivity(CancelDownloadActivity.class, tap).setup().get();
            EasyDialog dialog = (EasyDialog) ShadowDialog.getLatestDialog();
            dialog.getPositiveButton().performClick();
            release.countDown();
            assertTrue(prompt.isFinishing());

            // The cancelled notification takes the ongoing one's id + 1.
            await(() -> shadowOf(notifications()).getNotification(downloader.getOngoingNotificationId() + 1) != null
                    && Downloader.getDownloaders().isEmpty());
            assertEquals(app.getString(R.string.cancelled_download),
                    text(shadowOf(notifications()).getNotification(downloader.getOngoingNotificationId() + 1)));
            assertNull(shadowOf(notifications()).getNotification(downloader.getOngoingNotificationId()));
        } finally {
            release.countDown();
            server.stop(0);
        }
    }
}
