/*
 * Two-page file explorer screen with menu actions for login, mirror, download, reboot and sponsor.
 * onCreate wires a pager of ExplorerFragments to an underline indicator and sets the static
 * appContext that the package's listeners and callbacks use for toasts and dialogs. Login runs as
 * a loader: LoginClickListener restarts one with the form fields, onCreateLoader turns them into
 * an HttpReader, and onLoadFinished reports the result and stores the returned hash. Back presses
 * move the current page's browser up before they close the screen.
 */
package com.valdaza.apps.goo.im.activities;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Intent;
import android.content.Loader;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.valdaza.apps.LayoutIds;
import com.valdaza.apps.StringIds;
import com.valdaza.apps.ViewIds;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.goo.im.util.GooFetcher;
import com.valdaza.apps.goo.im.util.HttpReader;
import com.valdaza.apps.goo.im.util.HttpResult;
import com.valdaza.apps.goo.im.browser.FileBrowserView;
import com.valdaza.apps.rom.manager.core.Preferences;
import com.valdaza.file.manager.CustomViewPager;
import com.valdaza.rebooter.RebootDialogFactory;
import com.viewpagerindicator.UnderlinePageIndicator;

public class GooFileExplorerActivity extends SherlockFragmentActivity implements LoaderManager.LoaderCallbacks {

    protected ExplorerPagerAdapter pagerAdapter;
    protected CustomViewPager viewPager;
    protected UnderlinePageIndicator pageIndicator;
    /**
     * Static, so it holds the most recently created instance and stays null until onCreate runs.
     */
    static Context appContext;
    /**
     * LoginClickListener post-increments this, so the first login uses loader id 0, the next id 1.
     */
    int loaderCount = 0;
    private ViewPager.OnPageChangeListener pageChangeListener = new FileExplorerPageListener(this);
    /**
     * One entry per pager page; index 0 is the page shown with the device files subtitle.
     */
    final static String[] folders = new String[] { "/devs", "" };

    @Override
    public void onBackPressed() {
        FileBrowserView view = ExplorerFragment.getAdapter(viewPager.getCurrentItem());
        if (view != null) {
            // When navigateUp returns false the activity closes; otherwise the browser has used up
            // the press.
            if (!view.navigateUp()) finish();
            return;
        } else finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so these calls come
        // first.
        requestWindowFeature((long) Window.FEATURE_PROGRESS);
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.explorerActivity);
        appContext = this;
        viewPager = (CustomViewPager) findViewById(ViewIds.pager);
        pageIndicator = (UnderlinePageIndicator) findViewById(ViewIds.pageIndicator);
        pagerAdapter = new ExplorerPagerAdapter(this, getSupportFragmentManager());
        getSupportActionBar().setSubtitle(getString(StringIds.deviceFilesSubtitle));
        viewPager.setViewIds(new int[] { ViewIds.pagerChildView });
        viewPager.setAdapter(pagerAdapter);
        // The page listener goes to the indicator, which is attached to the pager next and relays
        // its page events.
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setFades(false);
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Only logins pass args, so a null bundle yields no loader.
        if (args != null) return new HttpReader(appContext, "https://goo-inside.me/salt", args);
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The login item appears only on API 11 and later; every item has order 0, so they are
        // listed in the order added, with download ahead of reboot.
        if (Build.VERSION.SDK_INT >= 11)
            menu.add(0, 1, 0, getString(StringIds.login)).setShowAsAction(
                    android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 2, 0, getString(StringIds.menuMirror)).setShowAsAction(
                android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 4, 0, getString(StringIds.menuDownload)).setShowAsAction(
                android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 3, 0, getString(StringIds.menuReboot)).setShowAsAction(
                android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        menu.add(0, 5, 0, getString(StringIds.menuSponsor)).setShowAsAction(
                android.view.MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API 5 the platform does not call onBackPressed, so the first, non-repeated back
        // press calls it directly; the event still reaches the base class.
        if (Build.VERSION.SDK_INT < 5 && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) onBackPressed();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // A non-200 response shows an HTTP error and skips the body
        // checks. A null body means an error, and the two marker strings mean bad credentials. Any
        // other body is stored as the login hash under "goologin_hash".
        HttpResult result = (HttpResult) data;
        // Every loader here is an HttpReader, so data is taken to be an HttpResult; for example, a
        // 200 response with body INVALID_LOGIN shows the invalid login toast and stores nothing.
        if (result.getStatusCode() != 200)
            Toast.makeText(appContext, getString(StringIds.httpError), Toast.LENGTH_SHORT).show();
        else if (result.getBody() == null)
            Toast.makeText(appContext, getString(StringIds.loginError), Toast.LENGTH_LONG).show();
        else if (result.getBody().equals("INVALID_LOGIN")
                || result.getBody().equals("MISSING_PARAMS")) Toast.makeText(appContext,
                getString(StringIds.loginInvalid), Toast.LENGTH_SHORT).show();
        else {
            Toast.makeText(appContext, getString(StringIds.loginSuccess), Toast.LENGTH_SHORT).show();
            Preferences prefs = new Preferences(appContext);
            prefs.setString("goologin_hash", result.getBody());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean handled = false;
        switch (menuItem.getItemId()) {
            case 1:
                // The view is inflated here so both EditTexts can go to LoginClickListener, which
                // reads their text only when sign in is pressed.
                final LayoutInflater inflater = (LayoutInflater) this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View v = inflater.inflate(LayoutIds.loginDialog, null);
                EditText username = (EditText) v.findViewById(ViewIds.username);
                EditText password = (EditText) v.findViewById(ViewIds.password);
                new DialogBuilder(this).setTitle(StringIds.login).setView(v)
                        .setPositiveButton(StringIds.cancel, new CancelDialogListener(this))
                        .setNeutralButton(StringIds.signIn, new LoginClickListener(this, username, password)).show();
                handled = true;
                break;
            case 2:
                GooFetcher fetcher = new GooFetcher(appContext);
                // ToastMirrorCallback shows a toast on failure or leads to the download screen on
                // success.
                fetcher.fetchMirror(new ToastMirrorCallback(this));
                handled = true;
                break;
            case 3:
                RebootDialogFactory rebootDialog = new RebootDialogFactory(appContext);
                rebootDialog.show();
                handled = true;
                break;
            case 4:
                GooFetcher downloadFetcher = new GooFetcher(appContext);
                downloadFetcher.fetchDownload(new ToastDownloadCallback(this));
                handled = true;
                break;
            case 5:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://goo.im/sponsor-info")));
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }
        return handled;
    }

}
