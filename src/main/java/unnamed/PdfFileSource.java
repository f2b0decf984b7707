/*
 * Opens a PDF for Pdfium by first copying the asset at filePath into the cache with FileCopyUtil,
 * then opening that copy read-only as a ParcelFileDescriptor and passing it with pdfFileName to
 * core.k.
 */
package unnamed;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class PdfFileSource implements PdfDocumentOpener {
	private final String filePath;

	public PdfFileSource(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public PdfDocument openDocument(Context context, PdfiumCore core, String pdfFileName) throws IOException {
		// filePath, not pdfFileName, selects what is copied and opened; pdfFileName only goes to
		// core.k.
		File documentFile = FileCopyUtil.copyAssetToCache(context, filePath);
		ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(documentFile,
			ParcelFileDescriptor.MODE_READ_ONLY);
		return core.k(fileDescriptor, pdfFileName);
	}
}
