// Stand-in for Scoreloop's leaderboard (an online score service, not rebuilt here): an empty screen.
package com.scoreloop.client.android.core.demo.simple;

import android.app.Activity;

public class LeaderboardActivity extends Activity {
}
