package net.daltenia.changedress.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's offer wall (积分墙) that the game opens with dispatch(0): a plain page
 * that says what it is. No ads are fetched or shown.
 */
public class IntegralActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("积分墙 (offer wall stand-in)");
        setContentView(text);
    }
}
