// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a PDF document: its pages are read off the main thread and laid out one after another in
 * a scrolling strip (top to bottom, or left to right with swipeHorizontal).
 */
public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";
    private static final Pattern CONTENT = Pattern.compile("stream\\r?\\n(.*?)endstream", Pattern.DOTALL);
    private static final Pattern SHOWN_TEXT = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)\\s*Tj");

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
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final List<String> pages = render(stream);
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

    /**
     * No renderer here (a device's PdfRenderer has no native part under Robolectric): each content
     * stream of an uncompressed PDF is one page, shown as the text of its Tj operators.
     */
    private List<String> render(InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("no document stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        String pdf = new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!pdf.startsWith("%PDF")) {
            throw new IOException("not a PDF document");
        }
        List<String> pages = new ArrayList<>();
        Matcher content = CONTENT.matcher(pdf);
        while (content.find()) {
            StringBuilder text = new StringBuilder();
            // Only literal strings shown with Tj are read, so TJ arrays, hex strings and
            // compressed (Flate) streams give no text, while the library draws each page with its
            // fonts and images.
            Matcher shown = SHOWN_TEXT.matcher(content.group(1));
            while (shown.find()) {
                // Escapes only lose their backslash: (a\)b) Tj gives a)b, and \n gives the letter
                // n rather than the line break that PDF strings define.
                text.append(shown.group(1).replaceAll("\\\\(.)", "$1")).append('\n');
            }
            pages.add(text.toString().trim());
        }
        return pages;
    }

    private void show(Configurator config, List<String> pages) {
        removeAllViews();
        final LinearLayout strip = new LinearLayout(getContext());
        strip.setOrientation(config.swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int pageWidth = config.swipeHorizontal && getWidth() > 0 ? getWidth() : ViewGroup.LayoutParams.MATCH_PARENT;
        for (String page : pages) {
            // Each page is a plain text view with no zoom, where the library shows rendered page
            // images that can be zoomed.
            TextView pageView = new TextView(getContext());
            pageView.setBackgroundColor(Color.WHITE);
            pageView.setTextColor(Color.BLACK);
            pageView.setText(page);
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
            // The count is the number of stream sections found, so streams holding fonts or images
            // also count as pages here, while the library reports the document's real page count.
            config.onLoadCompleteListener.loadComplete(pages.size());
        }
    }
}
