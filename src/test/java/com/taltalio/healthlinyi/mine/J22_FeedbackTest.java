/*
 * Sends feedback with a picture, and checks that empty text is refused. picture() writes a small
 * JPEG into the cache directory. The send test grants camera and storage permissions, opens the
 * image slot's menu, picks the album and hands the file back as the picker's result. The slot list
 * grows by one when a picture is added, and the screen finishing is taken as the send having
 * completed.
 */
package com.taltalio.healthlinyi.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.mine.activity.FaqActivity;
import com.taltalio.healthlinyi.mine.activity.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * J22: "意见反馈" of the help centre sends a text with a picture picked from the album (the
 * picture is uploaded first, then its temporary file id goes with the text).
 */
public class J22_FeedbackTest extends MineTestBase {

    private static File picture() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "feedback.jpg");
        // A 20 by 20 bitmap compressed at quality 90 keeps the file tiny while still being a valid
        // JPEG.
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    @Test
    public void sendFeedbackWithAPicture() throws Exception {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FaqActivity faq = open(FaqActivity.class);
        click(faq, R.id.bt_faq_feedback);
        FeedbackActivity a = follow(faq);
        setText(a, R.id.et_feedback_content, "挂号页面希望增加夜间模式");

        RecyclerView images = view(a, R.id.rv_feedback_image);
        row(images, 0).findViewById(R.id.iv_image).performClick();
        // The album item is clicked only after idle, once the slot click has been processed.
        idle();
        click(a, R.id.menu_ablum);
        Intent pick = started(a, 3000);
        // receiveResult delivers the file URI with RESULT_OK, as if the album had answered the
        // pick intent.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        idle();
        // One picture plus one new empty slot gives the count of 2.
        assertEquals("the picture and a new empty slot", 2, images.getAdapter().getItemCount());

        click(a, R.id.bt_faq_feedback);
        // Finishing is polled because the text is sent only after the upload answers; any toast is
        // accepted afterwards.
        waitFor("sent", a::isFinishing);
        assertTrue(toast() != null);
    }

    @Test
    public void anEmptyTextIsNotSent() {
        login();
        FeedbackActivity a = open(FeedbackActivity.class);
        // With no text typed, the send is refused and a prompt toast is shown instead.
        click(a, R.id.bt_faq_feedback);
        waitToast("请输入您想反馈的问题");
    }
}
