/*
 * Maps a click in the home navigation dialog to a browser location by position. Position 1 opens
 * the root, given as an empty string, and position 2 opens /devs; any other position, including 0,
 * is ignored.
 */
package com.valdaza.apps.gooim;

class HomeNavListener implements com.valdaza.apps.dialog.ItemClickListener {

    final FileBrowser browser;

    HomeNavListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onItemClick(
            com.valdaza.apps.dialog.ListDialog dialog,
            int which,
            int position) {
        switch (position) {
            case 1:
                browser.navigateTo("");
                break;

            case 2:
                browser.navigateTo("/devs");
                break;

            default:
                break;
        }
    }

}
