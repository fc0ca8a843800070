/*
 * Shows a dialog that collects an archive name, a format and a compression choice, then builds and
 * starts an Archive for the given files inside the archive path. create() inflates the layout,
 * fills both spinners and wires the listeners, and show() simply displays what create() returns.
 * Switching the format spinner swaps the compression list underneath, and the positive button
 * reads both spinner positions to pick the file suffix, archive type and compression level.
 * Listeners set before the OK click are passed on to the Archive before it starts.
 */
package com.valdaza.file.manager.archives;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.file.manager.util.FileUtils;
import com.valdaza.file.manager.util.MainUtil;
import com.jrummyapps.rootbrowser.R;

import java.io.File;

public class CreateArchiveDialog {

    private Context mContext;
    private int mThemeId;
    private String mArchivePath;
    private File mFiles[];

    /**
     * Uses the app-wide dialog theme from MainUtil and otherwise behaves exactly like the
     * four-argument constructor.
     */
    public CreateArchiveDialog(Context context, String archivePath, File[] files) {
        this(context, MainUtil.getDialogTheme(), archivePath, files);
    }

    public CreateArchiveDialog(Context context, int themeId, String archivePath, File[] files) {
        mContext = context;
        mThemeId = themeId;
        mArchivePath = archivePath;
        mFiles = files;
    }

    private EditText archiveName;
    private Spinner formatSpin;
    private Spinner comprSpin;
    private ArrayAdapter<String> arrTypeAdapter;
    private ArrayAdapter<String> arrComprAdapter;
    /**
     * Format position whose compression list is currently loaded into comprSpin, so a repeated
     * selection of the same format does not reset the user's compression choice.
     */
    private int mComprFormat;

    private Archive.OnArchiveCreatedListener mOnArchiveCreatedListener;
    private Archive.OnProgressUpdateListener mOnProgressUpdateListener;
    
    public void setOnArchiveCreatedListener(Archive.OnArchiveCreatedListener listener) {
        mOnArchiveCreatedListener = listener;
    }
    
    public void setOnProgressUpdateListener(Archive.OnProgressUpdateListener listener) {
        mOnProgressUpdateListener = listener;
    }
    
    /**
     * Runs when OK is pressed; an empty name only shows a toast and returns before dismiss, so no
     * archive is created.
     */
    private DialogInterface.OnClickListener mOnPositiveButtonClickListener = new DialogInterface.OnClickListener() {

        public void onClick(DialogInterface dialog, int whichButton) {
            String name = archiveName.getText().toString();
            if (name.equals("")) {
                Toast.makeText(mContext,
                    mContext.getString(R.string.dm_please_enter_name), Toast.LENGTH_LONG).show();
                return;
            }
            dialog.dismiss();

            Archive.ArchiveType type = null;

            // Any position other than 1 falls into the zip branch, so type is never null when it
            // reaches the switch below.
            switch (formatSpin.getSelectedItemPosition()) {

                case 0:
                default:
                    type = Archive.ArchiveType.Zip;
                    if (!name.endsWith(".zip")) {
                        name += ".zip";
                    }
                    break;

                case 1:
                    type = Archive.ArchiveType.Tar;
                    // Adds the tar suffix that matches the compression position unless the name
                    // already ends with it, so "photos" with position 1 becomes "photos.tar.gz"
                    // while "photos.tar.gz" stays unchanged; positions above 3 add no suffix.
                    switch (comprSpin.getSelectedItemPosition()) {
                        case 0:
                            if (!name.endsWith(".tar")) {
                                name += ".tar";
                            }
                            break;
                        case 1:
                            if (!name.endsWith(".tar.gz")) {
                                name += ".tar.gz";
                            }
                            break;
                        case 2:
                            if (!name.endsWith(".tar.bz2")) {
                                name += ".tar.bz2";
                            }
                            break;
                        case 3:
                            if (!name.endsWith(".tar.lz")) {
                                name += ".tar.lz";
                            }
                            break;
                    }
                    break;
            }

            // The archive goes into mArchivePath; when that name is taken, FileUtils is asked for
            // an alternative name built with "Copy" rather than overwriting the existing file.
            File archive = new File(mArchivePath, name);
            if (archive.exists()) {
                archive = FileUtils.getCopyName(archive.getAbsolutePath(), "Copy");
            }
            Archive arch = new Archive(mContext, archive, mFiles, type);
            if (mOnArchiveCreatedListener != null) {
                arch.setOnArchiveCreatedListener(mOnArchiveCreatedListener);
            }
            if (mOnProgressUpdateListener != null) {
                arch.setOnProgressUpdateListener(mOnProgressUpdateListener);
            }
            
            // Compression positions mean different things per format: for zip 0 to 4 map to
            // Normal, Fast, Good, Best and None, for tar 0 to 3 map to None, GZip, BZip2 and Lzma;
            // an unmapped position leaves the Archive's own default.
            switch (type) {
            
                case Zip:
                    switch (comprSpin.getSelectedItemPosition()) {
                        case 0:
                            arch.setZipCompression(Archive.ZipCompression.Normal);
                            break;
                        case 1:
                            arch.setZipCompression(Archive.ZipCompression.Fast);
                            break;
                        case 2:
                            arch.setZipCompression(Archive.ZipCompression.Good);
                            break;
                        case 3:
                            arch.setZipCompression(Archive.ZipCompression.Best);
                            break;
                        case 4:
                            arch.setZipCompression(Archive.ZipCompression.None);
                            break;
                    }
                    break;
                    
                case Tar:
                    switch (comprSpin.getSelectedItemPosition()) {
                        case 0:
                            arch.setTarCompression(Archive.TarCompression.None);
                            break;
                        case 1:
                            arch.setTarCompression(Archive.TarCompression.GZip);
                            break;
                        case 2:
                            arch.setTarCompression(Archive.TarCompression.BZip2);
                            break;
                        case 3:
                            arch.setTarCompression(Archive.TarCompression.Lzma);
                            break;
                    }
                    break;
            }
            
            // Started only after the listeners and compression are set, so they apply to this run.
            arch.create();
        }
    };

