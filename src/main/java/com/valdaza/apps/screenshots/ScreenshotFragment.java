/*
 * Shows one screenshot in a pager page, sized to the screen but capped at 480 by 640 dp. When raw
 * image bytes come in the arguments, it decodes them straight into the view. If there are no bytes
 * or decoding fails, it falls back to the shared Universal Image Loader, which loads the URL with
 * memory and disk caching while a progress bar shows. A long press opens the image in an outside
 * viewer through ACTION_VIEW. When the bytes were shown, that viewer gets a file written from
 * them; otherwise it gets the loader's disk-cache file for the URL.
 */
package com.valdaza.apps.screenshots;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class ScreenshotFragment extends Fragment {

    /**
     * The library's shared singleton; it is configured only on the fallback path, and the
     * long-press handler's else branch reads its disk cache.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    /**
     * True only once the passed bytes decoded into a bitmap now shown; it is reset on each view
     * creation and read at click time to pick which file to open.
     */
    private boolean mSetScreenshotFromIconBytes;

    /**
     * Keeps the URL and the optional bytes in the arguments so they survive re-creation of the
     * fragment; null bytes force the loader path.
     */
    public static Fragment newInstance(String screenshotUrl, byte[] iconBytes) {
        ScreenshotFragment f = new ScreenshotFragment();
        Bundle args = new Bundle();
        args.putString("url", screenshotUrl);
        args.putByteArray("icon_bytes", iconBytes);
        f.setArguments(args);
        return f;
    }

    /**
     * Scales by density against the 160 dpi baseline: on a 320 dpi screen, 480 dp gives 480 × 2 =
     * 960 pixels.
     */
    public static float convertDpToPixel(float dp, Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.sv_screenshot, null);

        //Screenshot
        final ImageView screenshot = (ImageView) root.findViewById(R.id.screenshot);
        final ProgressBar progressBar = (ProgressBar) root.findViewById(R.id.progress_bar);
        // Arguments exist only when the fragment was built through newInstance.
        final String url = getArguments().getString("url");
        final byte[] iconBytes = getArguments().getByteArray("icon_bytes");

        final Activity activity = getActivity();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float widthPixels = (float) metrics.widthPixels;
        float heightPixels = (float) metrics.heightPixels;
        float maxWidth = convertDpToPixel(480f, getActivity());
        float maxHeight = convertDpToPixel(640f, getActivity());
        // Each side is the smaller of screen size and cap: at 480 dpi the width cap is 480 × 3 =
        // 1440, so a 1080-pixel-wide screen keeps 1080.
        int desiredWidth = (int) (widthPixels > maxWidth ? maxWidth : widthPixels);
        int desiredHeight = (int) (heightPixels > maxHeight ? maxHeight : heightPixels);
        // Edits the image view's existing layout params in place, so the layout must give the view
        // params.
        screenshot.getLayoutParams().height = desiredHeight;
        screenshot.getLayoutParams().width = desiredWidth;

        screenshot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The flag is read when the press happens, so it reflects the outcome of the
                // decode step further down.
                if (iconBytes != null && mSetScreenshotFromIconBytes) {
                    try {
                        File sdCard = Environment.getExternalStorageDirectory();
                        String baseCachePath = "Android/data/" + activity.getPackageName() + "/cache/";
                        File cacheDir = new File(sdCard, baseCachePath);
                        // The name is a random integer from 0 to 4999; opening a stream on a name
                        // that already exists replaces that file's content.
                        String fileName = String.valueOf(new Random().nextInt(5000));
                        File cacheFile = new File(cacheDir, fileName);
                        // Parent folders are made before the stream opens, because a
                        // FileOutputStream cannot create missing directories.
                        if (!cacheDir.exists()) {
                            cacheDir.mkdirs();
                        }

                        FileOutputStream fos = new FileOutputStream(cacheFile);
                        // The finally block closes the stream even when the write throws.
                        try {
                            fos.write(iconBytes);
                        } finally {
                            fos.close();
                        }

                        Intent intent = new Intent();
                        intent.setAction(android.content.Intent.ACTION_VIEW);
                        // The loader is initialized only on the fallback path, so its cached path
                        // is logged only after that setup.
                        if (imageLoader.isInited()) {
                            Log.i(ScreenshotFragment.class.getSimpleName(), "cacheFile: " + imageLoader.getDiscCache().get(url));
                        }
                        intent.setDataAndType(Uri.parse("file://" + cacheFile.getPath()), "image/*");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // Opens the disk-cache file the loader keeps for this URL, written when
                    // displayImage ran with disk caching on.
                    intent.setDataAndType(Uri.parse("file://" + imageLoader.getDiscCache().get(url).getPath()), "image/*");
                    startActivity(intent);
                    return true;
                }
            }
        });

        //Decode the raw bytes directly when they were passed in
        mSetScreenshotFromIconBytes = false;
        if (iconBytes != null) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 1 decodes at full resolution; inTempStorage gives the decoder a
                // 12 × 1024 = 12288-byte scratch buffer.
                options.inSampleSize = 1;
                options.inPurgeable = true;
                options.inDither = false;
                options.inInputShareable = true;
                options.inTempStorage = new byte[12 * 1024];
                Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options);
                // decodeByteArray returns null for bytes it cannot decode, which leaves the flag
                // false so the fallback runs.
                if (bitmap != null) {
                    screenshot.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    screenshot.setImageBitmap(bitmap);
                    mSetScreenshotFromIconBytes = true;
                }
            } catch (OutOfMemoryError e) {
                //Out of memory, load it from our own imageLoader
            } catch (Exception e) {
                //Something broke, load it from our own imageLoader
            }
        }

        //Fallback
        if (!mSetScreenshotFromIconBytes) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this.getActivity()));
            // Disk caching is what gives the long-press else branch a file to open for this URL.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();

            // The listener switches views: the progress bar shows while loading, the image on
            // success, and both are hidden on failure or cancel.
            imageLoader.displayImage(url, screenshot, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    screenshot.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    screenshot.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Log.i(ScreenshotFragment.class.getSimpleName(), "Failed loading " + url + " (" + failReason + ")");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    screenshot.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    screenshot.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    Log.i(ScreenshotFragment.class.getSimpleName(), "Cancelled loading " + url);
                }
            });
        }

        return root;
    }
}
