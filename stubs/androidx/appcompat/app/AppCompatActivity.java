// Stand-in for androidx.appcompat's AppCompatActivity (not served as a jar): the program uses it as a plain Activity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
