package com.valdaza.apps.root.file;

import android.text.TextUtils;

import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.RootUtils;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds an "ls -l" command line, runs it and turns each output line into a FileInfo.
 */
public class LS {

	public static final String TOOLBOX = "toolbox", BUSYBOX = "busybox";
	public static final SimpleDateFormat TOOLBOX_LS_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	public static enum IdType {
		Name, Numeric;
	}
	private String toolbox;
	private String tool;
	private boolean asRoot;
	private boolean showHidden;
	private boolean listSingle;
	private boolean listRecursive;
	private IdType idType;
	private String path;
	private int timeout;
	
	/**
	 * Set to true if list is actively running
	 */
	public boolean running;
	
	public LS() {
		// Defaults to toolbox with numeric ids, includes hidden entries, and lists directory
		// contents rather than the entry itself.
		with(TOOLBOX).setIdType(IdType.Numeric).listHiddenFiles(true).listSingle(false);
	}

	public LS asRoot(boolean asRoot) {
		this.asRoot = asRoot;
		return this;
	}

	/**
	 * tool keeps the requested name for option choices. toolbox holds the resolved binary path, or
	 * the argument as given for other tools. A null lookup leaves it empty, so the command starts
	 * with plain "ls".
	 */
	public LS with(String tool) {
		this.toolbox = tool;
		this.tool = tool;
		if (tool.equals(TOOLBOX))
			toolbox = RootUtils.findUtilityInPath(TOOLBOX);
		else if (tool.equals(BUSYBOX))
			toolbox = RootUtils.findUtilityInPath(BUSYBOX);
		if (toolbox == null)
			toolbox = "";
		return this;
	}
	
	public LS setIdType(IdType idType) {
		this.idType = idType;
		return this;
	}

	public LS listHiddenFiles(boolean showHidden) {
		this.showHidden = showHidden;
		return this;
	}

	public LS listSingle(boolean listSingle) {
		this.listSingle = listSingle;
		return this;
	}

	public LS listRecursive(boolean listRecursive) {
		this.listRecursive = listRecursive;
		return this;
	}

	public LS path(String path) {
		this.path = path;
		return this;
	}
	
	/**
	 * Set the timeout for the ls command
	 * @param timeout The timeout to wait
	 * @return This LS instance
	 */
	public LS setTimeout(int timeout) {
		this.timeout = timeout;
		return this;
	}
	
	/**
	 * Get the command string according to all properties set on this instance
	 * @return toolbox ls -l [-d] [-R] [-n] [-A | -a] path
	 * @throws RuntimeException if path is null
	 */
	public String getCommand() {
		if (path == null)
			throw new RuntimeException("The path cannot be null");
		StringBuilder sb = new StringBuilder();
		sb.append(toolbox + " ls -l ");
		if (listSingle)
			sb.append("-d ");
		if (listRecursive)
			sb.append("-R ");
		if (idType == IdType.Numeric)
			sb.append("-n ");
		if (showHidden) {
			// Busybox -A omits "." and ".."; toolbox uses -a.
			if (tool.contains(BUSYBOX))
				sb.append("-A ");
			else
				sb.append("-a ");
		}
		// Escape characters the shell still interprets inside double quotes
		sb.append("\"" + path.replaceAll("([\"\\\\$`])", "\\\\$1") + "\"");
		return sb.toString();
	}
	
	public Shell.CommandResult execute() {
		if (path == null)
			throw new RuntimeException("The path cannot be null");
		
		final String command = getCommand();
		// Uses root when asked to or when the app cannot read the path.
		if (asRoot || !(new File(path).canRead()))
			return Root.executeAsRoot(timeout, new String[]{command});
		return Root.execute(timeout, new String[]{command});
	}
	
	/**
	 * Destroys the root shell only while a listing is in progress.
	 */
	public void halt() {
		if (running)
			Root.destroy();
	}
	
	/**
	 * List the files and folders of a path into a List
	 * @param path The path to list
	 * @return List of FileInfo objects
	 */
	public List<FileInfo> list(String path) {
		return path(path).list();
	}

	/**
	 * Get the listed files and folders of this instance
	 * @return List of FileInfo objects
	 */
	public List<FileInfo> list() {
		// running stays true while the command runs. Lines that fail to parse are dropped
		// silently, and so are "." and "..", which "ls -a" lists but which are not entries.
		running = true;
		final Shell.CommandResult result = execute();
		final boolean isShortFormat = isShortFormat();
		final List<FileInfo> files = new ArrayList<>();
		if (result.stdout != null) {
			final String[] tokens = result.stdout.split("[\r\n]+");
			for (String line : tokens)
				try {
					FileInfo file = new FileInfo(path, line, isShortFormat, listSingle);
					if (!file.filename.matches("\\.\\.?"))
						files.add(file);
				} catch (Exception e) {}
		}
		running = false;
		return files;
	}
	
	/**
	 * Get the folders and files found in a given path
	 * @param path The path to list
	 * @param showHidden Whether or not to include hidden folders and files
	 * @param countFiles Whether or not to store the file count for all folders listed
	 * @param fileExtension A list of whitelisted file extensions. Files with extensions not in this 
	 * list will be excluded. An empty list keeps all files.
	 * @return List of FileInfo objects
	 */
	public List<FileInfo> list(String path, boolean showHidden, boolean countFiles, String... fileExtension) {
		List<FileInfo> files = list(path);
		running = true;
		// A null fileExtension skips extension filtering, and an empty one keeps every file.
		// Directories are never filtered by extension.
		if (!showHidden || fileExtension != null)
			for (Iterator<FileInfo> fileIterator = files.iterator(); fileIterator.hasNext();) {
				FileInfo file = fileIterator.next();
				if (!showHidden && file.isHidden())
					fileIterator.remove();
				else if (fileExtension != null && file.isFile()) {
					String extension = file.getExtension();
					boolean shouldKeep = fileExtension.length == 0;
					for (String extensionAllowed : fileExtension) {
						if (TextUtils.equals(extensionAllowed, extension)) {
							shouldKeep = true;
							break;
						}
					}
					if (!shouldKeep)
						fileIterator.remove();
				}
			}
		if (countFiles)
			for (FileInfo file : files) {
				// Each directory gets its own 500 timeout.
				file.getFileCount(500);
			}
		running = false;
		return files;
	}
	
	/**
	 * Returns whether or not this LS.with(String) is using toolbox.
	 * @return true for toolbox, false for busybox
	 */
	boolean isShortFormat() {
		// Short format depends on the resolved path containing "toolbox". An empty path gives
		// false, so busybox columns are assumed.
		return toolbox.contains(TOOLBOX);
	}
}
