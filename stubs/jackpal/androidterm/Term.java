// Stands in for Android Terminal Emulator's Term activity (jackpal.androidterm), another app whose
// code is not in this project: a plain screen that names the terminal.
package jackpal.androidterm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class Term extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Terminal Emulator");
        setContentView(text);
    }
}
