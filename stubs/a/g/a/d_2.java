package a.g.a;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment activity that the screens extend: a plain Activity.
 */
public class d_2 extends Activity {
}
