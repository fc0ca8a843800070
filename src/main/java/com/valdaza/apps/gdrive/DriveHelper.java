/*
 * Talks to Drive through a class loaded at runtime from a dex archive shipped in the app's assets,
 * calling its methods by reflection on one lazily created instance. The constructor copies the
 * archive into the private files dir when the recorded version differs or the file is missing, and
 * getDriveUtilClass loads the class once and caches it. init reads the saved account name and
 * marks the helper logged in when a drive service object can be obtained, or starts the login flow
 * from an Activity. The static operations that reach the dex share one pattern: find parameter
 * types by method name, invoke with the drive service, convert the result to a String, Boolean,
 * DriveFile or map, and return null, false or an empty list on any exception.
 */
package com.valdaza.apps.gdrive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import com.valdaza.apps.util.file.FileUtil;
import com.valdaza.apps.util.main.Util;
import com.jrummyapps.appmanager.cloud.R;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This is a wrapper class to communicate with drive dex
 */
public class DriveHelper {
	
	private static final String TAG = DriveHelper.class.getName();
	
	/**
	 * Name of the asset that is copied into, and later loaded from, the app's files dir.
	 */
	private static final String GDRIVE_DEX = "GoogleDrive.apk";
	
	/**
	 * Fully qualified name of the class loaded from that archive; every reflective call in this
	 * class targets it.
	 */
	private static final String DRIVE_UTIL_CLASS = "com.valdaza.apps.cloud.google.drive.DriveUtil";
	
	/**
	 * Public and not final, so other code can change this value at runtime.
	 */
	public static String BASE_DIR = "ValdaZa Apps";
	public static final String MIME_TYPE_FOLDER = "application/vnd.google-apps.folder";
	
	public static final int REQUEST_ACCOUNT_PICKER = 1;
    public static final int REQUEST_AUTHORIZATION = 2;
    
    /**
     * PREF_ACCOUNT_NAME is read by init and cleared by logOut; its presence is what init treats as
     * a saved login.
     */
    public static final String PREF_BASE_DIR = "gdrive_backup_location";
    public static final String PREF_ACCOUNT_NAME = "gdrive_account_name";
	
	/**
	 * volatile lets the double-checked creation in getInstance publish a fully constructed helper
	 * to other threads.
	 */
	private volatile static DriveHelper instance;
	
	/**
	 * mDriveUtilClass and mDriveUtil stay null until the first successful load and are then reused
	 * for the life of the helper.
	 */
	private Class mDriveUtilClass;
	private Object mDriveUtil;
	private File mDex;
	private Context mContext;
	private String mAccountName;
	
	/**
	 * Set at the start of init whether or not login succeeds, so it means init ran, not that the
	 * user is logged in.
	 */
	private boolean mInitialized;
    private boolean mIsLoggedIn;

	private SharedPreferences mSharedPrefs;

    public DriveHelper(Context context) {
    	mContext = context;
    	mDex = new File(mContext.getFilesDir(), GDRIVE_DEX);
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(mContext);

        // Falls back to "1.0" when no version has been stored yet.
        String previousVersion = mSharedPrefs.getString("drive_ver", "1.0");
        String currentVersion = context.getString(R.string.drive_ver);
        
        // Copy the dex file from assets when the version changed or it is missing
        if (!previousVersion.equals(currentVersion) || !mDex.exists()) {
            // The version is recorded only when the copy succeeds, so a failed copy is retried the
            // next time a helper is constructed.
            if (Util.transferAsset(mContext, GDRIVE_DEX)) {
                SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
                prefsEditor.putString("drive_ver", currentVersion);
                prefsEditor.commit();
            }
        }
    }
    
    /**
     * The application context of the first caller is kept for the life of the singleton. Because init(false) is
     * used, this path never prompts for login.
     */
    public static DriveHelper getInstance(Context context) {
    	if(instance == null) {
    		synchronized(DriveHelper.class) {
    			if(instance == null) {
    				instance = new DriveHelper(context.getApplicationContext()).init(false);	
    			}
    		}
    	}
    	return instance;
    }
    
    public DriveHelper init() {
    	return init(true);
    }
    
    public DriveHelper init(boolean promptLogIn) {
    	mInitialized = true;
    	// With no saved account, login is started only when the context is an Activity and
    	// prompting was asked for.
    	if((mAccountName = mSharedPrefs.getString(PREF_ACCOUNT_NAME, null)) != null) {
    		Object drive = getDrive();
	    	// getDrive returns null on any reflective failure, in which case mIsLoggedIn is left
	    	// unchanged.
	    	if(drive != null) {
	    		mIsLoggedIn = true;
	    	}
    	} else {
    		if(mContext instanceof Activity && promptLogIn) {
    			logIn();	
    		}
    	}
    	return this;
    }
    
