// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer), which no registry serves: a
// plain stand-in with only the members the app calls.
package com.github.barteksc.pdfviewer.listener;

/**
 * The document could not be read or rendered.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
