/*
 * Collects a feedback text of up to 100 characters and up to three images, then hands them to the
 * presenter for submission. The image grid is a list of PictureImage items in which an item with
 * an empty path serves as an "add" tile, kept at the end while fewer than three images are chosen.
 * Tapping that tile checks permissions and opens the picker, and the picked paths come back
 * through onActivityResult, which inserts them before the tile. Submitting with images first calls
 * uploadImages, whose success callback uploadSuccessor joins the returned temporary file ids and
 * calls submitFeedback. Without images, submitFeedback is called directly with an empty id string,
 * and the presenter callbacks close the progress dialog and show toasts.
 */
package com.taltalio.healthlinyi.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.ylz.ehui.image.utils.ImageLoader2;
import com.taltalio.healthlinyi.mine.bean.PictureImage;
import com.taltalio.healthlinyi.mine.bean.PictureImageUrl;
import com.taltalio.healthlinyi.mine.cache.AvatarPicker;
import com.taltalio.healthlinyi.mine.presenter.FeedbackPresenter;
import com.taltalio.healthlinyi.mine.view.FeedbackView;
import com.taltalio.healthlinyi.net.utils.StringUtils2;
import com.taltalio.healthlinyi.utils.NoSelectionMenuCallback;
import com.ylz.ehui.utils.ToastUtils2;
import com.taltalio.healthlinyi.weight.listview.OnMultiClickListener;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Des : 意见反馈界面
 */
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackView {

    @BindView(R.id.iv_title_left)
    ImageView ivTitleLeft;
    @BindView(R.id.iv_title_close)
    ImageView ivTitleClose;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.fl_title_right)
    FrameLayout flTitleRight;
    @BindView(R.id.splite)
    View splite;
    @BindView(R.id.rl_title_middle)
    RelativeLayout rlTitleMiddle;
    @BindView(R.id.rl_title_content)
    RelativeLayout rlTitleContent;
    @BindView(R.id.title_line)
    View titleLine;
    @BindView(R.id.rl_common_title_bar)
    RelativeLayout rlCommonTitleBar;
    @BindView(R.id.bt_faq_feedback)
    Button btFaqFeedback;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.rv_feedback_image)
    RecyclerView rvFeedbackImage;

    /**
     * Backs the image grid; its data list is the only record of chosen images, including the
     * trailing empty-path placeholder.
     */
    private BaseQuickAdapter<PictureImage, BaseViewHolder> mAdapterFeedbackImage;

    /**
     * Upper limit on chosen images, and also the list size at which the placeholder is dropped.
     */
    private static final int MAX_IMAGE_COUNT = 3;
    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    public static final int REQUEST_FEEDBACK_IMAGE = 1002;
    /**
     * Permission request code; the same value on scanIdCardAuto's annotation lets EasyPermissions
     * call that method again once all permissions are granted.
     */
    private static final int RC_CAMERA = 101;

    /**
     * Builds the adapter, wires the delete and image taps, and seeds the list with one placeholder
     * so the grid starts with only the add tile.
     */
    private void initRecyclerView() {
        mAdapterFeedbackImage = new BaseQuickAdapter<PictureImage, BaseViewHolder>(R.layout.item_feedback_image) {
            @Override
            protected void convert(final BaseViewHolder helper, PictureImage item) {
                helper.addOnClickListener(R.id.iv_delete);
                helper.addOnClickListener(R.id.iv_image);
                // An empty path marks the placeholder: it shows the default drawable, and its
                // delete button is hidden so the placeholder cannot be removed.
                if (StringUtils2.isEmpty(item.getImagePath())) {
                    helper.setImageResource(R.id.iv_image, R.drawable.icon_image_placeholder);
                    helper.getView(R.id.iv_delete).setVisibility(View.GONE);
                } else {
                    // Real images are drawn with 5dp rounded corners and fall back to the
                    // placeholder drawable.
                    ImageLoader2.getInstance().loadRoundImage((ImageView) helper.getView(R.id.iv_image), item.getImagePath(), SizeUtils.dp2px(5), R.drawable.icon_image_placeholder);
                    helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
                }
            }
        };
        mAdapterFeedbackImage.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_delete:
                        // Guards against a stale position after the list has already shrunk.
                        if (mAdapterFeedbackImage.getData().size() > position) {
                            mAdapterFeedbackImage.getData().remove(position);
                        }
                        // Restores the placeholder after a delete from a full list: three images
                        // and no placeholder, delete one, and two items remain whose last has a
                        // path, so an empty item is appended. If the placeholder is already last,
                        // nothing is added.
                        if (mAdapterFeedbackImage.getData().size() < MAX_IMAGE_COUNT && !StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(mAdapterFeedbackImage.getData().size() - 1).getImagePath())) {
                            mAdapterFeedbackImage.addData(new PictureImage(""));
                        }
                        mAdapterFeedbackImage.notifyDataSetChanged();
                        break;
                    case R.id.iv_image:
                        // Tapping the placeholder starts the pick flow; tapping an image opens the
                        // full-screen viewer instead.
                        if (StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(position).getImagePath())) {
                            scanIdCardAuto();
                        } else {
                            // Only real paths go to the viewer; because the placeholder is always
                            // last, the tapped position is also that image's index in this list.
                            ArrayList<String> imgList = new ArrayList<>();
                            for (int i = 0; i < mAdapterFeedbackImage.getData().size(); i++) {
                                if (!StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(i).getImagePath())) {
                                    imgList.add(mAdapterFeedbackImage.getData().get(i).getImagePath());
                                }
                            }
                            startActivity(FullscreenImageActivity.getIntent(FeedbackActivity.this, imgList, position));
                        }
                        break;
                }
            }
        });
        List<PictureImage> pictureImageList = new ArrayList<>();
        pictureImageList.add(new PictureImage(""));
        mAdapterFeedbackImage.setNewData(pictureImageList);
        rvFeedbackImage.setAdapter(mAdapterFeedbackImage);
    }

    /**
     * Called after submission. The dialog is always closed, but the message is shown and the
     * screen finished only when a message is present.
     */
    @Override
    public void afterRequestFeedbackDetail(String message) {
        dismissDialog();
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.show(FeedbackActivity.this, message);
            finish();
        }
    }

    /**
     * Shows the presenter's error text, or a default upload-failure message when none is given;
     * uploadSuccessor also calls this with an empty string for an empty id list.
     */
    @Override
    public void afterUploadImageError(String str) {
        dismissDialog();
        if (!StringUtils2.isEmpty(str)) {
            ToastUtils2.showError(FeedbackActivity.this, str);
        } else {
            ToastUtils2.showError(FeedbackActivity.this, "图片上传失败");
        }
    }

    /**
     * Only successful results are handled, so a cancelled pick leaves the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case REQUEST_FEEDBACK_IMAGE:
                    if (selectList != null && selectList.size() > 0) {
                        // New images are inserted before the last item, the placeholder, so it
                        // stays at the end; the picker is only opened from that placeholder, so
                        // the last item is always empty here.
                        int addIndex = mAdapterFeedbackImage.getData().size();
                        for (int i = 0; i < selectList.size(); i++) {
                            mAdapterFeedbackImage.addData(addIndex - 1 + i, new PictureImage(selectList.get(i).getPath()));
                        }
                        // Example: [A, placeholder] with two picks B and C gives inserts at 1 and
                        // 2, so [A, B, C, placeholder]; size 4 exceeds 3, so the trailing
                        // placeholder is removed, leaving [A, B, C].
                        if (mAdapterFeedbackImage.getData().size() > MAX_IMAGE_COUNT) {
                            mAdapterFeedbackImage.remove(mAdapterFeedbackImage.getData().size() - 1);
                        }
                        mAdapterFeedbackImage.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * General presenter error: closes the dialog and shows a toast only for a non-empty message.
     */
    @Override
    public void onError(String message) {
        dismissDialog();
        if (!StringUtils2.isEmpty(message)) {
            ToastUtils2.showError(FeedbackActivity.this, message);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    /**
     * Sets up the title bar, the length cap on the feedback text and the image grid; the grid must
     * exist before any tap or picker result touches mAdapterFeedbackImage.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_white_left)
                .setBackgroundColor(R.color.theme)
                .useLightStatusBar()
                .hideDivider()
                .setLeftClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        doBack();
                    }
                })
                .build();
        // 意见反馈内容改变，限制最多 100 个字符
        RxTextView.textChanges(etFeedbackContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                // Truncating calls setText, which emits again; that second pass is within the
                // limit, so it stops there. The selection call keeps the cursor at the end of the
                // cut text.
                int num = 100;
                if (etFeedbackContent.getText().toString().length() > num) {
                    etFeedbackContent.setText(etFeedbackContent.getText().toString().substring(0, num));
                    etFeedbackContent.setSelection(etFeedbackContent.getText().toString().length());
                }
            }
        });
        etFeedbackContent.setCustomSelectionActionModeCallback(new NoSelectionMenuCallback());
        initRecyclerView();
    }

    /**
     * Forwarding is required so that EasyPermissions can re-run the RC_CAMERA annotated method
     * after the user grants access.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward the result to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick(R.id.bt_faq_feedback)
    public void onViewClicked() {
        // The text is checked after trimming, so input made only of whitespace is rejected.
        if (StringUtils2.isEmpty(etFeedbackContent.getText().toString().trim())) {
            ToastUtils2.show(FeedbackActivity.this, "请输入您想反馈的问题");
            return;
        }
        // The placeholder only ever sits last, so a path in the first item means at least one
        // image was chosen and must be uploaded before the feedback is submitted.
        if (!StringUtils2.isEmpty(mAdapterFeedbackImage.getData().get(0).getImagePath())) {
            showDialog();
            getPresenter().uploadImages(mAdapterFeedbackImage.getData());
        } else {
            showDialog();
            // The text is sent as typed, untrimmed, and the empty second argument means there are
            // no image ids.
            getPresenter().submitFeedback(etFeedbackContent.getText().toString(), "");
        }
    }

    /**
     * Opens the picker only when the camera and both storage permissions are held; otherwise it
     * requests them, and the annotation runs this method again once they are granted.
     */
    @AfterPermissionGranted(RC_CAMERA)
    public void scanIdCardAuto() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // the list holds a trailing placeholder item, hence the extra one
            AvatarPicker.showPhotoPicker(this, REQUEST_FEEDBACK_IMAGE, MAX_IMAGE_COUNT + 1 - mAdapterFeedbackImage.getData().size());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "需要使用相机拍照和访问存储卡，请前往授权。",
                    RC_CAMERA, perms);
        }
    }

    /**
     * Success path of uploadImages. The dialog stays open here because submission continues, and a
     * null or empty list is handled as an upload failure.
     */
    @Override
    public void uploadSuccessor(List<PictureImageUrl.ImageUrl> list) {
        if (list != null && list.size() > 0) {
            StringBuilder tmpFileIds = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                // A comma is added only once the builder holds text, so ids a and b give "a,b"
                // with no leading comma.
                if (!StringUtils2.isEmpty(tmpFileIds)) {
                    tmpFileIds.append(",");
                }
                tmpFileIds.append(list.get(i).getTmpfileid());
            }
            getPresenter().submitFeedback(etFeedbackContent.getText().toString(), tmpFileIds.toString());
        } else {
            afterUploadImageError("");
        }
    }
}