    public Class getDriveUtilClass() throws ClassNotFoundException {
    	if(mDriveUtilClass == null) {
    		// The app's class loader is the parent, so with normal parent-first delegation app and
    		// platform classes resolve before those in the dex; the optimized output goes to the
    		// files dir.
    		ClassLoader localClassLoader = mContext.getClassLoader();
        	DexClassLoader moduleCodeCL = new DexClassLoader(
        			mDex.getAbsolutePath(), 
        			mContext.getFilesDir().getAbsolutePath(), 
        			null, 
        			localClassLoader);
    		// A ClassNotFoundException reaches the caller and leaves the field null, so the next
    		// call tries the load again.
    		mDriveUtilClass = moduleCodeCL.loadClass(DRIVE_UTIL_CLASS);
    	}
    	return mDriveUtilClass;
    }
    
    public Object getDriveUtil() throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    	if(mDriveUtil == null) {
    		Class driveUtilClass = getDriveUtilClass();
    		if(driveUtilClass != null) {
    			// newInstance needs an accessible no-arg constructor; instantiation errors reach
    			// the caller.
    			mDriveUtil = driveUtilClass.newInstance();
    		}
    	}
    	return mDriveUtil;
    }
    
    public Object getDrive() {
    	try {
        	// The service object is fetched through getDriveService on every call and is not
        	// cached here, so each operation obtains it afresh.
        	Method getDriveMethod = getDriveUtilClass().getMethod("getDriveService", Context.class);
			return getDriveMethod.invoke(getDriveUtil(), mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    public void logIn() {
    	try {
    		// The looked-up signature takes an Activity, so when mContext is not one, invoke
    		// throws IllegalArgumentException, which is caught and printed.
    		Method logInMethod = getDriveUtilClass().getMethod("logIn", Activity.class);
        	logInMethod.invoke(getDriveUtil(), mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public void logOut() {
    	SharedPreferences.Editor prefsEdit = mSharedPrefs.edit();
        // Writing null for a key removes it, so the next init sees no account name.
        prefsEdit.putString(PREF_ACCOUNT_NAME, null);
        prefsEdit.commit();
        
        // The cached dex class, its instance and mAccountName are left as they are.
        mIsLoggedIn = false;
    }
    
    public boolean isInitialized() {
    	return mInitialized;
    }
    
    public boolean isLoggedIn() {
    	return mIsLoggedIn;
    }

    /**
     * Passes onActivityResult on to the drive dex.
     * @param requestCode
     * @param resultCode
     * @param data
     * @return the Boolean result of the drive dex, or false if there is none
     */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			Method onActivityResulttMethod = getDriveUtilClass().getMethod(
					"onActivityResult", Activity.class, int.class, int.class, Intent.class);
			// mContext is passed as the Activity argument, so the same Activity requirement as
			// logIn applies.
			Object result = onActivityResulttMethod.invoke(getDriveUtil(), mContext, requestCode, resultCode, data);
			// A null or non-Boolean result falls through to false.
			if(result != null && result instanceof Boolean) {
				return (Boolean) result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**
     * Returns the context currently in use.
     * @return context
     */
    public Context getContext() {
    	return mContext;
    }
    
    public static String createValdaZaAppsFolder(final DriveHelper drive) throws IOException {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		// The first public method with this name, in getMethods order, supplies the parameter
    		// types; if none matches, params stays null, getMethod looks for a no-arg version, and
    		// the resulting exception is caught.
    		for(Method method : methods) {
    			if(method.getName().equals("createAppFolder")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
        	
    		Method createMethod = drive.getDriveUtilClass().getMethod("createAppFolder", params);
        	// Arguments are passed by position: the context, then the drive service.
        	Object result = createMethod.invoke(drive.getDriveUtil(), drive.getContext(), drive.getDrive());
    		if(result != null && result instanceof String) {
    			return (String) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    /**
     * Removes at most one leading and one trailing separator: "/backup/apps/" becomes
     * "backup/apps", "//x" becomes "/x", and "/" becomes "".
     */
    public static String fixPathForDrive(String path) {
    	// First check for preceding /
    	if (path.startsWith(File.separator)) {
    		path = path.substring(1);
    	}
    	// Finally check for trailing /
    	if (path.endsWith(File.separator)) {
    		path = path.substring(0, path.length() - 1);
    	}
    	
    	return path;
    }

    /**
     * dir is passed as the parent folder id for insertFile.
     */
    public DriveFile uploadFile(final String dir, final File file) {
    	return insertFile(this, dir, file);
    }
    
    public static String getFileId(final DriveHelper drive, final String folderId, final String filename) throws IOException {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("getFileId")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method getMethod = drive.getDriveUtilClass().getMethod("getFileId", params);
        	// Argument order is the drive service, the folder id, then the file name.
        	Object result = getMethod.invoke(drive.getDriveUtil(), drive.getDrive(), folderId, filename);
    		if(result != null && result instanceof String) {
    			return (String) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    public static String createFolder(final DriveHelper drive, final String folderId, final String folderName) throws IOException {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("createFolder")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method createMethod = drive.getDriveUtilClass().getMethod("createFolder", params);
        	// Returns the String the dex gives back for the new folder, or null when the call
        	// fails or returns another type.
        	Object result = createMethod.invoke(drive.getDriveUtil(), drive.getDrive(), folderId, folderName);
    		if(result != null && result instanceof String) {
    			return (String) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
	    
    public static DriveFile insertFile(final DriveHelper drive, final String folderId, final File file) {
    	// Get the mime type from the filename extension
    	String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(FileUtil.getExtension(file.getAbsolutePath()));
    	// The file's name becomes the title, there is no description, and the absolute path is
    	// sent as the filename argument.
    	return insertFile(drive, file.getName(), null, folderId, mimeType, file.getAbsolutePath());
    }
	    
    public static DriveFile insertFile(
    		final DriveHelper drive, 
    		final String title, 
    		final String description,
    		final String parentId, 
    		final String mimeType, 
    		final String filename) {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("insertFile")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method insertMethod = drive.getDriveUtilClass().getMethod("insertFile", params);
        	// Six arguments are passed by position after the dex instance, so their order must
        	// match the dex method's signature.
        	Object result = insertMethod.invoke(drive.getDriveUtil(), drive.getDrive(), title, description, parentId, mimeType, filename);
    		// A HashMap result is wrapped in a DriveFile; any other result gives null.
    		if(result != null && result instanceof HashMap) {
    			HashMap<String, Object> map = (HashMap<String, Object>) result;
    			return new DriveFile(map);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
    
    public static DriveFile updateFile(final DriveHelper drive, final String fileId, final String newTitle,
			final String newDescription, final String newMimeType, final String newFilename, boolean newRevision) {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("updateFile")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method updateMethod = drive.getDriveUtilClass().getMethod("updateFile", params);
    		// newRevision is boxed to Boolean for the reflective call.
    		Object result = updateMethod.invoke(drive.getDriveUtil(), drive.getDrive(), fileId, newTitle, newDescription, newMimeType, newFilename, newRevision);
    		if(result != null && result instanceof HashMap) {
    			HashMap<String, Object> map = (HashMap<String, Object>) result;
    			return new DriveFile(map);
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
	}
    
    public static boolean downloadFile(final DriveHelper drive, final String fileId, final File file) throws IOException {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("downloadFile")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method downloadMethod = drive.getDriveUtilClass().getMethod("downloadFile", params);
    		// The local File is handed straight to the dex, which reports success as a Boolean.
    		Object result = downloadMethod.invoke(drive.getDriveUtil(), drive.getDrive(), fileId, file);
    		if(result != null && result instanceof Boolean) {
    			return (Boolean) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    public static boolean deleteFile(final DriveHelper drive, final String fileId) {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("deleteFile")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method deleteMethod = drive.getDriveUtilClass().getMethod("deleteFile", params);
        	// A null or non-Boolean result is treated as a failed delete and gives false.
        	Object result = deleteMethod.invoke(drive.getDriveUtil(), drive.getDrive(), fileId);
    		if(result != null && result instanceof Boolean) {
    			return (Boolean) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    public static List<DriveFile> getFiles(final DriveHelper drive, String folderId) {
    	// Created before the try, so callers get an empty list rather than null when the call
    	// fails.
    	List<DriveFile> driveFiles = new ArrayList<DriveFile>();
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("getFiles")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method getFilesMethod = drive.getDriveUtilClass().getMethod("getFiles", params);
        	Object result = getFilesMethod.invoke(drive.getDriveUtil(), drive.getDrive(), folderId);
        	if(result != null && result instanceof List) {
        		// Each element is cast to a map; a non-map element throws ClassCastException,
        		// which is caught below, leaving the entries added so far in the returned list.
        		List<HashMap<String, Object>> files = (List<HashMap<String, Object>>) result;
        		for(HashMap<String, Object> file : files) {
        			driveFiles.add(new DriveFile(file));
        		}
        	}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return driveFiles;
    }
    
    public static HashMap<String, Object> getAccountInfo(final DriveHelper drive) {
    	try {
    		Method[] methods = drive.getDriveUtilClass().getMethods();
    		Class[] params = null;
    		for(Method method : methods) {
    			if(method.getName().equals("getAccountInfo")) {
    				params = method.getParameterTypes();
    				break;
    			}
    		}
    		Method getAccountInfoMethod = drive.getDriveUtilClass().getMethod("getAccountInfo", params);
    		// Passes the context and then the drive service, and returns null unless the dex gives
    		// back a HashMap.
    		Object result = getAccountInfoMethod.invoke(drive.getDriveUtil(), drive.getContext(), drive.getDrive());
    		if(result != null && result instanceof HashMap) {
    			return (HashMap<String, Object>) result;
    		}
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	return null;
    }
}
