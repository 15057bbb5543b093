// Stand-in for the outside DK single-player channel/payment SDK.
package com.bridetra.platform.single.ui;

import android.app.Activity;

public class DKRecommendActivity extends Activity {
}
