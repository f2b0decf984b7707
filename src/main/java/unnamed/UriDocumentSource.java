/*
 * Opens a PDF through PdfiumCore from a Uri, read-only through the context's ContentResolver,
 * passing on the given password. Opening failures surface as IOException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.IOException;

public class UriDocumentSource implements PdfDocumentOpener{
    private Uri uri;

    public UriDocumentSource(Uri uri){
        this.uri = uri;
    }

    @Override
    public PdfDocument openDocument(Context context, PdfiumCore pdfiumCore, String password) throws IOException {
        return pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(uri, "r"), password);
    }
}
