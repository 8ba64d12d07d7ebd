/*
 * Stands in for the support library's FragmentActivity, only so that javac can choose among
 * Glide's with(...) overloads; nothing extends or uses it.
 */
package android.support.v4.app;

public class FragmentActivity {
}
