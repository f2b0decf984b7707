/*
 * Scroll control bound to a PDFView: layout setup and teardown, position and page updates, and
 * showing or hiding.
 */
package unnamed;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    void setupLayout(PDFView pdfView);

    void destroyLayout();

    void b();

    void setScroll(float position);

    void setPageNum(int pageNum);

    boolean shown();

    void show();

    void hide();
}
