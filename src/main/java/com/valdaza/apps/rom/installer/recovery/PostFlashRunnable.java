package com.valdaza.apps.rom.installer.recovery;

import android.app.Activity;
import android.text.Html;

import com.valdaza.apps.dialog.CustomDialog;
import com.valdaza.apps.dialog.DialogBuilder;
import com.valdaza.apps.rom.installer.StringIds;
import com.valdaza.apps.util.ui.Font;
import com.devspark.appmsg.AppMsg;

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
            AppMsg.makeText((Activity)thread.installer.context, "Success", AppMsg.STYLE_INFO).show();
            if (thread.installer.callback != null)
                thread.installer.callback.onInstalled(recovery);
        } else {
            AppMsg.makeText((Activity)thread.installer.context, "Failed", AppMsg.STYLE_ALERT).show();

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
            .setBodyTypeface(Font.getRobotoRegular(thread.installer.context.getAssets()))
            .setTitleTypeface(Font.getRobotoLight(thread.installer.context.getAssets()))
            .setTitle(recovery.name)
            .setBody("")
            .setNegativeButton(StringIds.db_close, CustomDialog.dismissListener)
            .build();

            dialog.getMessageText().setText(Html.fromHtml(message.toString()));
            dialog.show();
        }
    }

}
