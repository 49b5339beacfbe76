// Stand-in for libzxing (com.xys.libzxing, a module copy that no registry serves): a plain
// stand-in with only the members the app calls. There is no camera here, so nothing is scanned:
// a code reaches the screen only when it is handed to readCode.
package com.xys.libzxing.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The scan screen: a viewfinder frame with a hint. Each code read goes to readCode, which hands
 * it back to the caller as the "result" extra of an OK result; subclasses add their own
 * handling.
 */
public class CaptureActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int frameSize = dp(240);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);

        View viewfinder = new View(this);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.TRANSPARENT);
        frame.setStroke(dp(2), Color.WHITE);
        viewfinder.setBackground(frame);
        column.addView(viewfinder, new LinearLayout.LayoutParams(frameSize, frameSize));

        TextView hint = new TextView(this);
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hint.setGravity(Gravity.CENTER);
        hint.setText("将二维码/条码放入框内，即可自动扫描\n未检测到可用的相机");
        LinearLayout.LayoutParams hintParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = dp(20);
        column.addView(hint, hintParams);

        root.addView(column, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A code has been read.
     */
    public void readCode(String code) {
        Intent result = new Intent();
        result.putExtra("result", code);
        setResult(RESULT_OK, result);
    }
}
