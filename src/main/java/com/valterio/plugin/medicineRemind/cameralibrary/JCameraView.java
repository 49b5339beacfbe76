/*
 * Builds the whole camera screen in code: a black frame with a grey preview label, a shutter
 * button at the bottom centre and a back button at the bottom left. A tap on the shutter goes
 * through capture. Capture reports a new photo only after onResume and before onPause, and only
 * while the features keep bit 0x1 and a capture listener is set. The host must pass its own resume
 * and pause on to this view, or every shutter tap is ignored.
 */
package com.valterio.plugin.medicineRemind.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.cameralibrary.listener.CaptureListener;
import com.valterio.plugin.medicineRemind.cameralibrary.listener.OnBackListener;

/**
 * The camera screen's view, standing in for the device camera: there is no camera here, so the
 * preview area stays blank and the shutter button hands back a placeholder photo (a plain picture
 * labelled "药品照片") through CaptureListener.onCaptureSuccess. The back button reports
 * OnBackListener.onBack. Features say what the shutter does: BUTTON_STATE_ONLY_CAPTURE (257)
 * takes photos; recording (258, 259) needs a camera and is not offered.
 */
public class JCameraView extends FrameLayout {

    /**
     * Only bit 0x1 is ever read. It is set in 0x101 and 0x103 and clear in 0x102, so BOTH still
     * shows the shutter and allows photos.
     */
    public static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    public static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    public static final int BUTTON_STATE_BOTH = 0x103;

    private static final int PHOTO_WIDTH = 480;
    private static final int PHOTO_HEIGHT = 640;

    private final TextView captureButton;
    private CaptureListener captureListener;
    private OnBackListener backListener;
    /**
     * Defaults to BOTH, so the shutter works without any setFeatures call.
     */
    private int features = BUTTON_STATE_BOTH;
    /**
     * Stays false until onResume, so shutter taps made before it are dropped.
     */
    private boolean previewing;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        TextView preview = new TextView(context);
        preview.setText("相机预览");
        preview.setTextColor(Color.GRAY);
        preview.setGravity(Gravity.CENTER);
        // Added first, so the buttons added after it draw on top of it in the FrameLayout.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 72 dp converted to pixels, used as the width and height of both buttons. At density 2.0
        // this is 144 px.
        int size = dp(72);
        captureButton = new TextView(context);
        captureButton.setId(R.id.medicine_camera_capture);
        captureButton.setText("拍照");
        captureButton.setGravity(Gravity.CENTER);
        captureButton.setTextColor(Color.BLACK);
        captureButton.setBackgroundResource(R.drawable.medicine_camera_shutter);
        LayoutParams captureLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        captureLp.bottomMargin = dp(40);
        addView(captureButton, captureLp);
        captureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                capture();
            }
        });

        TextView back = new TextView(context);
        back.setId(R.id.medicine_camera_back);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        LayoutParams backLp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.START);
        backLp.bottomMargin = dp(40);
        backLp.leftMargin = dp(40);
        addView(back, backLp);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a back tap does nothing.
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
    }

    /** BUTTON_STATE_ONLY_CAPTURE, BUTTON_STATE_ONLY_RECORDER or BUTTON_STATE_BOTH. */
    public void setFeatures(int features) {
        this.features = features;
        // Hidden for ONLY_RECORDER, since 0x102 & 0x1 = 0. GONE also gives up the button's space
        // in the layout.
        captureButton.setVisibility((features & 0x1) != 0 ? VISIBLE : GONE);
    }

    public void setCaptureListener(CaptureListener listener) {
        this.captureListener = listener;
    }

    public void setBackListener(OnBackListener listener) {
        this.backListener = listener;
    }

    /** The screen comes to the front: the preview runs. */
    public void onResume() {
        previewing = true;
    }

    /** The screen goes to the back: the preview stops. */
    public void onPause() {
        previewing = false;
    }

    /** Takes a photo while the preview runs and photos are allowed. */
    private void capture() {
        // Any of these cases drops the tap silently, and nothing is reported to the listener.
        if (!previewing || (features & 0x1) == 0 || captureListener == null) {
            return;
        }
        // Each tap makes a new bitmap, which goes to the listener. This view keeps no reference to
        // it.
        captureListener.onCaptureSuccess(placeholderPhoto());
    }

    private static Bitmap placeholderPhoto() {
        // At 4 bytes per pixel in ARGB_8888, a 480 × 640 photo takes about 1.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(PHOTO_WIDTH, PHOTO_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(0xE3, 0xF2, 0xFD));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x1E, 0x63, 0xB4));
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        // The y value is the text baseline, so the label sits just above the vertical centre at
        // (240, 320). Align.CENTER centres it horizontally.
        canvas.drawText("药品照片", PHOTO_WIDTH / 2f, PHOTO_HEIGHT / 2f, paint);
        return bitmap;
    }

    private int dp(int value) {
        // Scales by the display density and truncates toward zero. For example, 40 dp at density
        // 1.5 gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
