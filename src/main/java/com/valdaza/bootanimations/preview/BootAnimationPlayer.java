/*
 * Plays a boot animation archive as a preview inside one ImageView. load extracts the zip into a
 * temp directory. start then parses desc.txt into a BootDesc, sizes the view and launches a
 * background thread. That thread lists each part folder's images and posts a message to the
 * handler every 60 ms plus any pause. The handler advances the frame number kept in the view's
 * tag, moves through the parts according to their play counts and draws the next image. stopped,
 * pauseFor, playFor and currentFolder are fields read and written by both the thread and the
 * handler.
 */
package com.valdaza.bootanimations.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.valdaza.bootanimations.types.BootDesc;
import com.valdaza.file.manager.actions.extract.ExtractZip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BootAnimationPlayer {
    
    private static final String TAG = "ProcessAnimation";
    
    private ImageView mPreviewBaseImage;
    private File mTempDir, mBootAnimation;
    private BootDesc mBootDesc;
    
    private List<List<File>> mFileListings;
    
    private Context mContext;
    
    /**
     * This starts true, so nothing draws before start runs. stop and kill set it back, and the
     * thread loop exits at its next check.
     */
    private boolean stopped = true;
    /**
     * This is extra sleep in milliseconds before the next frame message. The handler zeroes it on
     * every message and sets it to the part's pause when one loop of that part ends.
     */
    private int pauseFor = 0;
    /**
     * -1 means the current part's count has not been loaded yet, and -2 means loop until stopped
     * (a count of 0 in desc.txt). A positive value is the number of loops left.
     */
    private int playFor = -1;
    /**
     * Index into both mBootDesc's image folders and mFileListings.
     */
    private int currentFolder = 0;
    
    private PreviewConfiguration mPreviewConfiguration;
    
    private Thread previewThread;
    
    private OnProcessListener mOnProcessListener;
    
    /**
     * A Handler built without a Looper binds to the Looper of the thread constructing the player.
     * Drawing happens there, while previewThread only handles timing.
     */
    private Handler previewHandler = new Handler() {
        
        @Override
        public void handleMessage(Message msg) {
            pauseFor = 0;
            
            // On the first message of a part, its count is loaded. For example, the line "p 0 0
            // part1" gives 0, which is stored as -2 so the part loops until stopped.
            if (playFor == -1) {
                playFor = mBootDesc.getImageFolders().get(currentFolder).getPlayFor();
                if (playFor == 0) playFor = -2;
            }
            
            List<File> fileListing = mFileListings.get(currentFolder);
            // A null listing means FileListing could not read the folder. The message is dropped,
            // but the thread keeps sending.
            if (fileListing == null) return;
            
            int max = fileListing.size();
            // The tag holds the 1-based number of the frame last shown, or "0" before the first.
            // With 3 files it runs 1, 2, 3 and then wraps to 1.
            int currentImage = Integer.parseInt(mPreviewBaseImage.getTag().toString());
            int nextImage;
            
            if (playFor == -2) {
                if (currentImage >= max) {
                    pauseFor = mBootDesc.getImageFolders().get(currentFolder).getPauseFor();
                    nextImage = 1;
                } else {
                    nextImage = currentImage + 1;
                }
            } else {
                // A full pass over the frames uses up one loop of the part. For example, with
                // playFor 2 and 3 frames, after frame 3 the count becomes 1 and playback restarts
                // at frame 1 after the pause. After the next frame 3 the count reaches 0.
                if (currentImage >= max) {
                    playFor--;
                    if (playFor == 0) {
                        int size = mBootDesc.getImageFolders().size();
                        // When the last part finishes, the view is hidden and stopped is set,
                        // which also ends the thread loop.
                        if (currentFolder == size - 1) {
                            stopped = true;
                            mPreviewBaseImage.setVisibility(View.GONE);
                            return;
                        }
                        // Moving to the next part resets the tag and the count, so that part
                        // starts at frame 1 with its own count reloaded. This message draws
                        // nothing, and the next one waits for the new part's pause.
                        currentFolder++;
                        playFor = -1;
                        mPreviewBaseImage.setTag("0");
                        pauseFor = mBootDesc.getImageFolders().get(currentFolder).getPauseFor();
                        return;
                    } else {
                        pauseFor = mBootDesc.getImageFolders().get(currentFolder).getPauseFor();
                        nextImage = 1;
                    }
                } else {
                    nextImage = currentImage + 1;
                }
            }
            
            // nextImage is 1-based, hence the -1 when indexing the list.
            String path = fileListing.get(nextImage - 1).getPath();
            
            mPreviewBaseImage.setTag(nextImage + "");
            // The tag advances before this check, so messages arriving after stop still move the
            // frame position without drawing.
            if (stopped) return;
            try {
                if (mPreviewConfiguration != null) {
                    // REDUCED_BITMAP decodes through bitmap(). DRAWABLE, the default, and a
                    // missing configuration both use Drawable.createFromPath.
                    if (mPreviewConfiguration.getDecodeType() == PreviewConfiguration.REDUCED_BITMAP) {
                        mPreviewBaseImage.setImageBitmap(bitmap(path));
                    } else {
                        mPreviewBaseImage.setImageDrawable(Drawable.createFromPath(path));
                    }
                } else {
                    mPreviewBaseImage.setImageDrawable(Drawable.createFromPath(path));
                }
            } catch (OutOfMemoryError e) {
                Log.i(TAG, "out of memory trying to load " + path);
            }
            super.handleMessage(msg);
        }
    };
    
    public BootAnimationPlayer(Context context, ImageView previewBaseImage, String tempDir, String bootAnimationPath) {
        mContext = context;
        
        mTempDir = new File(tempDir);
        mBootAnimation = new File(bootAnimationPath);
        
        mPreviewBaseImage = previewBaseImage;
        mPreviewBaseImage.setTag("0");
    }
    
    /**
     * Decodes at full size (inSampleSize 1) with a 12 KB temporary buffer and requests a purgeable
     * bitmap whose input can be shared.
     */
    private static Bitmap bitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        options.inPurgeable = true;
        options.inDither = false;
        options.inInputShareable = true;
        options.inTempStorage = new byte[12 * 1024]; 
        return BitmapFactory.decodeFile(path, options);
    }
    
    /**
     * Returns null when the file is missing or any exception escapes the read loop. Otherwise the
     * first non-comment line sets width, height and frame rate, and every valid part line becomes
     * one ImageFolder, in file order.
     */
    public static BootDesc parseDesc(File descTXT) {
        BootDesc desc = new BootDesc();
        List<BootDesc.ImageFolder> folders = new ArrayList<BootDesc.ImageFolder>();
        
        BufferedReader reader = null;
        
        try {
            reader = new BufferedReader(new FileReader(descTXT), 1024);
            String line;
            int index = 0;
            
            while ((line = reader.readLine()) != null) {
                
                // Lines that start with # after trimming are skipped without advancing index, so
                // the header is the first non-comment line.
                if (line.trim().startsWith("#")) continue;
                
                if (index == 0) { // read first line for config
                    String[] spl = line.split("\\s+");
                    int length = spl.length;
                    
                    // These defaults stay unless the header has exactly three fields. With three
                    // fields, any field that fails to parse keeps its default; for example "600
                    // abc 24" gives 600x720 at 24.
                    int[] datas = new int[] {480, 720, 30};
                    
                    if (length == 3) {
                        for (int i = 0; i < length; i++) {
                            try {
                                datas[i] = Integer.parseInt(spl[i]);
                            } catch(NumberFormatException e) { }
                        }
                    }
                    
                    desc.setWidth(datas[0]);
                    desc.setHeight(datas[1]);
                    desc.setFramerate(datas[2]);
                }
                
                // Any line containing "p " is read as a part line: type, count, pause and folder
                // name. For example, "p 1 0 part0" plays part0 once with no pause. Fields beyond
                // the fourth are ignored, and lines with fewer than four fields are skipped.
                if (line.contains("p ")) {
                    String[] spl = line.split("\\s+");
                    
                    if (spl.length < 4) continue;
                    
                    int playFor = 0, pauseFor = 0;
                    String folderName = spl[3];
                    
                    try {
                        playFor = Integer.parseInt(spl[1]);
                        pauseFor = Integer.parseInt(spl[2]);
                    } catch(NumberFormatException e) {
                        Log.e(TAG, "Failed parsing playFor and pauseFor on line " + index, e);
                    }
                    
                    BootDesc.ImageFolder folder = new BootDesc.ImageFolder();
                    
                    folder.setPlayFor(playFor);
                    folder.setPauseFor(pauseFor);
                    folder.setFolderName(folderName);
                    
                    folders.add(folder);
                }
                
                index++;
            }
            
        } catch(FileNotFoundException e) {
            Log.i(TAG, "Failed parsing desc.txt", e);
            return null;
        } catch(NumberFormatException e) {
            Log.i(TAG, "Failed parsing desc.txt", e);
            return null;
        } catch(IOException e) {
            Log.i(TAG, "Failed parsing desc.txt", e);
            return null;
        } catch(Exception e) {
            Log.i(TAG, "Failed parsing desc.txt", e);
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        
        desc.setImageFolders(folders);
        
        return desc;
    }
    
    public void setOnProcessListener(OnProcessListener process) {
        mOnProcessListener = process;
    }
    
    public void setPreviewConfigurations(PreviewConfiguration config) {
        mPreviewConfiguration = config;
    }
    
    /**
     * start runs from the extract listener only when extraction reports finished. Otherwise the
     * process listener, if one is set, gets OnErrorProcessing.
     */
    public void load() {
        ExtractZip zip = new ExtractZip(mContext, mBootAnimation, mTempDir);
        
        zip.setOnExtractListener(new ExtractZip.OnExtractListener() {
            
            @Override
            public void OnExtracted(boolean finished) {
                if (finished) {
                    start();
                } else {
                    if (mOnProcessListener != null) {
                        mOnProcessListener.OnErrorProcessing();
                    }
                }
            }
        });
        
        zip.execute();
    }
    
    /**
     * This only sets the flag. Unlike kill, it keeps the part, frame position and counts.
     */
    public void stop() {
        stopped = true;
    }
    
    public boolean isStop() {
        return stopped;
    }
    
    /**
     * Reads desc.txt from mTempDir, so the archive must already be extracted there. A missing or
     * unreadable desc, or one with no part lines, reports OnErrorProcessing and starts no thread.
     */
    public void start() {
        stopped = false;
        
        mBootDesc = parseDesc(new File(mTempDir, "desc.txt"));
        
        if (mBootDesc == null) {
            if (mOnProcessListener != null) {
                mOnProcessListener.OnErrorProcessing();
            }
            return;
        }
        
        if (mBootDesc.getImageFolders().size() == 0) {
            if (mOnProcessListener != null) {
                mOnProcessListener.OnErrorProcessing();
            }
            return;
        }
        
        // The view size comes from the desc header unless the configuration asks for a custom
        // size.
        mPreviewBaseImage.getLayoutParams().width = mBootDesc.getWidth();
        mPreviewBaseImage.getLayoutParams().height = mBootDesc.getHeight();
        
        if (mPreviewConfiguration != null && mPreviewConfiguration.isCustomSize()) {
            mPreviewBaseImage.getLayoutParams().width = mPreviewConfiguration.getWidth();
            mPreviewBaseImage.getLayoutParams().height = mPreviewConfiguration.getHeight();
        }
        
        // The folder listings are built on this thread before any message is sent, so
        // mFileListings is filled by the time the handler first reads it.
        previewThread = new Thread() {
            @Override
            public void run() {
                
                int size = mBootDesc.getImageFolders().size();
                
                mFileListings = new ArrayList<List<File>>();
                
                for (int i = 0; i < size; i++) {
                    String folderName = mBootDesc.getImageFolders().get(i).getFolderName();
                    List<File> fl = FileListing.main(mTempDir + "/" + folderName + "/");
                    mFileListings.add(fl);
                }
                
                // Comparing previewThread with this lets a later start replace the thread. The
                // older loop stops sending once previewThread points elsewhere.
                while (!stopped && previewThread == this) {
                    try {
                        // Each cycle waits 60 ms plus pauseFor, which gives about 16 frames per
                        // second. For example, a 30-frame loop takes about 1.8 s plus its pause.
                        sleep(60);
                        sleep(pauseFor);
                        if (previewThread == this) previewHandler.sendEmptyMessage(0);
                    } catch (InterruptedException e) { e.printStackTrace(); }
                }
            }
        };
        previewThread.start();
    }
    
    /**
     * kill also resets the pause and the count, so the next start reloads the current part's
     * count. currentFolder and the tag are left as they are.
     */
    public void kill() {
        stopped = true;
        pauseFor = 0;
        playFor = -1;
    }
    
    public static interface OnProcessListener {
        public void OnErrorProcessing();
        public void OnStarted();
        public void OnStopped();
    }
    
    /**
     * Defaults are DRAWABLE decoding and no custom size. The 480x720 size, or whatever
     * setLayoutParams stores, is applied only after setCustomSize(true).
     */
    public static class PreviewConfiguration {
        public static final int REDUCED_BITMAP = 0, DRAWABLE = 1;
        
        private int decodeType = DRAWABLE;
        private boolean customSize = false;
        private int width = 480, height = 720;
        
        public PreviewConfiguration setLayoutParams(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }
        
        public int getWidth() {
            return width;
        }
        
        public int getHeight() {
            return height;
        }
        
        public int getDecodeType() {
            return decodeType;
        }

        public PreviewConfiguration setDecodeType(int decodeType) {
            this.decodeType = decodeType;
            return this;
        }

        public boolean isCustomSize() {
            return customSize;
        }

        public PreviewConfiguration setCustomSize(boolean customSize) {
            this.customSize = customSize;
            return this;
        }
    }
}
