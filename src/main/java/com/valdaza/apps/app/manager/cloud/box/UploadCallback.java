package com.valdaza.apps.app.manager.cloud.box;

import java.io.File;
import java.util.List;

/**
 * Callbacks for one BoxUploader run. onPrepared fires before the first file, and onFileStarted
 * fires before each file.
 */
public interface UploadCallback {
	
	public void onStarted();
	
	public void onFileStarted(File f);
	
	public void onProgress(File f, long bytesTransferred);
	
	/** @param filesToUpload Files that are set to be uploaded. */
	public void onPrepared(List<File> filesToUpload);
	
	/** This will only be called if there was a problem uploading. */
    public void onError(String msg);
    
    /** Called when upload has finished and the local files were cleaned up. */
    public void onFinished();
    
    public void onCancelled();
}
