package com.valdaza.bootanimations.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valdaza.bootanimations.adapter.BootListAdapter;
import com.valdaza.bootanimations.database.BootAnimationDatabase;
import com.valdaza.bootanimations.install.BootAnimActions;
import com.valdaza.bootanimations.model.BootAnimation;
import com.valdaza.bootanimations.model.BootAnimation.DownloadStatus;
import com.jrummyapps.resources4.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * This class is to handle the setup of the randomizer selection interface
 * and how it handles the boot animations in the ListView
 *
 */
public class RandomizerView {

    public BootListAdapter adapter;

    private ListView listView;
    private ProgressBar progressBar;
    private List<BootAnimation> items;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private Context context;
    private ViewGroup container;
    private BootAnimationDatabase database;

    public RandomizerView(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Creates a background thread to query the database and add the 
     * animation objects to the current animation list. The database
     * stores the boot animations that are in the randomizer.
     */
    private void loadItems() {

        // Start a new background thread to handle DB interaction
        new Thread() {

            public void run() {

                Looper.prepare();

                // Opens the database and gets all our boot animations
                database.open(false);
                Cursor randomizerAnims = database.getAnimations();

                // If there are no items in the database then don't do anything
                // except send an empty message to our handler which will tell
                // it that the list is empty
                if (randomizerAnims.getCount() == 0) {
                    // An empty table still posts message 0, so the handler shows the empty state.
                    randomizerAnims.close();
                    database.close();
                    handler.sendEmptyMessage(0);
                    return;
                } else {
                    // Start from the first animation in database
                    randomizerAnims.moveToFirst();
                    
                    do {
                        // Gets the DataBase Boot Animation ID
                        int id = randomizerAnims.getInt(0);
                        
                        // Gets the animation's image (icon)
                        byte[] rawIcon = randomizerAnims.getBlob(1);
                        
                        // Gets the animation's name and path
                        String bootName = randomizerAnims.getString(2);
                        String bootPath = randomizerAnims.getString(3);

                        // Options used to decode the icon
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = 1;
                        options.inPurgeable = true;
                        options.inDither = false;
                        options.inInputShareable = true;
                        // Decode scratch buffer of 16 * 768 = 12288 bytes.
                        options.inTempStorage = new byte[16 * 768];
                        
                        Bitmap b = BitmapFactory.decodeByteArray(rawIcon, 0, rawIcon.length, options);
                        BitmapDrawable icon = new BitmapDrawable(context.getResources(), b);
   
                        
                        // If the boot animation's file doesn't exist,
                        // then REMOVE the boot from the randomizer
                        if (!new File(bootPath).exists()) {
                            
                            Log.i("RandomzierData", "Removed " + bootName + " from randomizer. (DOESN'T EXISTS!)");
                            database.delete(id);
                            
                        } else {
                            
                            // Creates a boot animation object with all the
                            // animation boot info so we can populate the list
                            // with the item information
                            BootAnimation anim = new BootAnimation();
                            anim.setName(bootName);
                            anim.setIcon(icon);
                            anim.setLocation(bootPath);
                            anim.setPath(bootPath);
                            anim.setId(id);
                            anim.setDownloadStatus(DownloadStatus.Downloaded);
                            
                            // Adds the new boot animation to the existing items list
                            items.add(anim);
                        }

                    } while (randomizerAnims.moveToNext()); // Move to the next boot animation record
                    randomizerAnims.moveToFirst();
                    randomizerAnims.close();
                }

                database.close();

                // Sorts the items
                Collections.sort(items, new BootComparators.AnimationComparator());

                handler.sendEmptyMessage(0);
            }
        }.start();
    }

     /**
      * Handler class that is used to set the boot animation
      * list adapter
      */
     private Handler handler = new Handler() {
         // The handler binds to the looper of the thread that builds RandomizerView, so
         // construction must happen on the UI thread for these view calls.
         public void handleMessage(Message msg) {
             switch (msg.what) {
                 case 0:
                     // The adapter gets its own copy, so it is not sharing the list the loader
                     // thread writes to.
                     List<BootAnimation> bootList = new ArrayList<BootAnimation>();
                     bootList.addAll(items);
                     adapter.setItems(bootList);
                     listView.setAdapter(adapter);
                     showEmptyState(bootList.isEmpty());
                     break;
             }
         }
     };

    /**
     * If a user clicks the item view in the randomizer
     * then the selected boot animation is passed to
     * the boot animation actions
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            
            // Gets the currently selected boot animation
            BootAnimation selectedBoot = adapter.getItems().get(position);

            // Creates a boot animation action object that will
            // handle the selected boot animation
            BootAnimActions bootAction = new BootAnimActions(context);
            bootAction.setFromRandomizer(true);
            bootAction.show(selectedBoot);
        }
    };

    /**
     * Sets up the randomizer list view and adapter and loads
     * the animations (if any) in the randomizer database
     */
    public void setUp() {

        // Everything loadItems and the handler use is created here, so setUp must run before any
        // load.
        database = new BootAnimationDatabase(context);
        items = new ArrayList<BootAnimation>();
        adapter = new BootListAdapter(context);
        listView = (ListView) container.findViewById(R.id.listview);
        emptyLayout = (LinearLayout) container.findViewById(R.id.empty_listview_layout);
        progressBar = (ProgressBar) container.findViewById(R.id.listview_progress);
        emptyText = (TextView) container.findViewById(R.id.listview_emptytext);
        // Icons come from database blobs already set on each animation, and every entry is
        // Downloaded, so the status icon is hidden.
        adapter.setPreferCachedIcons(true);
        adapter.setShowStatusIcon(false);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(itemClickListener);
        
        loadItems();
    }


    /**
     * Changes the empty list notice and image to the given message and image
     * 
     * @param show (boolean) : If set to true then the empty state view will be visible
     */
    public void showEmptyState(boolean show) {
        // Each visibility check avoids replaying an appear or disappear animation on a view
        // already in the target state.
        if (show) {
            emptyText.setText(context.getString(R.string.ba_randomizer_instructions));
            emptyText.setTextSize(14);
            emptyText.setPadding(25, 30, 25, 0);
            emptyText.setGravity(Gravity.TOP);
            if (listView.getVisibility() != View.GONE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
                listView.setVisibility(View.GONE);
            }
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            }
            if (emptyLayout.getVisibility() != View.VISIBLE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            progressBar.setVisibility(View.GONE);
            if (emptyLayout.getVisibility() != View.GONE) {
                emptyLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.disappear));
                emptyLayout.setVisibility(View.GONE);
            }
            if (listView.getVisibility() != View.VISIBLE) {
                listView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.appear));
                listView.setVisibility(View.VISIBLE);
            }
        }
    }

}
