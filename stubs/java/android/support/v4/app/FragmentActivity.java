/*
 * Stands in for the support library's FragmentActivity, only so that Glide's with(...) overloads
 * compile and verify; nothing extends or uses it.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
