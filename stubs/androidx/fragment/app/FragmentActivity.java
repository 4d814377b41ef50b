// Stand-in for androidx.fragment's FragmentActivity (not served as a jar): the program uses it as a plain Activity.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
