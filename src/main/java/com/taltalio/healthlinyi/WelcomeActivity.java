/*
 * Provides the full-screen launch screen. It shows a layout with a SurfaceView, reports page start
 * and end to MobclickAgent analytics as it resumes and pauses, and keeps a MediaPlayer's position
 * across pauses. navigateToNextPage picks the introduction or MainActivity from the same
 * preference that the last introduction page writes.
 */
package com.taltalio.healthlinyi;

import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.mine.cache.LoginHelper;
import com.taltalio.healthlinyi.utils.AppPrefs;
import com.taltalio.healthlinyi.utils.ActivityUtils2;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;

    /**
     * Released and set to null in onDestroy; the lifecycle methods below do nothing while it is
     * null.
     */
    MediaPlayer mediaPlayer;

    /**
     * Playback position in milliseconds, saved by onPause and sought back to in onResume.
     */
    int playbackPosition;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        SurfaceHolder holder = surfaceView.getHolder();

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    //隐藏系统栏
    private void hideSystemUi() {
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY exists only from API 19 (KitKat), so older versions get
        // just the hide flags, which the system clears again on the first touch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            // Hide the nav bar and status bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void navigateToNextPage() {
        // Reads true when nothing is stored yet, so a first launch goes to SwiftActivity. Once the
        // last introduction page has saved false, launches go to MainActivity.
        boolean isScanQR = AppPrefs.getValue("SP_SPLASH_SCANED", Boolean.TRUE);
        if (isScanQR) {
            ActivityUtils2.startActivityByClass(this, SwiftActivity.class);
        } else {
            ActivityUtils2.startActivityWithTransition(this, MainActivity.class, false);
        }
        // Passing 0 for both animations switches screens without the default transition.
        overridePendingTransition(0, 0);
    }

    public void login() {
        LoginHelper.autoLogin(null);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_welcome;
    }

    @Override
    public boolean isShowStatusBar() {
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

        //统计页面
        MobclickAgent.onPageStart("WelcomeActivity");
        MobclickAgent.onResume(this);
        // Resumes only a player that exists and is stopped. It seeks first so playback continues
        // from where onPause left it.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(playbackPosition);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        //统计页面
        MobclickAgent.onPageEnd("WelcomeActivity");
        MobclickAgent.onPause(this);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playbackPosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
