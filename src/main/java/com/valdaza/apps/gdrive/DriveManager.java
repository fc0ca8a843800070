/*
 * Drives Google Drive through a helper class that is loaded at run time from an APK copied out of
 * the app's assets into its files directory. The constructor refreshes that copy when the stored
 * version differs from the resource version or the file is missing. Each static operation finds a
 * method on the loaded class by name, invokes it on one cached helper instance together with the
 * service object from getDriveService, and maps the result into a DriveFile, String, Boolean or
 * list. Any exception is printed and turned into null, false or an empty list. init reads the
 * saved account and sets the logged-in state.
 */
package com.valdaza.apps.gdrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.valdaza.apps.ResourceIds;
import com.valdaza.apps.util.assets.AssetCopier;
import com.valdaza.apps.util.file.FileUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DriveManager {

  private static final String TAG = DriveManager.class.getName();
  /**
   * volatile makes the double-checked locking in getInstance safe, so other threads see the
   * instance only once it is fully built.
   */
  private static volatile DriveManager instance;

  public static String APP_NAME = "Sample Studio";

  /**
   * Filled lazily by loadDriveClass and getDriveInstance, then reused for the life of this object.
   */
  private Class driveClass;
  private Object driveInstance;

  private String accountName;
  /**
   * Only init sets this, and only when an account is saved and a service object is returned;
   * logOut clears it.
   */
  private boolean loggedIn;

  private Context context;
  private SharedPreferences prefs;
  private boolean initialized;

  private File driveApkFile;

  public DriveManager(Context context) {
    // Fails before any preference or file is touched on API levels below 8.
    if (Build.VERSION.SDK_INT < 8) {
      throw new RuntimeException("Google Drive API is only supported on Android 2.2+");
    }

    this.context = context;
    driveApkFile = new File(context.getFilesDir(), "GoogleDrive.apk");

    prefs = PreferenceManager.getDefaultSharedPreferences(context);

    // Copy the drive apk to the file system
    String existingApkVer = prefs.getString("drive_ver", "1.0");
    String newApkVer = context.getString(ResourceIds.drive_ver);

    // && binds tighter than ||, so the copy is skipped only when the versions match and the file
    // exists. On a first run with no APK file, the copy runs; if it fails, the method returns
    // without saving the version, so the next construction tries again.
    if (existingApkVer.equals(newApkVer) && driveApkFile.exists() ||
        !AssetCopier.copyToFilesDir(context, "GoogleDrive.apk")) return;

    // The version is saved only after a successful copy, which keeps the stored value in step with
    // the file on disk.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("drive_ver", newApkVer);
    editor.commit();
  }

  public static DriveFile uploadFile(DriveManager drive, String folderId, File localFile) {
    // The MIME type comes from the file extension and may be null when it is unknown; the title is
    // the bare file name and the description is null.
    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
        FileUtils.getExtension(localFile.getAbsolutePath()));
    return insertFile(drive, localFile.getName(), null, folderId, mimeType, localFile.getAbsolutePath());
  }

  public static DriveFile insertFile(DriveManager drive, String title, String description, String folderId, String mimeType, String localPath) {
    try {
      Class cls = drive.loadDriveClass();

      // Takes the parameter types of the first public method with this name, so the signature is
      // not written out here; if the name is overloaded, whichever overload getMethods lists first
      // is used.
      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("insertFile")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("insertFile", parameterTypes);
      // Arguments must follow the helper's insertFile order: service, title, description, folder
      // id, MIME type and local path.
      Object result = method.invoke(drive.getDriveInstance(), drive.getDriveService(), title,
          description, folderId, mimeType, localPath);
      if (result != null && result instanceof HashMap) {
        HashMap<String, Object> map = (HashMap<String, Object>) result;
        return new DriveFile(map);
      }
    } catch (Exception e) {
      // Covers reflection failures, errors thrown inside the helper and DriveFile's unboxing
      // errors alike; the caller only sees null.
      e.printStackTrace();
    }
    return null;
  }

  public static DriveFile updateFile(DriveManager drive, String fileId, String title, String description, String mimeType, String localPath, boolean newRevision) {
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("updateFile")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("updateFile", parameterTypes);
      // newRevision is autoboxed to Boolean for invoke.
      Object result = method.invoke(drive.getDriveInstance(), drive.getDriveService(), fileId, title,
          description, mimeType, localPath, newRevision);
      if (result != null && result instanceof HashMap) {
        HashMap<String, Object> map = (HashMap<String, Object>) result;
        return new DriveFile(map);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static DriveManager getInstance(Context context) {
    if (instance == null) {
      synchronized(DriveManager.class) {
        if (instance == null) {
          // Built with init(false), so the shared instance never shows a login prompt. The
          // application context of the first caller is kept for its whole life.
          instance = new DriveManager(context.getApplicationContext()).init(false);
        }
      }
    }
    return instance;
  }

  public static String createAppFolder(DriveManager drive) {
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("createAppFolder")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("createAppFolder", parameterTypes);
      // Unlike the file calls, createAppFolder and getAccountInfo also receive the context.
      Object result = method.invoke(drive.getDriveInstance(), drive.getContext(), drive.getDriveService());
      if (result != null && result instanceof String) {
        return (String) result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static boolean deleteFile(DriveManager drive, String fileId) {
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("deleteFile")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("deleteFile", parameterTypes);
      Object result = method.invoke(drive.getDriveInstance(), drive.getDriveService(), fileId);
      if (result != null && result instanceof Boolean) {
        return (Boolean) result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public static HashMap<String, Object> getAccountInfo(DriveManager drive) {
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("getAccountInfo")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("getAccountInfo", parameterTypes);
      Object result = method.invoke(drive.getDriveInstance(), drive.getContext(), drive.getDriveService());
      if (result != null && result instanceof HashMap) {
        return (HashMap<String, Object>) result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static List<DriveFile> getFiles(DriveManager drive, String folderId) {
    List<DriveFile> files = new ArrayList<DriveFile>();
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("getFiles")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("getFiles", parameterTypes);
      Object result = method.invoke(drive.getDriveInstance(), drive.getDriveService(), folderId);
      // A null or non-list result gives an empty list, never null.
      if (result == null || !(result instanceof List)) return files;
      List<HashMap<String, Object>> data = (List) result;
      for (HashMap<String, Object> map : data) {
        files.add(new DriveFile(map));
      }
      // If a DriveFile fails to build part-way through, the catch below returns the entries
      // already added.
      return files;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return files;
  }

  public static boolean downloadFile(DriveManager drive, String downloadUrl, File localFile) {
    try {
      Class cls = drive.loadDriveClass();

      Class[] parameterTypes = null;
      for (Method m : cls.getMethods()) {
        if (m.getName().equals("downloadFile")) {
          parameterTypes = m.getParameterTypes();
          break;
        }
      }

      Method method = cls.getMethod("downloadFile", parameterTypes);
      Object result = method.invoke(drive.getDriveInstance(), drive.getDriveService(), downloadUrl, localFile);
      if (result != null && result instanceof Boolean) {
        return (Boolean) result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public DriveManager connect() {
    // The same as init, except that a login prompt is allowed.
    return init(true);
  }

  public DriveManager init(boolean promptLogin) {
    initialized = true;

    // Nothing shown here writes this key; logOut clears it.
    accountName = prefs.getString("gdrive_account_name", null);

    if (accountName != null) {
      // A failed service lookup returns null, which leaves loggedIn at its previous value.
      Object driveService = getDriveService();
      if (driveService != null) {
        loggedIn = true;
      }
    } else {
      // The helper's logIn takes an Activity, so a prompt is attempted only when this object was
      // built with an Activity context.
      if (context instanceof Activity && promptLogin) logIn();
    }

    return this;
  }

  public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
    try {
      Class cls = loadDriveClass();
      // The signature is given explicitly; a non-Activity context makes invoke throw, and the
      // method then returns false.
      Method method = cls.getMethod("onActivityResult", Activity.class, int.class, int.class, Intent.class);
      Object result = method.invoke(getDriveInstance(), context, requestCode, resultCode, data);
      if (result != null && result instanceof Boolean) {
        return (Boolean) result;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  public Class loadDriveClass() throws ClassNotFoundException {
    if (driveClass == null) {
      // The files directory also serves as the output directory for optimized code, and the app's
      // class loader is the parent. The class is loaded once and cached, so the APK must already
      // be in place.
      DexClassLoader classLoader = new DexClassLoader(driveApkFile.getAbsolutePath(),
          context.getFilesDir().getAbsolutePath(), null, context.getClassLoader());
      driveClass = classLoader.loadClass("com.valdaza.apps.cloud.google.drive.DriveUtil");
    }
    return driveClass;
  }

  public Object getDriveInstance() throws ClassNotFoundException, IllegalAccessException, InstantiationException {
    if (driveInstance == null) {
      Class cls = loadDriveClass();
      // Needs a public no-argument constructor on the helper class.
      if (cls != null) driveInstance = cls.newInstance();
    }
    return driveInstance;
  }

  /**
   * Not cached: each call asks the helper for a fresh service object, and any failure gives null.
   */
  public Object getDriveService() {
    try {
      Class cls = loadDriveClass();
      Method method = cls.getMethod("getDriveService", Context.class);
      return method.invoke(getDriveInstance(), context);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public void logIn() {
    try {
      Class cls = loadDriveClass();
      Method method = cls.getMethod("logIn", Activity.class);
      method.invoke(getDriveInstance(), context);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void logOut() {
    SharedPreferences.Editor editor = prefs.edit();
    // Writing null removes the key from the preferences; the helper is not called, so only local
    // state changes.
    editor.putString("gdrive_account_name", null);
    editor.commit();
    loggedIn = false;
  }

  public boolean isLoggedIn() {
    return loggedIn;
  }

  public Context getContext() {
    return context;
  }
}
