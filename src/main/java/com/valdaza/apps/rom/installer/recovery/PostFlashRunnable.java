package com.valdaza.apps.rom.installer.recovery;

import android.app.Activity;
import android.text.Html;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.util.fonts.FontLoader;
import com.notice.popup.Notice;

class PostFlashRunnable implements Runnable {
    final FlashThread thread;
    private final CustomDialog progressDialog;
    private final Recovery recovery;
    PostFlashRunnable(FlashThread thread, CustomDialog progressDialog, Recovery recovery)
    {
        this.thread = thread;
        this.progressDialog = progressDialog;
        this.recovery = recovery;
    }
    @Override
    public void run() {

        progressDialog.dismiss();

        if (thread.installer.result.isSuccessful()) {
            Notice.make((Activity)thread.installer.context, "Success", Notice.STYLE_INFO).show();
            if (thread.installer.callback != null)
                thread.installer.callback.onInstalled(recovery);
        } else {
            Notice.make((Activity)thread.installer.context, "Failed", Notice.STYLE_ALERT).show();

            StringBuilder message = new StringBuilder();
            message.append("<strong>The recovery failed to install!</strong>");
            message.append("<br><br>");

            message.append("<font color=\"#aeaeae\"><big>Command:</big></font>");
            message.append("<br>");
            message.append("<small>" + recovery.getFlashCommand(thread.installer.context) + "</small>");

            if (thread.installer.result.output != null) {
                message.append("<br><br>");
                message.append("<font color=\"#aeaeae\"><big>Output:</big></font>");
                message.append("<br>");
                message.append("<small>" + thread.installer.result.output.replaceAll("\n", "<br>") + "</small>");
            }

            CustomDialog dialog = new DialogBuilder(thread.installer.context)
            .setBodyTypeface(FontLoader.loadBodyTypeface(thread.installer.context.getAssets()))
            .setTitleTypeface(FontLoader.loadTitleTypeface(thread.installer.context.getAssets()))
            .setTitle(recovery.name)
            .setBody("")
            .setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
            .build();

            dialog.getMessageText().setText(Html.fromHtml(message.toString()));
            dialog.show();
        }
    }

}
