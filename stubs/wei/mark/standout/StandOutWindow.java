// Stand-in for the StandOut floating-window library (wei.mark.standout): a Service whose subclass
// fills each window's frame; show/close come in as start intents, each window is added to the
// WindowManager as an overlay with its LayoutParams. No notifications, decorations or gestures.
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class StandOutWindow extends Service {

    public static final int DEFAULT_ID = 0;
    public static final String ACTION_SHOW = "wei.mark.standout.SHOW";
    public static final String ACTION_RESTORE = "wei.mark.standout.RESTORE";
    public static final String ACTION_CLOSE = "wei.mark.standout.CLOSE";

    /** The open windows of this service, by id. */
    private final SparseArray<Window> mWindows = new SparseArray<Window>();

    public static void show(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(getShowIntent(context, cls, id));
    }

    public static void close(Context context, Class<? extends StandOutWindow> cls, int id) {
        context.startService(new Intent(context, cls).putExtra("id", id).setAction(ACTION_CLOSE));
    }

    public static Intent getShowIntent(Context context, Class<? extends StandOutWindow> cls, int id) {
        return new Intent(context, cls).putExtra("id", id).setAction(ACTION_SHOW);
    }

    protected abstract String getAppName();

    protected abstract int getAppIcon();

    protected abstract void createAndAttachView(int id, FrameLayout frame);

    protected abstract LayoutParams getParams(int id, Window window);

    protected int getFlags(int id) {
        return 0;
    }

    protected String getTitle(int id) {
        return getAppName();
    }

    protected int getThemeStyle() {
        return 0;
    }

    protected int getHiddenIcon() {
        return getAppIcon();
    }

    protected String getPersistentNotificationTitle(int id) {
        return getAppName() + " Running";
    }

    protected String getPersistentNotificationMessage(int id) {
        return "";
    }

    protected Intent getPersistentNotificationIntent(int id) {
        return null;
    }

    protected String getHiddenNotificationTitle(int id) {
        return getAppName() + " Hidden";
    }

    protected String getHiddenNotificationMessage(int id) {
        return "";
    }

    protected Intent getHiddenNotificationIntent(int id) {
        return null;
    }

    protected Animation getShowAnimation(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    protected Animation getHideAnimation(int id) {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

    protected List<DropDownListItem> getDropDownItems(int id) {
        return new ArrayList<DropDownListItem>();
    }

    protected void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int id = intent.getIntExtra("id", DEFAULT_ID);
            if (ACTION_SHOW.equals(intent.getAction()) || ACTION_RESTORE.equals(intent.getAction())) {
                show(id);
            } else if (ACTION_CLOSE.equals(intent.getAction())) {
                close(id);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        while (mWindows.size() > 0) {
            close(mWindows.keyAt(0));
        }
        super.onDestroy();
    }

    public final boolean isExistingId(int id) {
        return mWindows.get(id) != null;
    }

    public final int getUniqueId() {
        int id = DEFAULT_ID;
        while (isExistingId(id)) id++;
        return id;
    }

    public final Window getWindow(int id) {
        return mWindows.get(id);
    }

    /** Shows the window of this id, creating it on first use. */
    public final Window show(int id) {
        Window window = mWindows.get(id);
        if (window == null) {
            window = new Window(this, id);
            createAndAttachView(id, window);
            mWindows.put(id, window);
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(window, getParams(id, window));
        }
        window.setVisibility(View.VISIBLE);
        // The animation runs on the window's content (the window itself is the overlay's root).
        Animation animation = getShowAnimation(id);
        if (animation != null && window.getChildCount() > 0) window.getChildAt(0).startAnimation(animation);
        return window;
    }

    public final void close(int id) {
        Window window = mWindows.get(id);
        if (window == null) return;
        mWindows.remove(id);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(window);
        if (mWindows.size() == 0) stopSelf();
    }

    /** A window's frame: the subclass attaches its views to it. */
    public static class Window extends FrameLayout {
        public final int id;

        public Window(Context context, int id) {
            super(context);
            this.id = id;
        }
    }

    /** Window size and place; {@link #AUTO_POSITION} centres the window. */
    public static class LayoutParams extends WindowManager.LayoutParams {
        public static final int AUTO_POSITION = Integer.MIN_VALUE + 1;
        public int minWidth, minHeight;

        public LayoutParams(int id, int w, int h, int xpos, int ypos, int minWidth, int minHeight) {
            super(w, h, Build.VERSION.SDK_INT >= 26 ? TYPE_APPLICATION_OVERLAY : TYPE_PHONE,
                    FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            if (xpos == AUTO_POSITION || ypos == AUTO_POSITION) {
                gravity = Gravity.CENTER;
            } else {
                x = xpos;
                y = ypos;
            }
            this.minWidth = minWidth;
            this.minHeight = minHeight;
        }
    }

    /** Window behaviour flags; the stand-in keeps them but draws no decorations. */
    public static class StandOutFlags {
        public static final int FLAG_DECORATION_SYSTEM = 1;
        public static final int FLAG_BODY_MOVE_ENABLE = 1 << 1;
        public static final int FLAG_WINDOW_HIDE_ENABLE = 1 << 2;
        public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TAP = 1 << 3;
        public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 4;
        public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = 1 << 5;
        public static final int FLAG_ADD_FUNCTIONALITY_DROP_DOWN_DISABLE = 1 << 6;
        public static final int FLAG_WINDOW_EDGE_TILE_ENABLE = 1 << 7;
    }

    /** An entry of a window's drop-down menu. */
    public static class DropDownListItem {
        public int icon;
        public String description;
        public Runnable action;

        public DropDownListItem(int icon, String description, Runnable action) {
            this.icon = icon;
            this.description = description;
            this.action = action;
        }
    }
}
