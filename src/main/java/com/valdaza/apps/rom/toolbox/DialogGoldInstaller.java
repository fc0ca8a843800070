/*
 * Shows an upgrade offer dialog whose action button starts a purchase through the hosting
 * activity. show stores the activity and inflater in static fields and then adds a new instance to
 * the fragment manager. onCreateDialog reads those fields, so show must run before the dialog is
 * built.
 */
package com.valdaza.apps.rom.toolbox;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdaza.liberty.toolbox.R;

public class DialogGoldInstaller extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "DialogGoldInstaller";

    private static RomToolboxActivity romToolboxActivity;
    private static LayoutInflater inflater;

    public static void show(RomToolboxActivity romToolboxActivity, LayoutInflater inflater) {
        DialogGoldInstaller.romToolboxActivity = romToolboxActivity;
        DialogGoldInstaller.inflater = inflater;
        DialogFragment dialogFragment = new DialogGoldInstaller();
        dialogFragment.show(romToolboxActivity.getFragmentManager(), TAG);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gold_installer, new LinearLayout(getActivity()), false);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(view);

        Window window = dialog.getWindow();
        if (window != null) {
            // A color value of 0 is fully transparent, so the window draws no frame of its own
            // behind the inflated layout.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }

        TextView tvAction = (TextView) view.findViewById(R.id.tv_action);
        tvAction.setOnClickListener(this);
        tvAction.setText("Buy now");

        return dialog;
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_action) {
            // Only the action text starts the purchase; any click routed here closes the dialog
            // afterward.
            romToolboxActivity.makePurchase("rom_installer_gold_plan");
        }

        dismiss();
    }
}
