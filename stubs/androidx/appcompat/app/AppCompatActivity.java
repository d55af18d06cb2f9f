// Stand-in for androidx.appcompat's AppCompatActivity, which no reachable registry serves. The
// activities call only members of android.app.Activity, so this adds nothing to it.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
