/*
 * Shows a properties dialog for one file. An instance built from a File has no FileInfo yet, so
 * showDialog first calls loadFileInfo, which fetches it on a worker thread behind a progress
 * dialog and then calls showDialog again through the handler. showDialog fills the layout's labels
 * from the FileInfo and hides the size and checksum rows for directories and the link row for
 * non-links. It also starts a second thread that runs md5sum and posts the hash back to the
 * checksum label on the main looper.
 */
package com.valdaza.file.manager.actions;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.root.shell.Shell;
import com.valdaza.file.manager.filelist.FileInfo;
import com.valdaza.file.manager.filelist.FileLister;
import com.valdaza.file.manager.util.MimeType;
import com.jrummyapps.rootbrowser.R;

import java.io.File;

public class FileProperties {

	/**
	 * Created when the class is initialized, so it posts to the looper of whichever thread first
	 * loads this class.
	 */
	private static Handler mHandler = new Handler();
	private Context mContext;
	private EasyDialog mDialog;
	private File mFile;
	private FileInfo mFileInfo;
	private TextView nameLabel;
	private TextView pathLabel;
	private TextView permissionLabel;
	private TextView sizeLabel;
	private TextView lastModifiedLabel;
	private TextView ownerLabel;
	private TextView groupLabel;
	private TextView mimeLabel;
	private TextView md5Label;
	private TextView symlinkLabel;
	private TextView titleText;
	private ImageView titleIcon;
	private Button positiveButton;
	private Button negativeButton;
	private Button neutralButton;
	
	public FileProperties(Context context, File file) {
		mContext = context;
		mFile = file;
	}

	public FileProperties(Context context, FileInfo fileInfo) {
		mContext = context;
		mFileInfo = fileInfo;
	}

	/**
	 * Wraps arg in single quotes for the shell and turns each embedded quote into '\'' (close,
	 * escaped quote, reopen), so it's becomes 'it'\''s'.
	 */
	private static String quoteArgument(String arg) {
		return "'" + arg.replace("'", "'\\''") + "'";
	}

	private void loadFileInfo() {
		final EasyDialog pbarDialog = new EasyDialog.Builder(mContext)
		.setTitle(R.string.loading)
		.setIndeterminateProgress(R.string.please_wait)
		.setMessage(R.string.please_wait)
		.setCanceledOnTouchOutside(false)
		.setCancelable(false)
		.show();
		new Thread() {
			public void run() {
				Looper.prepare();
				FileLister fl = new FileLister(mContext);
				// If getFileInfo returns null, the posted runnable only dismisses the progress
				// dialog and nothing else is shown.
				mFileInfo = fl.getFileInfo(mFile.getPath());
				try {
					Thread.sleep(200);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
				mHandler.post(new Runnable() {
					public void run() {
						pbarDialog.dismiss();
						if (mFileInfo != null)
							showDialog();
					}
				});
			}
		}.start();
	}

	public void showDialog() {
		// A File-only instance first lands here with no FileInfo; loadFileInfo fills mFileInfo and
		// calls back, so the second call takes the rest of this path.
		if (mFileInfo == null) {
			loadFileInfo();
			return;
		}
		
		View v = View.inflate(mContext, R.layout.fb_file_properties, null);
		nameLabel = (TextView) v.findViewById(R.id.lblName);
		pathLabel = (TextView) v.findViewById(R.id.lblLocation);
		permissionLabel = (TextView) v.findViewById(R.id.lblPermissions);
		sizeLabel = (TextView) v.findViewById(R.id.lblSize);
		lastModifiedLabel = (TextView) v.findViewById(R.id.lblTimestamp);
		ownerLabel = (TextView) v.findViewById(R.id.lblOwner);
		groupLabel = (TextView) v.findViewById(R.id.lblGroup);
		mimeLabel = (TextView) v.findViewById(R.id.lblMime);
		md5Label = (TextView) v.findViewById(R.id.lblMD5);
		symlinkLabel = (TextView) v.findViewById(R.id.lblSymlink);

		String mime = MimeType.getMimeType(mFileInfo.getFilename());
		// Copied into finals so the anonymous thread can capture them.
		final FileInfo fileInfo = mFileInfo;
		final TextView md5Text = md5Label;
		new Thread() {
			public void run() {
				// Unreadable files need a root shell to compute the checksum
				final String md5 = (fileInfo.getFile().canRead() ? new Shell.BourneShell() : new Shell.RootShell())
						.run("md5sum " + quoteArgument(fileInfo.getPath())).stdout;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						// md5sum prints the hash, whitespace, then the path, so splitting on
						// whitespace and taking index 0 keeps only the hash; null stdout shows
						// N/A.
						md5Text.setText(md5 == null ? "N/A" : md5.split("\\s+")[0]);
					}
				});
			}
		}.start();
		
		nameLabel.setText(mFileInfo.getFilename());
		pathLabel.setText(mFileInfo.getPath());
		permissionLabel.setText(mFileInfo.getPermissions());
		sizeLabel.setText(mFileInfo.getSizeStr());
		lastModifiedLabel.setText(mFileInfo.getDate());
		ownerLabel.setText(mFileInfo.getUid());
		groupLabel.setText(mFileInfo.getGid());
		mimeLabel.setText(mime == null ? "unknown" : mime);
		// The checksum is filled in once md5sum finishes on the worker thread.
		md5Label.setText(R.string.please_wait);
		symlinkLabel.setText(mFileInfo.getSymlink());
		
		// The md5 thread has already started for directories too; only its row is hidden here.
		if (mFileInfo.isDirectory()) {
			v.findViewById(R.id.captionSize).setVisibility(View.GONE);
			sizeLabel.setVisibility(View.GONE);
			v.findViewById(R.id.captionMD5).setVisibility(View.GONE);
			md5Label.setVisibility(View.GONE);
		}
		if (!mFileInfo.isSymlink()) {
			v.findViewById(R.id.captionSymlink).setVisibility(View.GONE);
			symlinkLabel.setVisibility(View.GONE);
		}
		
		mDialog = new EasyDialog.Builder(mContext)
		.setView(v)
		.setIcon(R.drawable.fb_properties)
		.setTitle(mFileInfo.getFilename())
		.setPositiveButton(R.string.db_close,
				new DialogInterface.OnClickListener() {
	       public void onClick(DialogInterface dialog, int which) {
	    	   dialog.dismiss();
	       }
		})
		.show();
	}
}
