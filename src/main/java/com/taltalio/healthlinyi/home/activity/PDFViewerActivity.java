package com.taltalio.healthlinyi.home.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import core.ui.base.widget.titlebar.TitleBarManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.TitleBarUtils;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;

public class PDFViewerActivity extends BaseActivity {
    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    Uri uri;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pdf_viewer;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TitleBarManager.TitleBarBuilder(getRootView())
                .setLeftIcon(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setTitleView(TitleBarUtils.TextViewFactory.createText("查询报告单", R.color.topbar_text_color_black))
                .build();
        uri = Uri.parse(getIntent().getStringExtra("url"));
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();
                try {
                    ftpClient.connect(uri.getHost(), uri.getPort());
                    if (ftpClient.V2("YOUR_FTP_USER", "YOUR_FTP_PASSWORD")) {
                        FTPClientConfig conf = new FTPClientConfig(ftpClient.B2().split(" ")[0]);
                        conf.o("zh");
                        ftpClient.configure(conf);

                        ftpClient.W1();
                        ftpClient.C3(2);
                        FTPFile[] files = ftpClient.O2();
                        if (files != null && files.length > 0) {
                            // the last entry of the listing is the one shown
                            InputStream ins = ftpClient.retrieveFileStream(files[files.length - 1].getName());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mPdfView.fromStream(ins)
                                                .j(true)
                                                .z(false)
                                                .f(0)
                                                .onError(new OnErrorListener() {
                                                    @Override
                                                    public void onError(Throwable t) {
                                                        showToast("文件打开失败");
                                                        dismissDialog();
                                                    }
                                                })
                                                .onLoad(new OnLoadCompleteListener() {
                                                    @Override
                                                    public void loadComplete(int nbPages) {
                                                        dismissDialog();
                                                    }
                                                })
                                                .l();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("文件打开失败");
                                        dismissDialog();
                                    }

                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("加载失败");
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("文件加载失败");
                    dismissDialog();
                }
            }
        }).start();
    }
}
