/*
 * Fetches folder listings and search results as JSON over HTTP and turns them into GooFile lists.
 * listFiles lists one folder, keeping only folders that lead to a developer's indexed dirs and
 * files that match the device codename. listFilesRecursive walks subfolders depth first, and
 * listDevelopers supplies the developer folders shown at the "/devs/" root. Both listing methods
 * share a static cache of each developer's dir index, keyed by developer and codename. JSON parse
 * errors are swallowed, so callers get whatever was collected before the error, possibly an empty
 * list.
 */
package com.gallenor.browse;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.gallenor.model.GooFile;
import com.valdaza.apps.rom.installer.recovery2.DeviceCodenames;
import com.valdaza.apps.util.download.HttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooBrowser
{
	private static final String TAG = GooBrowser.class.getSimpleName();
	
	/**
	 * Keys have the form "dev:codename". Whatever listDirs returns is stored, including an empty
	 * list, and this class never removes entries, so each pair is fetched at most once per
	 * process.
	 */
	private static HashMap<String, List<String>> devDirCache = new HashMap<String, List<String>>();
	
	/**
	 * The query is URI-encoded into the search endpoint, and each array element is parsed by the
	 * JSON constructor of GooFile. On a parse error, the items added so far are returned.
	 */
	public static List<GooFile> searchRoms(String query) {
		List<GooFile> gooFiles = new ArrayList<GooFile>();
		String baseUrl = "http://api.goo.im/search/%s";
		String url = String.format(baseUrl, Uri.encode(query));
		String html = HttpUtils.fetchUrlText(url);
		try {
			JSONArray jsa = new JSONArray(html);
			for (int i = 0, len = jsa.length(); i < len; i++) {
				JSONObject jso = jsa.getJSONObject(i);
				gooFiles.add(new GooFile(jso));
			}
		} catch (JSONException e) {}
		
		return gooFiles;
	}
	
	/**
	 * Returns the strings of the JSON array, each a folder path that listFiles compares against
	 * folder paths and listFilesRecursive lists one by one. Developer and codename are inserted
	 * into the query as given.
	 */
	public static List<String> listDirs(String dev, String codename) {
		List<String> dirs = new ArrayList<String>();
		String baseApi = "http://devindex.example/api/?get_dirs&developer=%s&codename=%s";
		String api = String.format(baseApi, dev, codename);
		String json = HttpUtils.fetchUrlText(api);
		try {
			JSONArray jso = new JSONArray(json);
			for (int i = 0, len = jso.length(); i < len; i++) {
				dirs.add(jso.getString(i));
			}
		} catch (JSONException e) {}
		
		return dirs;
	}
	
	public static List<GooFile> listFiles(boolean getHiddenFiles, String folder, String codename) {
		// A null folder means the developer root. The next two lines add a leading and a trailing
		// separator, so "devs/foo" becomes "/devs/foo/", the form every path comparison below
		// relies on.
		folder = (folder == null) ? "/devs/" : folder;
		folder = folder.startsWith(File.separator) ? folder : File.separator + folder;
		folder = folder.endsWith(File.separator) ? folder : folder + File.separator;
		
		// At the developer root with a codename, the developers for that device are returned
		// instead of the raw folder listing.
		if (codename != null && folder.equals("/devs/")) {
			return listDevelopers(codename);
		}
		
		List<String> devDirs = new ArrayList<String>();
		if (codename != null) {
			// The developer is the first segment after "/devs/", so "/devs/foo/roms/" gives "foo".
			// A folder outside "/devs/" leaves the leading "/" in place, which yields an empty
			// developer name.
			String dev = folder.replaceFirst("/devs/", "");
			dev = dev.substring(0, dev.indexOf(File.separator));
			List<String> dirs = devDirCache.get(dev + ":" + codename);
			if (dirs == null) {
				dirs = listDirs(dev, codename);
				devDirCache.put(dev + ":" + codename, dirs);
			}
			devDirs.addAll(dirs);
		}
		
		String baseUrl = "https://api.goo.im/files%s";
		String url = String.format(baseUrl, folder);
		List<GooFile> list = new ArrayList<GooFile>();
		String html = null;
		// Only this fetch is guarded, and a failure here yields an empty list.
		try {
			html = HttpUtils.fetchUrlText(url);
		} catch (Exception e) {
			return list;
		}
		try {
			if(html != null) {
				JSONObject jso = new JSONObject(html);
				JSONArray jsfolders = jso.optJSONArray("folders");
				JSONArray jsfiles = jso.optJSONArray("files");
	
	
				if(jsfolders != null)
					for(int i = 0, len = jsfolders.length(); i < len; i++) {
						boolean add = false;
						String name = jsfolders.getString(i);
						String path = folder + name + File.separator;
						// With a codename, only folders leading to the developer's matching dirs are shown
						if (codename == null || devDirs.isEmpty()) {
							add = true;
						} else {
							for (String dir : devDirs) {
								// The slash lets an indexed dir match its own folder:
								// "/devs/foo/bar" becomes "/devs/foo/bar/", which starts with the
								// path built for folder bar.
								dir += "/";
								if (dir.startsWith(path)) {
									add = true;
									break;
								}
							}
						}
						if (add) {
							// The hidden check runs only after a folder has passed the index
							// filter.
							if (name.startsWith(".") && !getHiddenFiles) {
								continue;
							}
							list.add(new GooFile(folder, name));
						}
					}
				if (jsfiles != null)
					for (int i = 0, size = jsfiles.length(); i < size; i++) {
						JSONObject jsfile = jsfiles.getJSONObject(i);
						GooFile gooFile = new GooFile(jsfile);
						// A file is kept when its board equals the codename, ignoring case.
						// Otherwise DeviceCodenames is asked for the board's aliases, and the file
						// is kept if the codename is one of them (case-sensitive).
						if (codename == null || gooFile.board.equalsIgnoreCase(codename)) {
							if (getHiddenFiles || !gooFile.isHidden()) {
								list.add(gooFile);
							}
						} else {
							String[] names = DeviceCodenames.getCodenames(gooFile.board);
							if (names != null) {
								List<String> codenames = Arrays.asList(names);
								if (codenames.contains(codename)) {
									list.add(gooFile);
								}
							}
						}
					}
				// Skipped when a JSON error is thrown, so a partial list comes back unsorted.
				GooFile.sortFolderFirst(list);
			}
		} catch (JSONException e) {
			Log.e(TAG, "Failed listing " + folder, e);
		}

		return list;
	}
	
	/**
	 * The folder must not be null, unlike in listFiles. Results come unsorted and in depth-first
	 * order.
	 */
	public static List<GooFile> listFilesRecursive(boolean getHiddenFiles, boolean getFolders, String folder, String codename) {
		List<GooFile> list = new ArrayList<GooFile>();
		
		folder = folder.startsWith(File.separator) ? folder : File.separator + folder;
		folder = folder.endsWith(File.separator) ? folder : folder + File.separator;
		
		// Below "/devs/" with a codename, only the developer's indexed dirs are listed. Each one
		// is listed without recursion, and hidden entries are excluded.
		if (!TextUtils.isEmpty(codename) && folder.startsWith("/devs/") && !folder.equals("/devs/")) {
			// The developer name is taken and the dir index cached the same way as in listFiles.
			// Each dir goes through listDevFiles, so hidden entries are left out there, whatever
			// getHiddenFiles says.
			String dev = folder.replaceFirst("/devs/", "");
			dev = dev.substring(0, dev.indexOf(File.separator));
			List<String> dirs = devDirCache.get(dev + ":" + codename);
			if (dirs == null) {
				dirs = listDirs(dev, codename);
				devDirCache.put(dev + ":" + codename, dirs);
			}
			for (String path : dirs) {
				list.addAll(listDevFiles(path, codename));
			}
			return list;
		}
		
		String baseUrl = "https://api.goo.im/files%s";
		String url = String.format(baseUrl, folder);
		// Unlike listFiles, this fetch is not wrapped in a try block.
		String html = HttpUtils.fetchUrlText(url);
		try {
			if (html != null) {
				JSONObject jso = new JSONObject(html);
				JSONArray jsfolders = jso.optJSONArray("folders");
				JSONArray jsfiles = jso.optJSONArray("files");
	
	
				if (jsfolders != null)
					for(int i = 0, len = jsfolders.length(); i < len; i++) {
						String name = jsfolders.getString(i);
						// A hidden folder is neither listed nor descended into.
						if (name.startsWith(".") && !getHiddenFiles) {
							continue;
						}
						// With a codename, folder entries are never added, but each subfolder is
						// still searched. Each folder's whole subtree lands in the list before the
						// files of the current folder.
						if (getFolders && codename == null)
							list.add(new GooFile(folder, name));
						list.addAll(listFilesRecursive(getHiddenFiles, getFolders, folder + name + File.separator, codename));
						
					}
				if(jsfiles != null)
					for(int i = 0, len = jsfiles.length(); i < len; i++)
					{
						JSONObject jsfile = jsfiles.getJSONObject(i);
						GooFile file = new GooFile(jsfile);
						// Only an exact board match (ignoring case) is kept here; there is no
						// alias lookup as in listFiles.
						if (codename == null || file.board.equalsIgnoreCase(codename)) {
							if (getHiddenFiles || !file.isHidden()) {
								list.add(file);
							}
						}
					}
			}
		} catch (JSONException e) {}
		
		return list;
	}
	
	public static List<GooFile> listDevelopers(String codename) {
		// A null codename becomes an empty query value.
		codename = codename == null ? "" : codename;
		List<GooFile> devs = new ArrayList<GooFile>();
		String baseApi = "http://devindex.example/api/?get_developers&codename=%s";
		String api = String.format(baseApi, codename);
		String json = HttpUtils.fetchUrlText(api);
		try {
			JSONArray jso = new JSONArray(json);
			for (int i = 0, len = jso.length(); i < len; i++) {
				String name = jso.getString(i);
				// Each developer becomes a folder entry whose path is "/devs/" plus the name plus
				// a separator, which listFiles can then open.
				GooFile file = new GooFile("/devs/", name);
				devs.add(file);
			}
		} catch (JSONException e) {}
		
		// Sorted by name, ignoring case.
		Collections.sort(devs, GooFile.NAME_COMPARATOR);
		
		return devs;
	}
	
	/**
	 * Hidden entries are always excluded; listFilesRecursive calls this for each indexed dir.
	 */
	public static List<GooFile> listDevFiles(String folder, String codename) {
		return listFiles(false, folder, codename);
	}
	
	public static List<GooFile> listFolder(String folder)
	{
		return listFiles(false, folder, null);
	}

	/**
	 * Lists no folders and no hidden entries.
	 */
	public static List<GooFile> listRecursive(String folder, String codename)
	{
		return listFilesRecursive(false, false, folder, codename);
	}
}
