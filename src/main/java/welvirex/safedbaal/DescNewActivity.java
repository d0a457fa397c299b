/*
 * Shows the des_act layout and nothing else; it reads no extras and keeps no state.
 */
package welvirex.safedbaal;

import android.app.Activity;
import android.os.Bundle;

public class DescNewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.des_act);
    }
}
