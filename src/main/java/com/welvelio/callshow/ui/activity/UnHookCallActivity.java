package com.welvelio.callshow.ui.activity;

import android.app.Activity;

/**
 * Activity that CallShowApplication does not count as making the app visible.
 */
public class UnHookCallActivity extends Activity {
}
