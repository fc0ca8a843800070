package com.valdaza.file.manager;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.lite.RootBrowserLite;
import com.valdaza.file.manager.texteditor.TextEditor;
import com.valdaza.file.manager.viewer.GifViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.valdaza.file.manager.Browse.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OpenFileTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Tapping a file offers the apps that view it; "set as default" makes the next tap open it directly. */
    @Test
    public void opensWithChosenAppAndRemembersIt() throws Exception {
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "com.example.viewer";
        viewer.activityInfo.name = "com.example.viewer.View";
        viewer.activityInfo.applicationInfo = new ApplicationInfo();
        File home = dir(app.getFilesDir(), "open", "report.pdf");
        RootBrowserLite browser = open(home);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                androidx.core.content.FileProvider.getUriForFile(app, app.getPackageName() + ".provider", new File(home, "report.pdf")),
                "application/pdf");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, viewer);

        tap(pane(0), "report.pdf");
        EasyDialog chooser = dialog();
        assertEquals(1, chooser.getListView().getAdapter().getCount());
        chooser.getCheckBox().setChecked(true);
        chooser.getListView().performItemClick(null, 0, 0);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.example.viewer.View", started.getComponent().getClassName());
        assertEquals("content", started.getData().getScheme());

        tap(pane(0), "report.pdf");
        started = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.example.viewer.View", started.getComponent().getClassName());
    }

    /** An APK offers install (the package installer's intent) and viewing its contents. */
    @Test
    public void apkOffersInstallAndBrowse() throws Exception {
        File home = dir(app.getFilesDir(), "apks");
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(new File(home, "app.apk")))) {
            zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
            zip.write(1);
        }
        RootBrowserLite browser = open(home);
        tap(pane(0), "app.apk");
        dialog().getPositiveButton().performClick();
        Intent install = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(new File(home, "app.apk").getPath(), install.getData().getPath());

        tap(pane(0), "app.apk");
        dialog().getNeutralButton().performClick();
        waitFor(() -> names(pane(0)).contains("classes.dex"));
    }

    /** A script runs with sh (here as root, in the stand-in device) and its output is shown. */
    @Test
    public void runsScriptAndShowsOutput() throws Exception {
        File home = dir(app.getFilesDir(), "scripts");
        Files.writeString(new File(home, "hello.sh").toPath(), "echo hello from $(id -u)\n");
        open(home);
        tap(pane(0), "hello.sh");
        EasyDialog ask = dialog();
        ask.getCheckBox().setChecked(true);
        ask.getNeutralButton().performClick();
        waitFor(() -> dialog().getMessageText().getText().toString().contains("stdout"));
        String output = dialog().getMessageText().getText().toString();
        assertTrue(output, output.contains("exit value: 0"));
        assertTrue(output, output.contains("hello from 0"));
    }

    /** "Open as" text lists the app's own text editor (its manifest filter), which shows the file. */
    @Test
    public void opensAsTextInTheTextEditor() throws Exception {
        File home = dir(app.getFilesDir(), "openas", "notes.data");
        RootBrowserLite browser = open(home);
        tap(pane(0), "notes.data");
        dialog().getPositiveButton().performClick(); // Open as
        dialog().getListView().performItemClick(null, 0, 0); // text
        EasyDialog chooser = dialog();
        int row = -1;
        for (int i = 0; i < chooser.getListItems().size(); i++) {
            if (((Object[]) chooser.getListItem(i).data)[2].equals(TextEditor.class.getName())) row = i;
        }
        chooser.getListView().performItemClick(null, row, row);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(TextEditor.class.getName(), started.getComponent().getClassName());
        assertEquals("content", started.getData().getScheme());
        TextEditor editor = org.robolectric.Robolectric.buildActivity(TextEditor.class, started).setup().get();
        android.widget.EditText text = editor.findViewById(com.jrummyapps.rootbrowser.R.id.text_field);
        waitFor(() -> text.getText().toString().equals("notes.data"));
    }

    /** Tapping a GIF offers the app's GIF viewer (its manifest filter takes the browser's content URI), which shows the file. */
    @Test
    public void opensGifInTheGifViewer() throws Exception {
        File home = dir(app.getFilesDir(), "gifs", "anim.gif");
        RootBrowserLite browser = open(home);
        tap(pane(0), "anim.gif");
        EasyDialog chooser = dialog();
        for (int i = 0; i < chooser.getListItems().size(); i++) {
            if (((Object[]) chooser.getListItem(i).data)[2].equals(GifViewer.class.getName())) chooser.getListView().performItemClick(null, i, i);
        }
        Intent started = shadowOf(browser).getNextStartedActivity();
        GifViewer viewer = org.robolectric.Robolectric.buildActivity(GifViewer.class, started).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file://" + new File(home, "anim.gif").getPath(), shadowOf((android.webkit.WebView) root.getChildAt(0)).getLastLoadedUrl());
    }

    /** An APK whose package is installed from that very file offers uninstall (the package's delete intent). */
    @Test
    public void installedApkOffersUninstall() throws Exception {
        File home = dir(app.getFilesDir(), "installed");
        File apk = new File(home, "self.apk");
        Files.copy(new File("target/resources.ap_").toPath(), apk.toPath());
        android.content.pm.PackageInfo parsed = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = parsed.packageName;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = parsed.packageName;
        installed.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(installed);
        RootBrowserLite browser = open(home);
        tap(pane(0), "self.apk");
        dialog().getPositiveButton().performClick();
        Intent delete = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:" + parsed.packageName, delete.getDataString());
    }
}
