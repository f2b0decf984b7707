package unnamed;

import android.content.Context;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

/**
 * 定义PDF文档打开器接口
 */
public interface PdfDocumentOpener {

    /**
     * 打开PDF文档
     *
     * @param context 上下文
     * @param pdfiumCore PdfiumCore实例
     * @param password 密码
     * @return PdfDocument PDF文档对象
     * @throws IOException 打开文档失败时抛出
     */
    PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException;
}
