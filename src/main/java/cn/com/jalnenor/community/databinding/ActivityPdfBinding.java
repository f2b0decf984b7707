/*
 * Binds the PDF screen: a title bar, a back layout, a PDFView from the barteksc PDF viewer library
 * and a page-number TextView, under a ConstraintLayout root. inflate builds the tree from
 * R.layout.activity_pdf, and bind fills the four fields, throwing on the first ID that is not
 * found. As a result, callers of a returned object never see a null view.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.github.barteksc.pdfviewer.PDFView;

public final class ActivityPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LinearLayout backLayout;

  /**
   * Found under R.id.pdfView. The layout element must be a PDFView, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  /**
   * Found under R.id.tv_pdf_number.
   */
  @NonNull
  public final TextView pageNumberText;

  private ActivityPdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout titleLayout, @NonNull LinearLayout backLayout,
      @NonNull PDFView pdfView, @NonNull TextView pageNumberText) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.backLayout = backLayout;
    this.pdfView = pdfView;
    this.pageNumberText = pageNumberText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a detached tree. The caller must add getRoot to a window or container.
   */
  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the result is the layout root. If attachToParent
    // is true and parent is null, the call throws at addView.
    View root = inflater.inflate(R.layout.activity_pdf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.cl_title_pdf;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Example: if cl_title_pdf is found but ll_back_pdf is not, id stays R.id.ll_back_pdf and
      // the pdfView and tv_pdf_number lookups are skipped.
      id = R.id.ll_back_pdf;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.tv_pdf_number;
      TextView pageNumberText = ViewBindings.findChildViewById(rootView, id);
      if (pageNumberText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all four lookups succeed.
      return new ActivityPdfBinding((ConstraintLayout) rootView, titleLayout, backLayout, pdfView,
          pageNumberText);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
