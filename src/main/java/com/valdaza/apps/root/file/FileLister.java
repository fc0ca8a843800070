/*
 * Builds an ls -l command for one path from chained setter options, runs it through Root either
 * normally or as root, and parses each output line into a FileInfo. setPath must come before
 * buildCommand or execute, which throw a RuntimeException otherwise; listPath sets the path and
 * lists in one call. listFiltered calls listPath and then applies hidden-file and extension
 * filters and optional child counting. The public loading flag is true while a listing runs, and
 * releaseShell destroys Root's shells only while it is set.
 */
package com.valdaza.apps.root.file;

import android.text.TextUtils;

import com.valdaza.apps.root.BinaryLocator;
import com.valdaza.apps.root.Root;
import com.valdaza.apps.root.shell.Shell;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileLister {
	public enum OwnerFormat {
		Name, Numeric
	}

	private String path;
	private String binary;
	private String binaryPath;
	private int shellType;
	private OwnerFormat mode;
	private boolean recursive;
	private boolean directoryOnly;
	private boolean showHidden;
	private boolean forceSu;
	public boolean loading;

	public static final java.text.SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	public FileLister() {
		// Defaults: toolbox binary, numeric owners, hidden entries shown, and full listings rather
		// than the directory entry alone.
		this.setBinary("toolbox").setMode(OwnerFormat.Numeric)
				.setShowHidden(true).setDirectoryOnly(false);
	}

	public FileLister setShellType(int type) {
		this.shellType = type;
		return this;
	}

	public FileLister setMode(OwnerFormat newMode) {
		this.mode = newMode;
		return this;
	}

	public FileLister setBinary(String binary) {
		this.binaryPath = binary;
		this.binary = binary;

		// Only "toolbox" and "busybox" are looked up through BinaryLocator; any other value is
		// used as given. If the lookup returns null, the path becomes empty and the command starts
		// with " ls", so the shell runs whatever ls it finds.
		if (this.binary.equals("toolbox")) {
			this.binaryPath = BinaryLocator.findBinary("toolbox");
		} else if (this.binary.equals("busybox")) {
			this.binaryPath = BinaryLocator.findBinary("busybox");
		}

		if (this.binaryPath == null) {
			this.binaryPath = "";
		}

		return this;
	}

	public FileLister setUseRoot(boolean useRoot) {
		this.forceSu = useRoot;
		return this;
	}

	public FileLister setShowHidden(boolean showHidden) {
		this.showHidden = showHidden;
		return this;
	}

	public String buildCommand() {
		if (path == null) {
			throw new RuntimeException("The path cannot be null");
		}
		StringBuilder sb = new StringBuilder();
		sb.append(binaryPath + " ls -l ");
		if (directoryOnly) {
			sb.append("-d ");
		}
		if (recursive) {
			sb.append("-R ");
		}
		if (mode == OwnerFormat.Numeric) {
			sb.append("-n ");
		}
		if (showHidden) {
			// Busybox gets -A, which leaves out . and ..; other binaries get -a.
			if (binary.contains("busybox")) {
				sb.append("-A ");
			} else {
				sb.append("-a ");
			}
		}
		// Single-quote the path so the shell does not expand anything in it
		sb.append("'" + path.replace("'", "'\\''") + "'");
		// For the path /sdcard/it's, the command ends with '/sdcard/it'\''s': the quote closes, an
		// escaped quote follows, and the quote reopens.
		return sb.toString();
	}
	
	public List<FileInfo> listFiltered(String path, boolean showHidden, boolean countChildren, String... extension) {
		
		List<FileInfo> files = listPath(path);
		// listPath clears loading when it finishes, so it is set again here to cover filtering and
		// counting.
		loading = true;
		
		// A null extension array means no extension filter. The loop runs only when some filter
		// applies.
		if (!showHidden || extension != null) {
			Iterator<FileInfo> i = files.iterator();
			while (i.hasNext()) {
				FileInfo file = i.next();
				if (!showHidden && file.isHidden()) {
					i.remove();
					continue;
				}
				
				// Only regular files are filtered by extension, so directories always pass this
				// check.
				if (extension != null && file.isFile()) {
					String ext = file.getExtension();
					// An empty extension array keeps every file. Otherwise the file's extension
					// must equal one entry, and TextUtils.equals counts two nulls as equal.
					boolean keep = extension.length == 0; 
					for (String e : extension) {
						if (TextUtils.equals(e, ext)) {
							keep = true;
							break;
						}
					}
					
					if (!keep) {
						i.remove();
					}
				}
			}
		}
		
		if (countChildren) {
			for (FileInfo file : files) {
				file.getFileCount(500);
			}
		}
		
		loading = false;
		return files;
	}
	
	public FileLister setDirectoryOnly(boolean dirOnly) {
		this.directoryOnly = dirOnly;
		return this;
	}

	public Shell.CommandResult execute() {

		if (path == null) {
			throw new RuntimeException("The path cannot be null");
		}

		String command = buildCommand();
		Shell.CommandResult result;

		// Root is used when forced or when this process cannot read the path itself.
		if (forceSu || !new File(path).canRead()) {
			result = Root.executeAsRoot(command);
		} else {
			result = Root.execute(command);
		}

		return result;
	}

	public FileLister setPath(String file) {
		path = file;
		return this;
	}

	public List<FileInfo> listPath(String file) {
		return setPath(file).listEntries();
	}

	public void releaseShell() {
		// The shells are released only while a listing is in progress.
		if (loading) {
			Root.destroy();
		}
	}

	public List<FileInfo> listEntries() {
		loading = true;
		Shell.CommandResult result = execute();
		// This flag is passed as FileInfo's isShortFormat argument and is true when the binary path
		// contains "toolbox".
		boolean isShortFormat = usesToolbox();
		List<FileInfo> files = new ArrayList<FileInfo>();
		if (result.stdout != null) {
			// Splitting on runs of CR/LF means blank lines and CRLF endings produce no empty
			// entries.
			String[] lines = result.stdout.split("[\r\n]+");

			for (String line : lines) {
				try {
					FileInfo file = new FileInfo(path, line, isShortFormat, directoryOnly);
					// Skip the current and parent directory entries
					if (directoryOnly || !file.filename.matches("\\.\\.?"))
						files.add(file);
				} catch (Exception e) {
					// Skip lines that cannot be parsed
				}
			}
		}
		loading = false;
		return files;
	}

	boolean usesToolbox() {
		return this.binaryPath.contains("toolbox");
	}
}
