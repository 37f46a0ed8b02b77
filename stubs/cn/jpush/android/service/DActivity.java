// Stand-in for JPush's DActivity (cn.jpush.android.service): the wake-up Activity base class an app subclasses.
package cn.jpush.android.service;

import android.app.Activity;

public class DActivity extends Activity {
}
