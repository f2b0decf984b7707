/*
 * Picks the region of a camera frame to decode and hands it to the subclass's decodeCrop. The
 * constructor copies hints, the rotation flag, the crop ratio and the offsets from the config.
 * With no config it uses empty hints and the field defaults. decode uses the whole frame when the
 * config asks for full frame, else the config's crop rect, else a centred square.
 */
package unnamed;

import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.google.zxing.DecodeHintType;

import java.util.Map;

public abstract class CropDecoder extends BaseReader {
    DecodeConfig config;
    Map<DecodeHintType, ?> hints;
    boolean allowRotation = true;
    /** 居中裁剪比例，默认 0.8 */
    private float cropRatio = 0.8f;
    /** 裁剪后移，像素（向右） */
    private int cropLeft = 0;
    /** 裁剪后移，像素（向下） */
    private int cropTop = 0;


    public CropDecoder(@Nullable DecodeConfig config) {
        this.config = config;
        if (config != null) {
            hints = config.getHints();
            allowRotation = config.isAllowRotation();
            cropRatio = config.getCropRatio();
            cropLeft = config.getCropLeft();
            cropTop = config.getCropTop();
        } else {
            hints = DecodeDefaults.EMPTY_HINTS;
        }
    }

    /**
     * Subclasses decode the given rectangle out of the full data array and may return null when
     * nothing is found.
     */
    @Nullable
    public abstract Result3 decodeCrop(byte[] data, int width, int height, int cropLeft, int cropTop, int cropWidth, int cropHeight);

    @Override
    @Nullable
    public Result3 decode(byte[] yuv, int dataWidth, int dataHeight) {
        Result3 rawResult;
        if (config != null) {
            if (config.isFullFrame()) {//全屏
                rawResult = decodeCrop(yuv, dataWidth, dataHeight, 0, 0, dataWidth, dataHeight);
            } else {
                Rect rect = config.getCropRect();
                if (rect != null) {//自定义
                    rawResult = decodeCrop(yuv, dataWidth, dataHeight, rect.left, rect.top, rect.width(), rect.height());
                } else {//默认居中
                    // The square's side is the shorter frame edge times cropRatio, then shifted by
                    // cropLeft and cropTop. For a 1280x720 frame at 0.8, the side is 576, left is
                    // 352 and top is 72.
                    int cropWidth = (int) (Math.min(dataWidth, dataHeight) * cropRatio);
                    int cropHeight = cropWidth;
                    int left = (dataWidth - cropWidth) / 2 + cropLeft;
                    int top = (dataHeight - cropHeight) / 2 + cropTop;
                    rawResult = decodeCrop(yuv, dataWidth, dataHeight, left, top, cropWidth, cropHeight);
                }
            }
        } else {//默认居中
            // Same centred square, computed with the defaults of ratio 0.8 and zero offsets
            // because no config was given.
            int cropWidth = (int) (Math.min(dataWidth, dataHeight) * cropRatio);
            int cropHeight = cropWidth;
            int left = (dataWidth - cropWidth) / 2 + cropLeft;
            int top = (dataHeight - cropHeight) / 2 + cropTop;
            rawResult = decodeCrop(yuv, dataWidth, dataHeight, left, top, cropWidth, cropHeight);
        }
        return rawResult;
    }

}
