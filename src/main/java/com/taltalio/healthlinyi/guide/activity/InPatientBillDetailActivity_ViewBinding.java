/*
 * Binds the PDF view, list view and content frame of InPatientBillDetailActivity from a source
 * view and sets all three to null on unbind. The one-argument constructor searches the activity's
 * window decor view.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.healthlinyi.R;

public class InPatientBillDetailActivity_ViewBinding implements Unbinder {
  private InPatientBillDetailActivity target;

  @UiThread
  public InPatientBillDetailActivity_ViewBinding(InPatientBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    InPatientBillDetailActivity target = this.target;
    // Unbinding twice throws, since target becomes null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mListView = null;
    target.mContentView = null;
  }

  @UiThread
  public InPatientBillDetailActivity_ViewBinding(InPatientBillDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view id is missing or the view has a different type, so all three
    // fields are non-null once the constructor returns.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.in_patient_patient_bill_detail_pdf,
      "field 'mPdfView'", PDFView.class);
    target.mListView = Utils.findRequiredViewAsType(source,
      R.id.in_patient_patient_bill_detail_list, "field 'mListView'", ListView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.fl_content_view_layout,
      "field 'mContentView'", FrameLayout.class);
  }
}
