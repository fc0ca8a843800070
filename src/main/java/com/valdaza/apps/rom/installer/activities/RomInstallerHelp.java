/*
 * Builds a scrollable in-app help screen and lets the user jump between its sections. onCreate
 * inflates the layout and builds a list-style action bar whose entries come from TITLE_IDS. It
 * then sets fonts, starts the banner and screenshot downloads from IMAGE_DATA, and fills each
 * section's TextView with HTML assembled in mHtml. Picking a list entry scrolls the ScrollView to
 * that entry's view, and the first navigation callback is skipped through mLoadedNavigationMode.
 * The activity is registered with the shared BillingManager from onCreate until onDestroy. A
 * finished purchase either shows a thank-you dialog or is stored as a boolean preference named
 * after its SKU.
 */
package com.valdaza.apps.rom.installer.activities;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.valdaza.apps.dialogs.EasyDialog;
import com.valdaza.apps.util.main.Prefs;
import com.valdaza.apps.util.ui.Font;
import com.valdaza.premium.PremiumVersion;
import com.jrummyapps.android.billing.BillingListener;
import com.jrummyapps.android.billing.BillingManager;
import com.jrummyapps.rominstaller.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RomInstallerHelp extends AppCompatActivity implements BillingListener {

    /**
     * Shared prefix that each image file name in IMAGE_DATA is appended to, so all screenshots
     * come from one remote folder.
     */
    private static final String GRAPHICS_BASE_URL = "https://graphics.example/android/apps/rom-installer/graphics/";

    /**
     * Each row pairs a remote image URL with the id of the ImageView that loadImages fills. Object
     * is used because a row mixes a String with an autoboxed Integer, so loadImages casts column 0
     * to String and column 1 to Integer. A row with the columns swapped would throw
     * ClassCastException at runtime rather than fail to compile.
     */
    private static final Object[][] IMAGE_DATA = {
            { GRAPHICS_BASE_URL + "big-banner.png", R.id.rom_installer_banner },
            { GRAPHICS_BASE_URL + "rom-details.png", R.id.rom_details_image },
            { GRAPHICS_BASE_URL + "download-notification.png", R.id.dl_img_01 },
            { GRAPHICS_BASE_URL + "download-finished-notification.png", R.id.dl_img_02 },
            { GRAPHICS_BASE_URL + "rom-update-view.png", R.id.rom_updates_image }
    };

    /**
     * A row's index is its position in the action bar dropdown. Column 0 is the string resource
     * shown as the label, and column 1 is the view scrolled to when that label is picked. For
     * example, position 2 shows title_backup_and_restore and scrolls to backup_and_restore_title.
     * Position 0 scrolls to the banner image, not to a title TextView.
     */
    private static final int[][] TITLE_IDS = {
            { R.string.title_main_help, R.id.rom_installer_banner },
            { R.string.download_rom, R.id.dl_rom_title },
            { R.string.title_backup_and_restore, R.id.backup_and_restore_title },
            { R.string.title_flash_recovery, R.id.flash_recovery_title },
            { R.string.title_rom_installer, R.id.install_queue_title },
            { R.string.title_rom_updates, R.id.rom_updates_title }
    };

    /**
     * Reassigned to a fresh builder before each section, so every TextView gets only its own HTML.
     * It is only read and written inside onCreate.
     */
    private StringBuilder mHtml;

    /**
     * The ScrollView with id main. scrollTo posts its scroll requests to this view, so it must be
     * assigned before the user can pick a navigation entry.
     */
    private ScrollView mScollView;

    /**
     * Starts false and becomes true on the first navigation callback. Only callbacks after that
     * one scroll the page.
     */
    private boolean mLoadedNavigationMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass must run first, or the window and support action bar are not ready for
        // setContentView and loadActionBar.
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below. Without the layout, each lookup returns null
        // and the first setTypeface call throws.
        setContentView(R.layout.rom_installer_help);

        // Runs before mScollView is assigned on the next line. That works because the navigation
        // callback reads mScollView only when it scrolls, and its first call is ignored.
        loadActionBar();

        mScollView = (ScrollView) findViewById(R.id.main);

        // Load the TextViews separately so the fonts can be applied to each of them
        TextView mTitle = (TextView) findViewById(R.id.title);
        // Each cast assumes the layout defines this id as a TextView. A missing id gives null,
        // which fails at the setTypeface call below.
        TextView mRiIntro = (TextView) findViewById(R.id.ri_intro);
        TextView mDlRomTitle = (TextView) findViewById(R.id.dl_rom_title);
        TextView mWhatIsARom = (TextView) findViewById(R.id.what_is_a_rom);
        TextView mBackupAndRestoreTitle = (TextView) findViewById(R.id.backup_and_restore_title);
        TextView mBackupAndRestoreText = (TextView) findViewById(R.id.backup_and_restore_text);
        TextView mHowToInstallRom = (TextView) findViewById(R.id.how_to_install_a_rom);
        TextView mTipsAndTricks = (TextView) findViewById(R.id.dr_tips_and_tricks);
        TextView mFlashRecoveryTitle = (TextView) findViewById(R.id.flash_recovery_title);
        TextView mFlashRecoveryText = (TextView) findViewById(R.id.flash_recovery_text);
        TextView mInstallQueueTitle = (TextView) findViewById(R.id.install_queue_title);
        TextView mInstallQueueText = (TextView) findViewById(R.id.install_queue_text);
        TextView mRomUpdatesTitle = (TextView) findViewById(R.id.rom_updates_title);
        TextView mRomUpdatesText = (TextView) findViewById(R.id.rom_updates_text);
        TextView mRomUpdatesText02 = (TextView) findViewById(R.id.rom_updates_text02);

        // Font builds both typefaces from this AssetManager. They are then shared by all the text
        // views below instead of being loaded once per view.
        AssetManager assets = getAssets();
        Typeface robotoRegular = Font.getRobotoRegular(assets);
        Typeface robotoLight = Font.getRobotoLight(assets);

        // The same BillingManager instance is asked for again in onDestroy to remove this
        // listener. Until then, purchase events reach onProductPurchased on this activity.
        final BillingManager billingManager = BillingManager.getInstance(this);
        billingManager.addListener(this);

        // Set the titles' fonts to Roboto Regular
        mTitle.setTypeface(robotoRegular, Typeface.BOLD);
        // The style argument asks for a bold rendering of the regular typeface. This is the same
        // treatment mTitle gets on the line above.
        mDlRomTitle.setTypeface(robotoRegular, Typeface.BOLD);
        mBackupAndRestoreTitle.setTypeface(robotoRegular, Typeface.BOLD);
        mFlashRecoveryTitle.setTypeface(robotoRegular, Typeface.BOLD);
        mInstallQueueTitle.setTypeface(robotoRegular, Typeface.BOLD);
        mRomUpdatesTitle.setTypeface(robotoRegular, Typeface.BOLD);

        // Set the descriptions' fonts to Roboto Light
        mRiIntro.setTypeface(robotoLight);
        // Body texts are called with no style argument, so they keep the light face in its normal
        // weight.
        mWhatIsARom.setTypeface(robotoLight);
        mHowToInstallRom.setTypeface(robotoLight);
        mTipsAndTricks.setTypeface(robotoLight);
        mBackupAndRestoreText.setTypeface(robotoLight);
        mFlashRecoveryText.setTypeface(robotoLight);
        mInstallQueueText.setTypeface(robotoLight);
        mRomUpdatesText.setTypeface(robotoLight);
        mRomUpdatesText02.setTypeface(robotoLight);

        // Load images
        loadImages();

        // A long press on the heading opens WelcomeActivity. Returning true marks the gesture as
        // consumed, so no normal click is delivered afterwards.
        mTitle.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                RomInstallerHelp.this.startActivity(new Intent(RomInstallerHelp.this, WelcomeActivity.class));
                return true;
            }
        });

        // ROM INSTALLER INTRO TEXT
        mHtml = new StringBuilder();
        // Html.fromHtml turns each <p> into a paragraph break in the resulting Spanned text.
        mHtml.append("<p>" +
                "ROM Installer is the best way to find and install custom ROMs and ZIPs. It is a must have app for any root user." +
                "</p>" +
                "<p>" +
                "You will find more ROMs available than any other app on the Google Play Store. It has many of the same features " +
                "you will find in Goo Manager, ROM Manager, ZipInstaller and other similar products." +
                "</p>" +
                "<p>" +
                "Installing ROMs like Android Open Kang Project (AOKP), CyanogenMod, Paranoid Android, Miui " +
                "and others is easy. Some devices will not show as many ROMs because of the lack of support " +
                "for that specific device. Please contact your ROM developer to add their ROM to ROM Installer " +
                "or goo.im" +
                "</p>" +
                "<p>" +
                "ROM Installer also offers the fastest way to install the most recent recovery. All TWRP " +
                "recoveries are hosted on our fast server and updated on a constant basis. No other " +
                "app offers an easier way." +
                "</p>");
        // This intro contains no <a> tags, so unlike the later sections it needs no
        // LinkMovementMethod.
        mRiIntro.setText(Html.fromHtml(mHtml.toString()));

        // WHAT IS A ROM?
        mHtml = new StringBuilder();
        // This block and the two appends that follow go into one builder. The three paragraph
        // groups therefore render together in the single what_is_a_rom TextView.
        mHtml.append("<p><b><big>What is a ROM?</big></b></p>" +
                "<p>" +
                "A ROM is a modified version of the Android OS. ROMs are often built from the Android Open Source " +
                "Project (AOSP) with added features. ROM Installer offers many popular ROMs to download for " +
                "supported devices, including <a href=\"http://www.cyanogenmod.org/\">CyanogenMod</a>, " +
                "<a href=\"http://www.paranoid-rom.com/\">Paranoid Android</a>, " +
                "<a href=\"http://en.miui.com/\">MIUI</a> and <a href=\"http://aokp.co/\">AOKP</a> " +
                "(Android Open Kang Project). There are countless other ROMs and ZIPs you can install too." +
                "</p>");
        // The leading <br> adds a blank line so this sub-heading is set apart from the paragraph
        // before it.
        mHtml.append(
                "<br>" +
                "<p><b><big>ROM Downloads &amp; Details</big></b></p>" +
                "<p>" +
                "When you first open ROM Installer a list of supported device will be loaded. You must have " +
                "an internet connection to list the most recent ROMs. Wifi is highly recommended when downloading " +
                "ROMs because they are usually large ZIP files." +
                "</p>");
        mHtml.append(
                "<p>" +
                "When clicking on a ROM in the list you will be presented with the ROM details page. This page offers screenshots, comments, likes, view counts, descriptions, a list of files to download and install and links to the ROM developer\ufffds social media sites. " +
                "</p>");
        // fromHtml keeps <a> tags as URLSpans, but they only respond to taps once a movement
        // method is installed on the next line.
        mWhatIsARom.setText(Html.fromHtml(mHtml.toString()));
        // Without LinkMovementMethod the links are drawn styled but taps on them do nothing. Every
        // section below that contains an <a> tag repeats this call.
        mWhatIsARom.setMovementMethod(LinkMovementMethod.getInstance());

        // HOW TO DOWNLOAD & INSTALL A ROM
        mHtml = new StringBuilder();
        // The "How To:" prefix is wrapped in a grey font tag inside the bold, big heading. Only
        // the prefix is grey, and the rest of the heading keeps the default text color.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Download &amp; Install a ROM</big></b></p>");
        // Opens a <small> span that stays open across all the numbered steps and is closed after
        // step 7. This makes the whole step list render at a smaller size.
        mHtml.append(
                "<small>");
        // &#160; is a non-breaking space. It indents the step number because plain leading spaces
        // are collapsed by HTML parsing.
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Click on the ROM Developer of your choice.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Under the \ufffdDownload\ufffd section click the \ufffdDownload\ufffd button from the quickaction menu.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> The file will be downloaded in a background service and notify you when completed.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> Once the download is complete, click the notification and it will open a new ROM Install activity.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">6.</font> In the ROM Installer select the option to wipe and backup your current ROM (optional but suggested).</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">7.</font> Click install and confirm to reboot your device into recovery mode.</p>");
        mHtml.append(
                "</small>");
        // A TextView of its own holds the how-to list, separate from mWhatIsARom, so it can be
        // styled and scrolled to independently.
        mHowToInstallRom.setText(Html.fromHtml(mHtml.toString()));
        mHowToInstallRom.setMovementMethod(LinkMovementMethod.getInstance());

        // TIPS AND TRICKS FOR INSTALLING ROMS
        mHtml = new StringBuilder();
        // Starts a separate block for the tips section, again led by a <br> spacer and a big bold
        // heading.
        mHtml.append(
                "<br><p><b><big>Tips and Tricks:</big></b></p>");
        mHtml.append(
                "<p>" +
                "Before installing a ROM you should always know how to \ufffdunbrick\ufffd your device incase anything should go wrong. " +
                "Installing custom operating systems can be dangerous and rooting most likely voids your warranty." +
                " Acme Software Ltd. claims no responsibility for any damaged or \ufffdbricked\ufffd devices," +
                " loss of data or any other damage that could come from installing third party operating systems." +
                "</p>");
        // Inside href, &amp; is decoded to a bare & when the HTML is parsed, so the link carries
        // the intended query separators.
        mHtml.append(
                "<p>" +
                "Always remember to have a current backup and keep your apps and data backed up." +
                " Forum members at websites like <a href=\"" +
                "https://www.google.com/url?sa=t&amp;rct=j&amp;q=&amp;esrc=s&amp;source=web&amp;cd=1&amp;cad=rja&amp;ved=0CC8QFjAA&amp;url=http%3A%2F%2Fwww.xda-developers.com%2F&amp;ei=5LFTUpK3L4fJiQLNnIGYBg&amp;usg=AFQjCNH62mgLmJgIdCDZ6REAyACSY8PpUA&amp;sig2=U5EG8Nm7JYsgZnB-rHepJw&amp;bvm=bv.53760139,d.cGE" +
                "\">XDA-Developers</a> or <a href=\"https://www.google.com/url?sa=t&amp;rct=j&amp;q=&amp;esrc=s&amp;source=web&amp;cd=1&amp;cad=rja&amp;ved=0CC0QFjAA&amp;url=http%3A%2F%2Frootzwiki.com%2F&amp;ei=A7JTUoevMcPiiwLk4YGgDw&amp;usg=AFQjCNFv0tJ5pMRvEsE4UsHHNo8SeDE5Hg&amp;sig2=-xt_ok-5AIRL8XOh7FkfyQ&amp;bvm=bv.53760139,d.cGE\">RootzWiki</a>" +
                " are helpful tools when you have questions about flashing a new ROM or ZIP." +
                "</p>");
        // The tips text holds two links, so it too gets LinkMovementMethod on the next line.
        mTipsAndTricks.setText(Html.fromHtml(mHtml.toString()));
        mTipsAndTricks.setMovementMethod(LinkMovementMethod.getInstance());

        // EXTENDED TEXT - FOR BACKUP AND RESTORE
        mHtml = new StringBuilder();
        // Unlike the other section openers, this heading has no leading <br>. It sits directly
        // under the layout's own backup_and_restore_title view.
        mHtml.append("<p><b><big>What is a nandroid backup?</big></b></p>");
        mHtml.append(
                "<p>" +
                "A Nandroid backup is a backup of your entire Android system saved to your SDcard. " +
                "Due to the possibility of anything going wrong when changing aspects of the Android system, we highly recommend that you have a current Nandroid Backup. " +
                "By having a current Nandroid backup you can manually restore your device through recovery." +
                "</p>");
        // Three How To lists follow (create, restore, extract), each with its own <small> wrapper.
        // Each list is closed before the next heading so the headings stay at normal size.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Create a Nandroid Backup</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Click menu -> Create Backup</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Enter the desired name of the backup (no spaces allowed)</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Click \ufffdOK\ufffd and then confirm to reboot into recovery mode.</p>");
        mHtml.append(
                "</small>");
        // The restore steps repeat the install-app step 1 from the create list. Each list can
        // therefore be read on its own.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Restore a Nandroid Backup</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Slide from left to right to open the sliding drawer.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Click \ufffdBACKUP &amp; RESTORE\ufffd</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Select the backup you want to manage or restore</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> Click \ufffdRestore\ufffd and then confirm to reboot into recovery mode.</p>");
        mHtml.append(
                "</small>");
        // The extract list has six steps, one more than the restore list. Its step numbers are
        // written by hand, so inserting a step means renumbering the ones after it.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Extract Files from a Nandroid</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Slide from left to right to open the sliding drawer.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Click \ufffdBACKUP &amp; RESTORE\ufffd</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Select the backup you want to extract files from</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> Click \ufffdExtract\ufffd and then select which tar file " +
                        "you would like work with.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">6.</font> You will see two tabs (Files, Apps). You can " +
                        "extract and restore app data and files from previous backups.</p>");
        mHtml.append(
                "</small>");
        // Backup tips and the closing note are appended to the same builder. All of the backup
        // content ends up in the one mBackupAndRestoreText view.
        mHtml.append(
                "<br><p><b><big>Tips and Tricks:</big></b></p>");
        mHtml.append(
                "<p>ROM Installer supports both TWRP and CWMR backups. You need to have the correct recovery " +
                        "installed to restore a backup (TWRP backups cannot be restored in CWMR). If you " +
                        "update your recovery manually don\ufffdt forget to update the recovery settings in ROM Installer.</p>");
        mHtml.append(
                "<p>Upgrading ROM Installer enabled the \ufffdExtract\ufffd feature. This can be used to restore apps and " +
                        "old system files quickly. More features and planned in this section for the future.</p>");
        mHtml.append(
                "<br><p><b><big>Things You Should Know:</big></b></p>");
        mHtml.append(
                "<p>Creating a backup requires you to install a custom recovery. ROM Installer supports TWRP and CWM recovery. Please read more about recoveries in the \ufffdFLASH RECOVERY\ufffd section.</p>");
        mHtml.append("" +
                        "");
        // The whole backup section, from the definition through all three How To lists to the
        // closing note, becomes one Spanned set on a single TextView.
        mBackupAndRestoreText.setText(Html.fromHtml(mHtml.toString()));
        mBackupAndRestoreText.setMovementMethod(LinkMovementMethod.getInstance());

        // EXTENDED TEXT - FOR FLASH RECOVERY
        mHtml = new StringBuilder();
        // The recovery section opens with the "Things You Should Know" heading, before its How To
        // list.
        mHtml.append(
                "<p><b><big>Things You Should Know:</big></b></p>");
        mHtml.append(
                "<p>" +
                "After rooting your Android device, installing a recovery is the most important next step." +
                " <strong>What is recovery?</strong> In Android, recovery refers to the dedicated, bootable partition that has the recovery console installed." +
                " A custom recovery offers much more than the default recovery that comes pre-installed on your device." +
                " It allows you to install custom ROMs, wipe partitions and restore your phone when \ufffdsoft bricked\ufffd." +
                " Before rooting and changing anything you should become familiar with a custom recovery." +
                "</p>");
        mHtml.append(
                "<p>" +
                "ROM Installer goes to great lengths to get you the most recent recovery for your device." +
                " It has thousands of recoveries hosted on our fast servers to meet your rooting needs." +
                " ROM Installer is the easiest way to install your favorite custom recovery." +
                "</p>");
        // This heading spans several string pieces. The closing </big></b> must stay after the
        // title text, or the rest of the section inherits big bold styling.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Install a Custom Recovery" +
                "</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Slide from left to right to open the sliding drawer.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Click \ufffdFLASH RECOVERY\ufffd. A list of supported recoveries for your device will be listed.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Select the recovery of your choice and click \ufffdYes\ufffd to confirm your install.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> The recovery will download to your SDcard and be installed.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">6.</font> To reboot into recovery mode you can click the menu -> Reboot Recovery.</p>");
        mHtml.append(
                "</small>");
        // Each supported recovery that follows gets a bold line and a paragraph, and the
        // paragraphs include external links.
        mHtml.append(
                "<br><p><b><big>Supported Recoveries:</big></b></p>");
        mHtml.append(
                "<br><strong><b>Team Win Recovery Project (TWRP)</strong></b>");
        mHtml.append(
                "<p>" +
                "We recommend that you use <a href=\"http://teamw.in/project/twrp2\">Team Win Recovery (TWRP)</a>." +
                " TWRP will allow you to easily install any ROM using ROM Installer." +
                " TWRP is a custom recovery built with ease of use and customization in mind." +
                " TWRP is built off AOSP recovery and has the standard recovery options and much more." +
                " It\ufffds a fully touch driven user interface \ufffd no more volume rocker or power buttons to mash." +
                " The GUI is also fully XML driven and completely theme-able." +
                " You can change just about every aspect of the look and feel." +
                "</p>");
        mHtml.append(
                "<br><strong><b>Clockworkmod Recovery (CWMR)</strong></b>");
        mHtml.append(
                "<p>" +
                "<a href=\"http://www.clockworkmod.com/rommanager\">ClockworkMod Recovery</a> is popular and has been around for years." +
                " Unfortunately this developer blocked all other apps from using the official version of ClockworkMod recovery unless ROM Manager Premium is installed on the device." +
                " If you choose to use CWMR then ROM Installer needs <a href=\"https://play.google.com/store/apps/details?id=com.koushikdutta.rommanager&amp;hl=en\">ROM Manager</a> to install custom ROMs." +
                "</p>");
        mHtml.append(
                "<p>" +
                "After you have selected the recovery you would like to use just tap on it." +
                " The recovery will download and install." +
                "</p>");
        // The recovery text holds several <a> links, so LinkMovementMethod is installed right
        // after the text is set.
        mFlashRecoveryText.setText(Html.fromHtml(mHtml.toString()));
        mFlashRecoveryText.setMovementMethod(LinkMovementMethod.getInstance());

        // EXTENDED TEXT - FOR MULTI INSTALL
        mHtml = new StringBuilder();
        // The install-queue section follows the same heading, paragraph, How To, then notes
        // pattern as the recovery section.
        mHtml.append(
                "<p><b><big>Things You Should Know:</big></b></p>");
        mHtml.append(
                "<p>" +
                "Installing multiple ZIP packages at once has never been easier with ROM Installer." +
                " You can drag and drop files to order when each flashable ZIP will be installed." +
                " Before your recovery installs any packages, you can choose to backup your current ROM and wipe data and cache partitions." +
                "</p>");
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Install a Custom ROM" +
                "</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Download the ROM and any extra packages (Like GAPPS). Use the ROM list to navigate and install your favorite ROM.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Once the ROM download is finished click on the notification to open the ROM Installer</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Select to backup your current ROM and wipe data and cache if desired/required.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> Click \"INSTALL\" and confirm to reboot into recovery mode and install your ROM</p>");
        mHtml.append(
                "</small>");
        // The pre-installation notes are bold-labelled paragraphs rather than a numbered list, so
        // they sit outside any <small> wrapper.
        mHtml.append(
                "<br><p><b><big>ROM PRE-INSTALLATION:</big></b></p>");
        mHtml.append(
                "<p>" +
                "<strong><b>Backup Existing ROM:</strong></b> This will create a backup in your recoveries default backup directory " +
                "that you can restore later. You can locate your backup in the \ufffdBACKUP & RESTORE\ufffd section after you install your ROM/ZIPs." +
                "</p>");
        mHtml.append(
                "<p>" +
                "<strong><b>Wipe Data and Cache:</strong></b> This will wipe any apps and data. It is important to " +
                "backup your apps and data before installing a ROM. You can use ROM Toolbox\ufffds App Manager or another of your favorite backup apps to easily restore app data afterward. " +
                "</p>");
        mHtml.append(
                "<p>" +
                "<strong><b>Install Queue:</strong></b> To add ZIP packages to the install queue click on the \ufffdADD ZIP\ufffd button. " +
                "You can either add a flashable ZIP package via a built in file browser or from the files saved in the download database that ROM Installer manages. " +
                "Once you have added your ZIP packages you can re-order them using the drag and drop feature, slide them to the right or left to remove them from the list and click them to see more information about the file." +
                "</p>");
        mHtml.append(
                "<br><p><b><big>Installing ROMs & ZIPs:</big></b></p>");
        mHtml.append(
                "<p>" +
                "The ROM Installation depends on your custom recovery. When you click on the \ufffdINSTALL\ufffd button " +
                "(located at the bottom of the screen) it will ask you to confirm to reboot into recovery and install the ZIP package. " +
                "</p>");
        mHtml.append(
                "<p>" +
                "If you are using an officially built version of ClockworkMod recovery then ROM Manager is needed " +
                "to install a single ZIP package. If you want to install multiple ZIP packages and also use the " +
                "official version of CWMR then ROM Manager Premium also needs to be installed in order for " +
                "ROM Installer to work correctly in recovery mode. " +
                "</p>");
        // All install-queue content, including the CWMR notes, is shown in mInstallQueueText.
        mInstallQueueText.setText(Html.fromHtml(mHtml.toString()));
        mInstallQueueText.setMovementMethod(LinkMovementMethod.getInstance());


        // EXTENDED TEXT - FOR ROM UPDATES
        mHtml = new StringBuilder();
        mHtml.append(
                "<p><b><big>Receiving notifications for ROM updates:</big></b></p>");
        mHtml.append(
                "<p>" +
                "Installing the latest build of your ROM can become exciting and addicting to see the new features." +
                " The ROM Update service provided in ROM Installer checks for new ROMs on <a href=\"http://goo.im/\">goo.im</a> and the individual developer\ufffds server (if enabled)." +
                "</p>");
        // Only the intro paragraph goes here. The How To list for enabling notifications is built
        // next into a separate TextView, rom_updates_text02.
        mRomUpdatesText.setText(Html.fromHtml(mHtml.toString()));
        mRomUpdatesText.setMovementMethod(LinkMovementMethod.getInstance());

        // HOW TO ENABLE ROM UPDATES
        mHtml = new StringBuilder();
        // A new builder is started so this list does not repeat the intro paragraph already set on
        // mRomUpdatesText.
        mHtml.append(
                "<br><p><b><big><font color=\"#888888\">" +
                "How To:" +
                "</font> Enable ROM Notifications" +
                "</big></b></p>");
        mHtml.append(
                "<small>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">1.</font> Download and install " +
                "<a href=\"http://play.google.com/store/apps/details?id=com.valdaza.apps.rom.installer\">" +
                "<b>ROM Installer</b></a> from Google Play.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">2.</font> Open the sliding drawer and select \ufffdROM UPDATES\ufffd</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">3.</font> Select the time interval (from the dropdown menu) and the time of day to run the service.</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">4.</font> Make sure the Switch is set to \ufffdON\ufffd</p>");
        mHtml.append(
                "<p>&#160;<font color=\"#0099CC\">5.</font> If an update is available you will see a notification in your app drawer. " +
                "Clicking on the notification will start a new activity to download the ZIP from ROM Installer or goo.im.</p>");
        mHtml.append(
                "</small>");
        // This is the last section. It is the only one placed in the second rom-updates view,
        // which the layout shows below the update screenshot.
        mRomUpdatesText02.setText(Html.fromHtml(mHtml.toString()));
        mRomUpdatesText02.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity is torn down, so the BillingManager no longer holds this
        // activity and cannot deliver purchase callbacks to a destroyed screen.
        BillingManager.getInstance(this).removeListener(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds an item in group 0 with id 1 and order 0. The id is matched by case 1 in
        // onOptionsItemSelected, so the two must change together. SHOW_AS_ACTION_IF_ROOM places it
        // on the action bar only when space allows, otherwise in the overflow menu.
        menu.add(0, 1, 0, R.string.upgrade)
                .setIcon(R.drawable.ic_action_google_play)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        // Returns the superclass result instead of true, which leaves any menu items added by the
        // superclass in place.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button is enabled in loadActionBar, and pressing it closes the help screen
            // instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
            case 1:
                // Opens the upgrade flow for the item added in onCreateOptionsMenu, and returning
                // true marks the item as handled.
                PremiumVersion.show(this);
                return true;
        }
        // Any other item, including ones the superclass adds, is passed on unchanged.
        return super.onOptionsItemSelected(item);
    }

    private void loadActionBar() {
        // The labels are filled in TITLE_IDS row order. The adapter position reported to the
        // navigation callback is therefore also the row index used for the scroll target.
        String[] titles = new String[TITLE_IDS.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(TITLE_IDS[i][0]);
        }

        // The same dropdown-item layout is used for both the closed spinner and its open list.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                getBaseContext(),
                R.layout.support_simple_spinner_dropdown_item,
                titles);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        ActionBar actionBar = getSupportActionBar();
        // List navigation puts a dropdown spinner in the action bar. Hiding the title on the next
        // line lets the spinner take the title's place.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The callback closes over this activity, so it reads mLoadedNavigationMode and calls
        // scrollTo on the current instance.
        actionBar.setListNavigationCallbacks(adapter, new ActionBar.OnNavigationListener() {
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                // The first selection is fired when the list is set up; ignore it
                if (!mLoadedNavigationMode) {
                    mLoadedNavigationMode = true;
                    // Returning false reports the event as not handled, so this ignored first call
                    // does not count as a real selection.
                    return false;
                }

                // TITLE_IDS[itemPosition][1] must exist in this layout. Otherwise findViewById returns null
                // inside scrollTo and the posted runnable throws.
                scrollTo(TITLE_IDS[itemPosition][1]);

                // Returning true reports the selection as handled after the scroll has been
                // posted.
                return true;
            }
        });
    }

    /**
     * Each Picasso request runs asynchronously, so this returns before any image arrives. Each
     * ImageView is filled when its download completes, and a row whose id is not in the layout has
     * a null target.
     */
    private void loadImages() {
        for (Object[] imageRow : IMAGE_DATA) {
            // Picasso.with returns the shared instance for this context. The same instance serves
            // every row in the loop.
            Picasso.with(this)
                    .load((String) imageRow[0])
                    .into((ImageView) findViewById((Integer) imageRow[1]));
        }
    }

    /**
     * Posting to the ScrollView defers the work until after pending layout, so getTop returns the
     * laid-out position and not zero. getTop is measured from the view's own parent, so the scroll
     * lands exactly on the target only when that parent begins at the top of the scrolled content.
     */
    private void scrollTo(final int id) {
        mScollView.post(new Runnable() {
            public void run() {
                // The x offset is fixed at 0 because the page scrolls only vertically.
                // smoothScrollTo animates to the target instead of jumping.
                mScollView.smoothScrollTo(0, findViewById(id).getTop());
            }
        });
    }

    @Override
    public void onProductPurchased(String sku) {
        // Comparing on the literal makes sku the receiver, so sku must not be null or this throws
        // a NullPointerException. Only this one SKU gets the thank-you dialog.
        if (sku.equals("rom_installer_donate")) {
            new EasyDialog.Builder(this)
                    .setTitle("Thank You!")
                    .setMessage("Thank you for your donation!\n\nEach donation supports future development and is greatly appreciated.")
                    .setPositiveButton(R.string.db_close, EasyDialog.DIALOG_DISMISS_LISTENER)
                    .show();
        } else {
            // Any other SKU is recorded as a boolean preference under its own name as the key.
            // Buying the same SKU again just rewrites true.
            new Prefs(this).setBoolean(sku, true);
        }
    }

    @Override
    public void onPurchasesLoaded(List<String> purchases) { }

    @Override
    public void onBillingInitialized() { }

}
