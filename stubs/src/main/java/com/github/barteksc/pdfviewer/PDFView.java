// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows a PDF document: its pages are rendered with android.graphics.pdf.PdfRenderer, off the
 * main thread, to bitmaps laid out one after another in a scrolling strip (top to bottom, or
 * left to right with swipeHorizontal).
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * The document to show is read from this stream, which load() closes.
     */
    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    public class Configurator {
        private final InputStream stream;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private int defaultPage = 0;
        private OnErrorListener onErrorListener;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        /**
         * Renders in the background; the pages and the listeners arrive on the main thread.
         */
        public void load() {
            final Configurator config = this;
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<Bitmap> pages = render(stream, width);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(config, pages);
                            }
                        });
                    } catch (final Throwable t) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (onErrorListener != null) {
                                    onErrorListener.onError(t);
                                } else {
                                    Log.e(TAG, "load pdf error", t);
                                }
                            }
                        });
                    }
                }
            }, "PDFView-render").start();
        }
    }

    private List<Bitmap> render(InputStream stream, int width) throws IOException {
        if (stream == null) {
            throw new IOException("no document stream");
        }
        // PdfRenderer needs a seekable file.
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                out.close();
                stream.close();
            }
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(descriptor);
            try {
                List<Bitmap> pages = new ArrayList<>();
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    PdfRenderer.Page page = renderer.openPage(i);
                    int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    page.close();
                    pages.add(bitmap);
                }
                return pages;
            } finally {
                renderer.close();
                descriptor.close();
            }
        } finally {
            file.delete();
        }
    }

    private void show(Configurator config, List<Bitmap> pages) {
        removeAllViews();
        final LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(config.swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int pageWidth = config.swipeHorizontal && getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        for (Bitmap page : pages) {
            ImageView pageView = new ImageView(getContext());
            pageView.setAdjustViewBounds(true);
            pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            pageView.setImageBitmap(page);
            strip.addView(pageView, new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        final ViewGroup scroller = config.swipeHorizontal
                ? new HorizontalScrollView(getContext()) : new ScrollView(getContext());
        scroller.addView(strip);
        if (!config.enableSwipe) {
            scroller.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final int defaultPage = Math.max(0, Math.min(config.defaultPage, pages.size() - 1));
        if (defaultPage > 0) {
            scroller.post(new Runnable() {
                @Override
                public void run() {
                    View target = strip.getChildAt(defaultPage);
                    scroller.scrollTo(target.getLeft(), target.getTop());
                }
            });
        }
        if (config.onLoadCompleteListener != null) {
            config.onLoadCompleteListener.loadComplete(pages.size());
        }
    }
}
