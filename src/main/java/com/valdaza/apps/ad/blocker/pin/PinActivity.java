/*
 * A numeric keypad screen that sets a new PIN, checks the stored PIN before a change or a removal,
 * or collects a secret code, depending on the integer "mode" extra read in onCreate. Digit buttons
 * append to one text field, and OK runs handleSubmit, which acts on the current mode. The outcome
 * goes back to the caller through setResult and finish. PINs are compared as SHA-1 hex strings,
 * and the stored value is read from the default shared preferences under the key "pin".
 */
package com.valdaza.apps.ad.blocker.pin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.valdaza.apps.ad.blocker.pin.util.HexUtils;
import com.jrummyapps.adblocker.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PinActivity extends Activity implements View.OnClickListener {

    private EditText pinField;
    private int hintColor;
    /**
     * The first entry of a new PIN in mode 1; empty means the next submit is the first entry,
     * otherwise it is the confirmation.
     */
    private String firstPin = "";
    /**
     * Wrong entries allowed in modes 2 and 3 before the screen cancels; replaced by the
     * "attempts_allowed" extra when the intent carries it.
     */
    private int maxAttempts = 3;
    private int failedAttempts = 0;

    /** 1 = set new pin, 2 = verify before change, 3 = verify before remove, 4 = secret code */
    private int mode = 0;

    /**
     * Hash given string using SHA-1 instance of MessageDigest returns password as Hex String
     *
     * @param password password to hash
     * @return SHA-1 hex string of password
     */
    public static String hashPin(String password) {
        String pass = password;
        MessageDigest instance = null;
        try {
            // If SHA-1 or UTF-8 is unavailable, the input comes back unchanged, and verifyPin
            // compares whatever this method returns.
            instance = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException nae) {
            Log.e("Utils", "NoSuchAlgorithm, storing in plain text...", nae);
            return pass;
        }
        instance.reset();
        try {
            pass = HexUtils.toHexString(instance.digest(password.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException uee) {
            Log.e("Utils", "UnsupportedEncoding, storing in plain text...", uee);
        }
        return pass;
    }

    /**
     * An empty field is ignored. In mode 1 the user enters and then confirms the PIN. A mismatch
     * clears firstPin so entry starts over, and a match returns the hashed PIN as the "pin" extra
     * without storing it here.
     */
    private void handleSubmit() {
        if (!pinField.getText().toString().equals("")) {
            switch (mode) {
                case 1: {
                    String pin = pinField.getText().toString();
                    if (firstPin.equals("")) {
                        firstPin = pinField.getText().toString();
                        pinField.setText("");
                        pinField.setHint(R.string.pin_confirm_pin);
                        pinField.setHintTextColor(hintColor);
                    } else if (pin.equals(firstPin)) {
                        Intent intent = new Intent();
                        intent.putExtra("pin", hashPin(pin));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        firstPin = "";
                        pinField.setText("");
                        pinField.setHint(R.string.pin_mismatch);
                        pinField.setHintTextColor(Color.RED);
                    }
                    break;
                }
                case 2:
                case 3:
                    // On success, mode 3 returns RESULT_OK, while mode 2 switches to mode 1 on the
                    // same screen so the new PIN can be entered next.
                    if (PinActivity.verifyPin(PinActivity.this, pinField.getText().toString())) {
                        if (mode == 3) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            pinField.setText("");
                            pinField.setHint(R.string.pin_new_pin);
                            pinField.setHintTextColor(hintColor);
                            mode = 1;
                        }
                    } else if (failedAttempts + 1 < maxAttempts) {
                        failedAttempts++;
                        pinField.setText("");
                        pinField.setHint(getResources()
                                .getQuantityString(R.plurals.pin_incorrect_try, maxAttempts - failedAttempts,
                                        (maxAttempts - failedAttempts)));
                        pinField.setHintTextColor(Color.RED);
                    } else {
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                    break;
                case 4:
                    // The secret-code field's text is returned as the "secret_code" extra, with no
                    // hashing or checking.
                    Intent retData = new Intent();
                    retData.putExtra("secret_code", pinField.getText());
                    setResult(RESULT_OK, retData);
                    finish();
                    break;
            }
        }
    }

    /**
     * Hashes the entry with hashPin and compares it with the "pin" preference, which reads as an
     * empty string when nothing is stored.
     */
    public static boolean verifyPin(Context context, String password) {
        String storedPass = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pin", "");
        String enteredPass = hashPin(password);
        return enteredPass.equals(storedPass);
    }

    /**
     * Digits append to pinField, which in mode 4 is the secret-code field; OK submits and cancel
     * returns RESULT_CANCELED.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pin_0) {
            pinField.append("0");
        } else if (id == R.id.pin_1) {
            pinField.append("1");
        } else if (id == R.id.pin_2) {
            pinField.append("2");
        } else if (id == R.id.pin_3) {
            pinField.append("3");
        } else if (id == R.id.pin_4) {
            pinField.append("4");
        } else if (id == R.id.pin_5) {
            pinField.append("5");
        } else if (id == R.id.pin_6) {
            pinField.append("6");
        } else if (id == R.id.pin_7) {
            pinField.append("7");
        } else if (id == R.id.pin_8) {
            pinField.append("8");
        } else if (id == R.id.pin_9) {
            pinField.append("9");
        } else if (id == R.id.pin_ok) {
            handleSubmit();
        } else if (id == R.id.pin_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);

        pinField = (EditText) findViewById(R.id.pin);
        // Taken from the original PIN field before mode 4 swaps pinField, and used to restore the
        // normal hint colour after a red error hint.
        hintColor = pinField.getCurrentHintTextColor();

        ((Button) findViewById(R.id.pin_0)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_1)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_2)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_3)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_4)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_5)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_6)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_7)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_8)).setOnClickListener(this);
        ((Button) findViewById(R.id.pin_9)).setOnClickListener(this);
        Button ok = ((Button) findViewById(R.id.pin_ok));
        ok.setOnClickListener(this);
        ok.setText(R.string.db_ok);
        Button cancel = ((Button) findViewById(R.id.pin_cancel));
        cancel.setOnClickListener(this);
        cancel.setText(R.string.db_cancel);

        // Only modes 1 to 4 are accepted; any other value, including a missing extra (read as 0),
        // throws below.
        mode = getIntent().getIntExtra("mode", 0);

        switch (mode) {
            case 1:
                pinField.setHint(R.string.pin_new_pin);
                break;
            case 2:
            case 3:
                pinField.setHint(R.string.pin_enter_pin);
                break;
            case 4:
                pinField.setVisibility(View.GONE);
                // From here on, the keypad and handleSubmit work on the secret-code field instead
                // of the PIN field.
                pinField = (EditText) findViewById(R.id.secret_code);
                findViewById(R.id.secret_code_layout).setVisibility(View.VISIBLE);
                break;
            default:
                throw new IllegalArgumentException("You must specify an operating mode");
        }

        // Read after the mode switch; when the extra is present its value replaces the default of
        // 3.
        if (getIntent().hasExtra("attempts_allowed")) {
            maxAttempts = getIntent().getIntExtra("attempts_allowed", 0);
        }
    }
}
