/*
 * Shows a PDF fetched over FTP. onInitialization reads the "url" intent extra, shows a progress
 * dialog and starts a worker thread that connects to that URI's host and port, logs in, lists the
 * current remote directory and downloads the last listed file fully into memory. The bytes are
 * handed to mPdfView on the UI thread. Load completion, a render error, an empty listing, a
 * refused login and an I/O error each end by dismissing the dialog, and the finally block logs out
 * and disconnects whenever the client is still connected.
 */
package com.taltalio.healthlinyi.home.activity;

import android.net.Uri;
import android.os.Bundle;

import butterknife.BindView;

import com.ylz.ehui.ui.titlebar.TitleBarManager;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.ylz.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.healthlinyi.R;
import com.taltalio.healthlinyi.utils.text.TextViewFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPClientConfig;
import org.apache.commons.net.ftp.FTPFile;

public class PDFViewerActivity extends BaseActivity {
    /**
     * Assigned by PDFViewerActivity_ViewBinding from the view with id pdf_view.
     */
    @BindView(R.id.pdf_view)
    PDFView mPdfView;
    /**
     * Only the host and port of this URI are read; no path from it is sent to the server.
     */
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
                .setTitleView(TextViewFactory.createText("查询报告单", R.color.topbar_text_color_black))
                .build();
        uri = Uri.parse(getIntent().getStringExtra("url"));
        showDialog();
        // FTP traffic runs on a separate thread because Android rejects network calls on the main
        // thread with NetworkOnMainThreadException.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FTPClient ftpClient = new FTPClient();
                try {
                    ftpClient.connect(uri.getHost(), uri.getPort());
                    if (ftpClient.login("YOUR_FTP_USER", "YOUR_FTP_PASSWORD")) {
                        // getSystemType returns the server's SYST reply, for example "UNIX Type:
                        // L8". Its first word, "UNIX", selects the listing parser, so listFiles
                        // can split the server's entries into FTPFile objects.
                        FTPClientConfig conf = new FTPClientConfig(ftpClient.getSystemType().split(" ")[0]);
                        // The language code tells the listing parser which month names to expect
                        // in file dates.
                        conf.setServerLanguageCode("zh");
                        ftpClient.configure(conf);

                        // Passive mode has the client open the data connections for listFiles and
                        // retrieveFileStream to a port the server announces.
                        ftpClient.enterLocalPassiveMode();
                        ftpClient.setFileType(2);
                        // With no argument, the listing covers the working directory the server
                        // assigns after login.
                        FTPFile[] files = ftpClient.listFiles();
                        if (files != null && files.length > 0) {
                            // the last entry of the listing is the one shown
                            InputStream remote = ftpClient.retrieveFileStream(files[files.length - 1].getName());
                            // retrieveFileStream returns null when the server refuses the
                            // transfer. Throwing sends that case to the IOException handler below.
                            if (remote == null) {
                                throw new IOException("retrieve failed");
                            }
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[8192];
                            int n;
                            // The whole file is copied into memory, so the FTP stream can be
                            // closed and the transfer finished before rendering reads the bytes on
                            // the UI thread.
                            try {
                                while ((n = remote.read(buf)) != -1) {
                                    out.write(buf, 0, n);
                                }
                            } finally {
                                remote.close();
                            }
                            // Must come after the stream is closed. It reads the server's
                            // transfer-complete reply, and without it that reply would be taken as
                            // the answer to the next command, here logout.
                            ftpClient.completePendingCommand();
                            final InputStream ins = new ByteArrayInputStream(out.toByteArray());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Pages scroll vertically and open at page 0. load()
                                        // starts loading, and the dialog is dismissed only from
                                        // the error or load-complete listener.
                                        mPdfView.fromStream(ins)
                                                .enableSwipe(true)
                                                .swipeHorizontal(false)
                                                .defaultPage(0)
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
                                                .load();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showToast("文件打开失败");
                                        dismissDialog();
                                    }

                                }
                            });
                        } else {
                            // Reached when the listing is null or has no entries.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showToast("加载失败");
                                    dismissDialog();
                                }
                            });
                        }
                    } else {
                        // Reached when the server rejects the login.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("加载失败");
                                dismissDialog();
                            }
                        });
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast("文件加载失败");
                    dismissDialog();
                } finally {
                    // Logout and disconnect each have their own try, so a failing logout still
                    // lets disconnect run.
                    if (ftpClient.isConnected()) {
                        try {
                            ftpClient.logout();
                        } catch (IOException ignored) {
                        }
                        try {
                            ftpClient.disconnect();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        }).start();
    }
}