    public void show() {
        create().show();
    }

    /**
     * Must run before the OK listener fires, because that listener reads the views and spinners
     * assigned here.
     */
    public Dialog create() {
        View view = View.inflate(mContext, R.layout.fb_dialog_archive, null);

        archiveName = (EditText) view.findViewById(R.id.archive_name);
        formatSpin = (Spinner) view.findViewById(R.id.archive_type_spinner);
        comprSpin = (Spinner) view.findViewById(R.id.archive_compr_spinner);

        arrTypeAdapter =
            new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mContext
                .getResources().getStringArray(R.array.archive_type));
        arrComprAdapter =
            new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, mContext
                .getResources().getStringArray(R.array.compression_level));

        // With one file the default name is that file's name without its extension ("notes.txt"
        // gives "notes"); with several it is the name of the destination folder.
        String name =
            mFiles.length == 1 ? FileUtils.getNameWithNoExtension(mFiles[0].getName())
                : new File(mArchivePath).getName();

        archiveName.setText(name);

        arrTypeAdapter
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        arrComprAdapter
            .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        formatSpin.setAdapter(arrTypeAdapter);
        comprSpin.setAdapter(arrComprAdapter);

        // Zip is selected first with compression position 1 (Fast); mComprFormat is set to 0 to
        // match, so a selection callback for zip returns early and leaves position 1 in place.
        formatSpin.setSelection(0);
        comprSpin.setSelection(1);
        mComprFormat = 0;

        // Attached after the initial selections so the saved format and the loaded compression
        // list already agree.
        formatSpin.setOnItemSelectedListener(mOnArchiveTypeSelected);

        // Touching outside cancels, and Cancel only dismisses, so neither path creates an archive.
        return new EasyDialog.Builder(mContext, mThemeId).setCanceledOnTouchOutside(true)
            .setIcon(R.drawable.tb_compress).setTitle(R.string.archive_create).setView(view)
            .setNegativeButton(R.string.db_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.db_ok, mOnPositiveButtonClickListener).create();
    }

    /**
     * Reloads the compression list whenever the format changes, because zip levels and tar
     * compressors are different string arrays and their positions are decoded differently on OK.
     */
    private AdapterView.OnItemSelectedListener mOnArchiveTypeSelected = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A repeated report of the format already loaded keeps the current compression list
            // and selection.
            if (position == mComprFormat) {
                return;
            }
            mComprFormat = position;
            // Back to zip, the level list is restored and position 0 (Normal) is selected.
            if (position == 0) {
                arrComprAdapter =
                    new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                        mContext.getResources().getStringArray(R.array.compression_level));

                arrComprAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                comprSpin.setAdapter(arrComprAdapter);

                comprSpin.setSelection(0);
            } else if (position == 1) {
                arrComprAdapter =
                    new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item,
                        mContext.getResources().getStringArray(R.array.compression_tar));

                arrComprAdapter
                    .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                comprSpin.setAdapter(arrComprAdapter);

                comprSpin.setSelection(1);
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
}
