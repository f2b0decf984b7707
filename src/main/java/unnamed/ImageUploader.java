/*
 * Uploads one file with a synchronous HTTP PUT through a shared S3Client client, then reports the
 * outcome to a three-argument callback: the success flag, the file index and the name.
 */
package unnamed;

import android.util.Log;

import com.jalnenor.common_download.upload.S3Client;

import java.io.File;

import kotlin.jvm.functions.Function3;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ImageUploader {

	public static final Companion Companion = new Companion(null);
	private static final String TAG = "bieji";

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}

	/**
	 * Blocks the calling thread, because execute() is synchronous. The callback receives true only
	 * when the response reports success, and false for an error status. A null url or a thrown
	 * Exception is caught below, logged and also reported as false.
	 */
	public final void upload(int type, String url, File imageFile, int fileIndex, String ysName,
			Function3<? super Boolean, ? super Integer, ? super String, Unit> uploadResult) {
		Intrinsics.checkNotNullParameter(imageFile, "imageFile");
		Intrinsics.checkNotNullParameter(ysName, "ysName");
		Intrinsics.checkNotNullParameter(uploadResult, "uploadResult");

		try {
			if (url == null) {
				throw new IllegalArgumentException("URL cannot be null".toString());
			}

			Log.i(TAG, "上传 ysName:" + ysName);

			// A type of 0 selects image/jpeg; every other value is sent as video/mp4.
			String contentType = type == 0 ? "image/jpeg" : "video/mp4";
			RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), imageFile);

			Request uploadRequest = new Request.Builder()
					.url(url)
					.put(requestBody)
					.build();

			Response uploadResponse = S3Client.INSTANCE.getClient().newCall(uploadRequest).execute();

			// the response is always closed, keeping a failure from the block as the primary cause
			Throwable failure = null;
			try {
				if (uploadResponse.isSuccessful()) {
					Log.i(TAG, "Upload successful");
					uploadResult.invoke(true, fileIndex, ysName);
				} else {
					Log.i(TAG, "Upload failed:" + uploadResponse.code());
					uploadResult.invoke(false, fileIndex, ysName);
				}
			} catch (Throwable t) {
				failure = t;
				throw t;
			} finally {
				CloseableKt.closeFinally(uploadResponse, failure);
			}
		} catch (Exception e) {
			// Only Exception is caught here, so an Error rethrown from the inner block passes on
			// to the caller.
			Log.i(TAG, "Upload failed: " + e.getMessage() + ":" + e);
			uploadResult.invoke(false, fileIndex, ysName);
			e.printStackTrace();
		}
	}
}
