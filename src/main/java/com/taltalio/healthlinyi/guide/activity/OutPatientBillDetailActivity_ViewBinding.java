/*
 * Binds the PDF view and the list of OutPatientBillDetailActivity to their ids under the given
 * root, and nulls both on unbind. The one-argument constructor searches the window's decor view,
 * and a second unbind throws because the first one clears target.
 */
package com.taltalio.healthlinyi.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.taltalio.healthlinyi.R;

public class OutPatientBillDetailActivity_ViewBinding implements Unbinder {
  private OutPatientBillDetailActivity target;

  @UiThread
  public OutPatientBillDetailActivity_ViewBinding(OutPatientBillDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @CallSuper
  @Override
  public void unbind() {
    OutPatientBillDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPdfView = null;
    target.mRv = null;
  }

  @UiThread
  public OutPatientBillDetailActivity_ViewBinding(OutPatientBillDetailActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has the wrong class.
    target.mPdfView = Utils.findRequiredViewAsType(source, R.id.out_patient_patient_bill_detail_pdf, "field 'mPdfView'", PDFView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_out_patient_patient_bill_detail, "field 'mRv'", RecyclerView.class);
  }
}
