/*
 * Static helpers for a vehicle and lane data pipeline. They unpack a packed file into six outputs,
 * turn camera Images into I420 or NV21 byte arrays and JPEGs, and read and write per-frame lane
 * and car JSON. They also pick one stable plate per tracked car. Loading runs loadArData, then
 * buildPaths, then loadArJson, which fills two maps keyed by frame index; saveArJson writes that
 * same shape back. parseFrameObjects fills caller-supplied CarInfoData and LaneLineData objects
 * through parseCarBox and parseLaneLines. The public static booleans are process-wide switches
 * read by several methods, so setting one affects every caller.
 */
package com.dalterex.libs.ar;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.FileUtils;
import com.dalterex.libs.utils.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArDataUtils {
    public static final String EMPTY_PREFIX = "";
    public static final String EMPTY_SUFFIX = "";
    public static final int PLATE_CN = 0;
    public static final int PLATE_GENERAL = 1;
    /**
     * When true, imageToYuv and saveArJson emit extra verbose logs describing plane geometry and
     * each serialized frame.
     */
    public static boolean debugLog;
    public static boolean enableRecording;
    public static boolean enablePreview;
    public static boolean enableDebugDump;
    public static boolean enableTxtExport;
    /**
     * Read by resolveBestPlates: when true, a most-common plate whose share of a car's valid
     * readings is below 40% is discarded instead of assigned.
     */
    public static boolean preferTextPlate;
    /**
     * Accepted destMode values for imageToYuv; any other value makes it throw
     * IllegalArgumentException.
     */
    public static final int FORMAT_I420 = 1;
    public static final int FORMAT_NV21 = 2;
    public static final String EMPTY_TAG = "";
    public static final String PLATE_CHARS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /**
     * Number of bytes decryptAndSplitFile reads from the packed file on each pass.
     */
    private static final int BLOCK_SIZE = 100000;

    /**
     * True while the parser singleton reports it is analyzing the given source.
     */
    public static boolean isBlocked(String source) {
        return CarDetVideoParser.getInstance().isAnalyzing(source);
    }

    /**
     * True when the given source is the one the parser singleton currently holds.
     */
    public static boolean isAllowed(String source) {
        return CarDetVideoParser.getInstance().isCurrentSource(source);
    }

    /**
     * Splits a packed file into two outputs. The last 8 bytes of the source hold the sizes of the
     * two parts; the data bytes are XOR-ed with 0x35 and interleaved between both parts.
     */
    public static void decryptAndSplitFile(String src, String[] dest) {
        int blockSize = BLOCK_SIZE;
        FileOutputStream out1 = null;
        RandomAccessFile randomAccessFile = null;
        FileOutputStream out2 = null;
        byte[] buffer = new byte[blockSize];

        try {
            File inFile = new File(src);
            int length = (int) inFile.length();
            randomAccessFile = new RandomAccessFile(src, "");
            out1 = new FileOutputStream(dest[0]);
            out2 = new FileOutputStream(dest[1]);
            // The trailer is two big-endian ints, each decoded by readInt: the byte count of part
            // one, then the byte count of part two.
            randomAccessFile.seek(length - 8);
            byte[] bytes = new byte[4];

            randomAccessFile.read(bytes);
            int firstSize = readInt(bytes, 0);
            bytes = new byte[4];
            randomAccessFile.read(bytes);
            int secondSize = readInt(bytes, 0);
            LogHelper.verbose("", "all file:" + (int) new File(src).length());
            long start = System.currentTimeMillis();
            LogHelper.verbose("", "" + firstSize + ",file2:" + secondSize);
            int s1 = 0;
            int s2 = 0;
            // Staging buffers are reset at the start of every pass and flushed at its end, so
            // memory stays bounded by one block per output.
            ByteArrayOutputStream buffer1 = new ByteArrayOutputStream(blockSize);
            ByteArrayOutputStream buffer2 = new ByteArrayOutputStream(blockSize);
            randomAccessFile.seek(0L);
            while (true) {
                buffer1.reset();
                buffer2.reset();
                int readLen = randomAccessFile.read(buffer);
                // A positive short read is taken as the final block, and its last 8 trailer bytes
                // are dropped. Example: a 250008-byte file reads 100000, 100000, then 50008, which
                // becomes 50000 data bytes.
                if (readLen < blockSize && readLen > 0) {
                    readLen -= 8;
                }

                // Bytes are taken in pairs. The even byte goes to part one until firstSize is
                // reached, then spills into part two; the odd byte goes to part two until
                // secondSize is reached, then spills into part one. With firstSize 3, secondSize 1
                // and bytes b0 to b3, part one gets b0, b2, b3 and part two gets b1.
                for (int i = 0; i < readLen - 1; i += 2) {
                    if (s1 < firstSize) {
                        buffer1.write(buffer[i] ^ 0x35);
                        ++s1;
                    } else {
                        buffer2.write(buffer[i] ^ 0x35);
                        ++s2;
                    }

                    if (s2 < secondSize) {
                        buffer2.write(buffer[i + 1] ^ 0x35);
                        ++s2;
                    } else {
                        buffer1.write(buffer[i + 1] ^ 0x35);
                        ++s1;
                    }
                }

                // An odd-length block leaves one byte unpaired; it goes to part one while part one
                // still has room. At end of file readLen is -1, and -1 % 2 is -1 in Java, so this
                // branch is skipped.
                if (readLen % 2 == 1) {
                    if (s1 < firstSize) {
                        buffer1.write(buffer[readLen - 1] ^ 0x35);
                    } else {
                        buffer2.write(buffer[readLen - 1] ^ 0x35);
                    }
                }

                buffer1.writeTo(out1);
                buffer2.writeTo(out2);
                // End of file is detected only after read returns -1, so the loop always makes one
                // final empty pass that writes nothing.
                if (readLen == -1) {
                    LogHelper.verbose("", "" + (System.currentTimeMillis() - start));
                    LogHelper.verbose("", "" + (int) (new File(dest[0])).length() + "/" + (int) (new File(dest[1])).length());
                    break;
                }
            }
        } catch (Exception e) {
            LogHelper.logError("", e);
        } finally {
            // All three handles are closed whether or not an exception occurred; errors are only
            // logged, so callers must inspect the output files to detect failure.
            IoUtils.closeAll(randomAccessFile, out1, out2);
        }
    }

    /**
     * Assembles a big-endian int from four bytes starting at index. Each mask strips the sign
     * extension of its byte. Example: 00 01 86 A0 gives 100000. The array needs index + 3 in
     * range.
     */
    public static int readInt(byte[] data, int index) {
        return data[index] << 24 & ~0xffffff | data[index + 1] << 16 & 16711680 | data[index + 2] << 8 & '\uff00' | data[index + 3] & 255;
    }

    /**
     * Copies the Image planes into one packed array: Y first, then chroma. For 640x480 I420 the
     * array is 460800 bytes, with U at offset 307200 and V at 384000, the 1.25 factor. For NV21,
     * plane 2 writes at w*h and plane 1 at w*h+1, both with stride 2, which interleaves V and U.
     */
    public static byte[] imageToYuv(Image image, int destMode) {
        if (destMode == FORMAT_I420 || destMode == FORMAT_NV21) {
            Rect crop = image.getCropRect();
            int format = image.getFormat();
            int width = crop.width();
            int height = crop.height();
            Image.Plane[] planes = image.getPlanes();
            // Sized from the format's bits per pixel; a 12-bit format gives width*height*3/2
            // bytes.
            byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
            // One scratch row sized to the Y row stride serves every strided plane, so chroma rows
            // must not be longer than that stride.
            byte[] rowData = new byte[planes[0].getRowStride()];
            int channelOffset = 0;
            int outputStride = 1;
            if (debugLog) {
                Log.v("", "get data from " + planes.length + " planes");
            }


            for (int i = 0; i < planes.length; ++i) {
                switch (i) {
                    case 0:
                        channelOffset = 0;
                        outputStride = 1;
                        break;
                    case 1:
                        if (destMode == FORMAT_I420) {
                            channelOffset = width * height;
                            outputStride = 1;
                        } else if (destMode == FORMAT_NV21) {
                            channelOffset = width * height + 1;
                            outputStride = 2;
                        }
                        break;
                    case 2:
                        if (destMode == FORMAT_I420) {
                            channelOffset = (int) ((width * height) * 1.25D);
                            outputStride = 1;
                        } else if (destMode == FORMAT_NV21) {
                            channelOffset = width * height;
                            outputStride = 2;
                        }
                }

                ByteBuffer buffer = planes[i].getBuffer();
                int rowStride = planes[i].getRowStride();
                int pixelStride = planes[i].getPixelStride();
                if (debugLog) {
                    Log.v("", "pixelStride " + pixelStride);
                    Log.v("", "rowStride " + rowStride);
                    Log.v("", "width " + width);
                    Log.v("", "height " + height);
                    Log.v("", "buffer size " + buffer.remaining());
                }

                // Chroma planes are subsampled by two in both directions, so width, height and the
                // crop origin are halved for planes 1 and 2.
                int shift = i == 0 ? 0 : 1;
                int w = width >> shift;
                int h = height >> shift;
                // Starts reading at the crop rectangle's top-left sample within this plane.
                buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));

                for (int row = 0; row < h; ++row) {
                    int length;
                    // Fast path: when samples are packed in both source and destination, a whole
                    // row is copied in one bulk get.
                    if (pixelStride == 1 && outputStride == 1) {
                        length = w;
                        buffer.get(data, channelOffset, w);
                        channelOffset += w;
                    } else {
                        // Reads only up to the last needed sample, (w-1)*pixelStride+1 bytes, not
                        // a full stride. Example: w 320 with pixelStride 2 reads 639 bytes. A
                        // full-stride read could run past the end of the buffer on the last row.
                        length = (w - 1) * pixelStride + 1;
                        buffer.get(rowData, 0, length);

                        for (int col = 0; col < w; ++col) {
                            data[channelOffset] = rowData[col * pixelStride];
                            channelOffset += outputStride;
                        }
                    }

                    // Skips the padding at the end of each row. After the last row it does not
                    // skip, because the buffer may end before a full stride.
                    if (row < h - 1) {
                        buffer.position(buffer.position() + rowStride - length);
                    }
                }

                if (debugLog) {
                    Log.v("", "Finished reading data from plane " + i);
                }
            }

            return data;
        } else {
            throw new IllegalArgumentException("only support COLOR_FormatI420 " + "and COLOR_FormatNV21");
        }
    }

    /**
     * Splits in three levels. The packed list file yields part 3 and a temporary file; the
     * temporary file yields parts 1 and 2; then each part is split into two of the six named
     * outputs. Names are concatenated directly onto outputDir, so it needs a trailing separator.
     */
    public static boolean unpackAndVerify(String listFile, String outputDir,
                                           String f1, String f2, String f3, String f4, String f5, String f6) {
        String tempFile = outputDir + "";
        String listFile1 = outputDir + "1.zip";
        String listFile2 = outputDir + "2.zip";
        String listFile3 = outputDir + "3.zip";
        decryptAndSplitFile(listFile, new String[]{listFile3, tempFile});
        decryptAndSplitFile(tempFile, new String[]{listFile1, listFile2});
        ArDataUtils.decryptAndSplitFile(listFile1, new String[]{outputDir + f1, outputDir + f2});
        ArDataUtils.decryptAndSplitFile(listFile2, new String[]{outputDir + f3, outputDir + f4});
        ArDataUtils.decryptAndSplitFile(listFile3, new String[]{outputDir + f5, outputDir + f6});
        // Intermediate files are removed before verification, so only the six final outputs
        // remain.
        FileUtils.deleteFile(tempFile);
        FileUtils.deleteFile(listFile1);
        FileUtils.deleteFile(listFile2);
        FileUtils.deleteFile(listFile3);
        File of1 = new File(outputDir + f1);
        File of2 = new File(outputDir + f2);
        File of3 = new File(outputDir + f3);
        File of4 = new File(outputDir + f4);
        File of5 = new File(outputDir + f5);
        File of6 = new File(outputDir + f6);
        // decryptAndSplitFile swallows its errors, so existence and a non-zero size for all six
        // files are the only success signal.
        return of1.exists() && of1.length() > 0L && of2.exists() && of2.length() > 0L && of3.exists() && of3.length() > 0L && of4.exists() && of4.length() > 0L && of5.exists() && of5.length() > 0L && of6.exists() && of6.length() > 0L;
    }

    /**
     * baseDir must already end with a separator, since the subfolder name is appended directly.
     */
    public static String getPreviewDir(String baseDir) {
        return baseDir + "ar_preview/";
    }

    /**
     * Expects a root "frame_rate" int and a "data" array. Each element's position in the array
     * becomes its frame key in both maps. A frame without lane or car data still gets an empty
     * LaneLineData or an empty list, so both maps get one key per frame. Returns the frame rate,
     * or -1 on any read or parse error, which can leave the maps partly filled.
     */
    public static int loadArJson(File src, Map<Integer, LaneLineData> laneLineMap, Map<Integer, List<CarInfoData>> carInfoMap) {
        try {
            String json = FileUtils.readTextFile(src.getAbsolutePath());
            JSONObject arJson = new JSONObject(json);
            int frameRate = arJson.getInt("frame_rate");
            JSONArray jsonArray = arJson.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject obj = jsonArray.getJSONObject(i);
                JSONObject laneObj = obj.optJSONObject("lane_line");
                JSONArray carArray = obj.optJSONArray("cars");
                LaneLineData laneData = laneObj != null ? LaneLineData.fromJson(laneObj) : new LaneLineData();
                laneLineMap.put(i, laneData);
                List<CarInfoData> defaultCarList = carArray != null ? CarInfoData.fromJson(carArray) : new ArrayList<>();
                carInfoMap.put(i, defaultCarList);
            }

            LogHelper.verbose("", "load data size:" + jsonArray.length());
            return frameRate;
        } catch (Exception e) {
            LogHelper.logError("", e);
            return -1;
        }
    }

    /**
     * Clears both maps first so frames from a previously loaded video never linger. Returns -1
     * when the JSON path at index 0 of buildPaths does not exist.
     */
    public static int loadArData(String arPrefix, String videoPath, Map<Integer, LaneLineData> laneMap, Map<Integer, List<CarInfoData>> carMap) {
        laneMap.clear();
        carMap.clear();
        String[] paths = ArDataUtils.buildPaths(arPrefix, videoPath);
        File jsonFile = new File(paths[0]);
        return jsonFile.exists() ? ArDataUtils.loadArJson(jsonFile, laneMap, carMap) : -1;
    }

    /**
     * Backslashes are normalized to forward slashes so the base name is extracted correctly from
     * Windows-style paths. Index 0 is the data path that loadArData reads; index 2 is an "img_"
     * directory under arPrefix. arPrefix needs a trailing separator.
     */
    public static String[] buildPaths(String arPrefix, String videoPath) {
        String videoPathNormalized = videoPath.replace("\\", "/");
        String videoName = FileUtils.getBaseName(videoPathNormalized);
        return new String[]{arPrefix + "" + videoName, arPrefix + "" + videoName + "", arPrefix + "img_" + videoName + "/"};
    }

    /**
     * Null or empty input is rejected. Mode 0 requires length 7 or 8; mode 1 requires 3 to 8; any
     * other mode skips the length check. Mode 0 also screens the first character separately. Only
     * the characters between the first and the last are checked against PLATE_CHARS. Example:
     * "AB12345" in mode 1 passes, since its length is 7 and "B1234" is all in the set.
     */
    public static boolean isValidPlate(String plate, int plateMode) {
        if (TextUtils.isEmpty(plate)) {
            return false;
        } else {
            int len = plate.length();
            if (plateMode == 0) {
                if (len != 7 && len != 8) {
                    return false;
                }
            } else if (plateMode == 1 && (len < 3 || len > 8)) {
                return false;
            }

            if (plateMode == 0 && "".indexOf(plate.charAt(0)) < 0) {
                return false;
            } else {
                char[] chars = plate.toCharArray();

                for (int i = 1; i < chars.length - 1; ++i) {
                    if ("0123456789ABCDEFGHJKLMNPQRSTUVWXYZ".indexOf(chars[i]) < 0) {
                        return false;
                    }
                }

                return true;
            }
        }
    }

    /**
     * Writes the shape that loadArJson reads, for frames 0 to max(map sizes) - 1. Keys are assumed
     * contiguous from 0: with keys {0, 2}, the size is 2, so frames 0 and 1 are written and key 2
     * is never reached. A missing entry becomes an empty object, which the loader turns back into
     * defaults.
     */
    public static void saveArJson(String arJsonPath, int frameRate, Map<Integer, LaneLineData> laneMap, Map<Integer, List<CarInfoData>> carMap) {
        JSONObject arJson = new JSONObject();
        FileWriter writer = null;

        try {
            writer = new FileWriter(arJsonPath);
            JSONArray jsonArray = new JSONArray();
            int arraySize = Math.max(laneMap.size(), carMap.size());

            for (int frameIdx = 0; frameIdx < arraySize; ++frameIdx) {
                JSONObject frameObj = new JSONObject();

                // The per-frame try makes a bad frame lose only its own fields. The frame is still
                // appended, so array positions stay aligned with frame indices.
                try {
                    LaneLineData laneData = laneMap.get(frameIdx);
                    if (laneData != null) {
                        frameObj.put("lane_line", laneData.toJson());
                    }

                    List<CarInfoData> carList = carMap.get(frameIdx);
                    if (carList != null) {
                        frameObj.put("cars", CarInfoData.toCarJsonArray(carList));
                    }
                } catch (Exception e) {
                    LogHelper.logError("", "saveArDataToFile", e);
                }

                jsonArray.put(frameObj);
                if (debugLog) {
                    LogHelper.verbose("", "ar frame:" + frameObj);
                }

            }

            arJson.put("frame_rate", frameRate);
            arJson.put("data", jsonArray);
            writer.write(arJson.toString());
        } catch (Exception e) {
            LogHelper.logError("", e);
            return;
        } finally {
            IoUtils.closeAll(writer);
        }

    }

    /**
     * Converts the Image to NV21 and compresses its crop area at quality 100. An IOException from
     * opening or writing the file is rethrown unchecked with the path in the message.
     */
    public static void saveImageToJpeg(String path, Image image) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            Rect crop = image.getCropRect();
            // 17 is ImageFormat.NV21
            new YuvImage(imageToYuv(image, FORMAT_NV21), 17, crop.width(), crop.height(), null)
                    .compressToJpeg(crop, 100, out);
        } catch (IOException e) {
            throw new RuntimeException("Unable to create output file " + path, e);
        }
    }

    /**
     * Counts each distinct string and returns the one with the highest count, paired with that
     * count; returns null for null or empty input. When counts tie, the winner depends on the
     * iteration order of the grouping map, so any tied string may win. It uses java.util.stream,
     * which needs a platform level that provides it.
     */
    @SuppressLint("NewApi")
    public static Pair<String, Long> mostCommonPlate(List<String> plates) {
        if (plates != null && !plates.isEmpty()) {
            return (Pair) plates.stream().collect(Collectors.groupingBy((s) -> {
                return s;
            }, Collectors.counting())).entrySet().stream().max(Map.Entry.comparingByValue()).map((e) -> {
                return Pair.create(e.getKey(), e.getValue());
            }).orElse(null);
        } else {
            return null;
        }
    }

    /**
     * Works in three passes over every frame. The first pass collects valid plates per car id,
     * clears every plate and gathers the ids. The second finds imageDir + id + ".jpg" files. The
     * last writes the chosen plate and image path onto each car with that id in every frame.
     * imageDir needs a trailing separator.
     */
    public static void resolveBestPlates(Map<Integer, List<CarInfoData>> carMap, int plateMode, String imageDir) {
        if (!carMap.isEmpty()) {
            Map<Long, String> imageMap = new HashMap<>();
            Map<Long, Pair<String, Long>> plateMap = new HashMap<>();
            Set<Long> carIds = new HashSet<>();
            Map<Long, List<String>> plateStats = new HashMap<>();
            int txtPlateCount = 0;
            int bestPlateCount = 0;

            for (List<CarInfoData> list : carMap.values()) {
                for (CarInfoData carInfo : list) {
                    if (!TextUtils.isEmpty(carInfo.getPlate())) {
                        // Counts raw non-empty plates before validation; the count is used only
                        // for the summary log.
                        ++bestPlateCount;
                    }

                    if (isValidPlate(carInfo.getPlate(), plateMode)) {
                        List<String> plates = plateStats.get(carInfo.id);
                        if (plates == null) {
                            plates = new ArrayList<>();
                            plateStats.put(carInfo.id, plates);
                        }

                        plates.add(carInfo.getPlate());
                    }

                    // Every plate is blanked here, so after the final pass each car holds either
                    // its chosen plate or an empty string, never a raw per-frame reading.
                    carInfo.setPlate("");
                    carIds.add(carInfo.id);
                }
            }

            for (Long carId : carIds) {
                String imagePath = imageDir + carId + ".jpg";
                if (FileUtils.fileExists(imagePath)) {
                    imageMap.put(carId, imagePath);
                }
            }

            for (Map.Entry<Long, List<String>> entry : plateStats.entrySet()) {
                String plateLog;
                // A car with fewer than two valid readings is only logged and gets no plate.
                if (entry.getValue().size() < 2) {
                    plateLog = "" + entry.getValue();
                } else {
                    Pair<String, Long> selected = mostCommonPlate(entry.getValue());
                    // The winner is kept unless preferTextPlate is set and its count is below 40%
                    // of the readings. Example: [A,A,B,C,D] gives 2, which is not below 2.0, so A
                    // is kept. [A,B,C] gives 1, which is below 1.2, so A is dropped.
                    if (!(selected.second < entry.getValue().size() * 0.4D) || !preferTextPlate) {
                        plateMap.put(entry.getKey(), selected);
                        continue;
                    }
                    plateLog = "" + (String) selected.first + "," + selected.second + "," + entry.getValue().size();
                }
                LogHelper.debug("", plateLog);
            }

            int imgPlateCount = 0;

            for (List<CarInfoData> list : carMap.values()) {
                for (CarInfoData carInfo : list) {
                    Pair<String, Long> selected = plateMap.get(carInfo.id);
                    if (selected != null && !TextUtils.isEmpty((CharSequence) selected.first)) {
                        ++txtPlateCount;
                        carInfo.setPlate((String) selected.first);
                    } else {
                        carInfo.setPlate("");
                    }

                    // The image path is attached on its own, independent of whether a text plate
                    // was chosen.
                    if (imageMap.containsKey(carInfo.id)) {
                        ++imgPlateCount;
                        carInfo.setPlatePath((String) imageMap.get(carInfo.id));
                    }
                }
            }

            LogHelper.debug("", "bestPlateCount:" + bestPlateCount + ",txtPlateCount:" + txtPlateCount + ",imgPlateCount:" + imgPlateCount);
        }
    }

    /**
     * Each element carries a "type": cars, peds or lanes. Car and pedestrian boxes are copied by
     * position into existing carList entries from index 0, stopping at whichever runs out first;
     * carList is never grown. Both branches start at index 0, so a peds element in the same array
     * overwrites entries that a cars element already filled.
     */
    public static void parseFrameObjects(List<CarInfoData> carList, LaneLineData ld, JSONArray frameArray) {
        frameLoop:
        for (int i = 0; i < frameArray.length(); ++i) {
            JSONObject frameObj = frameArray.optJSONObject(i);
            String type = frameObj.optString("type");
            int k;
            JSONObject laneObj;
            if ("cars".equalsIgnoreCase(type)) {
                JSONArray cars = frameObj.optJSONArray("cars");
                if (cars != null && cars.length() > 0) {
                    k = 0;
                    int carIndex = 0;

                    while (true) {
                        if (k >= cars.length() || carIndex >= carList.size()) {
                            // Leaves the inner loop and moves on to the next frame element.
                            continue frameLoop;
                        }

                        laneObj = cars.optJSONObject(k);
                        if (laneObj != null) {
                            parseCarBox(laneObj, 0, (CarInfoData) carList.get(carIndex));
                        }

                        ++k;
                        ++carIndex;
                    }
                }
            } else if ("peds".equalsIgnoreCase(type)) {
                JSONArray peds = frameObj.optJSONArray("peds");
                if (peds != null && peds.length() > 0) {
                    k = 0;
                    int pedIndex = 0;

                    while (true) {
                        if (k >= peds.length() || pedIndex >= carList.size()) {
                            continue frameLoop;
                        }

                        laneObj = peds.optJSONObject(k);
                        if (laneObj != null) {
                            parseCarBox(laneObj, 1, (CarInfoData) carList.get(pedIndex));
                        }

                        ++k;
                        ++pedIndex;
                    }
                }
            } else if ("lanes".equalsIgnoreCase(type)) {
                JSONArray laneArray = frameObj.optJSONArray("lanes");
                // Fewer than two lane objects leaves ld untouched.
                if (laneArray != null && laneArray.length() >= 2) {
                    JSONObject leftLane = laneArray.optJSONObject(0);
                    JSONObject rightLane = laneArray.optJSONObject(1);
                    parseLaneLines(ld, leftLane, rightLane);
                }
            }
        }

    }

    /**
     * Valid only when both lanes report "exist" of at least 1; a missing key defaults to -1. When
     * invalid, nothing else is written, so earlier coordinates in ld remain. The point arrays hold
     * top x,y at indices 0 and 1 and bottom x,y at indices 10 and 11.
     */
    public static LaneLineData parseLaneLines(LaneLineData ld, JSONObject lane1, JSONObject lane2) {
        ld.setValid(lane1.optInt("exist", -1) >= 1 && lane2.optInt("exist", -1) >= 1);
        if (ld.isValid()) {
            JSONArray points1 = lane1.optJSONArray("");
            JSONArray points2 = lane2.optJSONArray("");
            // After this step points1 always has the larger or equal first x and becomes the right
            // lane; points2 becomes the left. Example: x 400 and 200 need no swap, so the left
            // lane is at 200.
            if (!(points2.optDouble(0) < points1.optDouble(0))) {
                JSONObject temp = lane1;
                lane1 = lane2;
                lane2 = temp;
                JSONArray tempPoints = points1;
                points1 = points2;
                points2 = tempPoints;
            }

            ld.setLeftTopX((float) points2.optDouble(0));
            ld.setLeftTopY((float) points2.optDouble(1));
            ld.setLeftBottomX((float) points2.optDouble(10));
            ld.setLeftBottomY((float) points2.optDouble(11));
            ld.setRightTopX((float) points1.optDouble(0));
            ld.setRightTopY((float) points1.optDouble(1));
            ld.setRightBottomX((float) points1.optDouble(10));
            ld.setRightBottomY((float) points1.optDouble(11));
            // Lane type defaults to 1 and status values to -1 when absent; missing distances
            // become NaN through optDouble.
            ld.setLineTypeLeft(lane2.optInt("type", 1));
            ld.setStatusLeft(lane2.optInt("status", -1));
            ld.setPressStateLeft(lane2.optInt("press_lane_status", -1));
            ld.setDistanceLeft((float) lane2.optDouble("dist"));
            ld.setLineTypeRight(lane1.optInt("type", 1));
            ld.setStatusRight(lane1.optInt("status", -1));
            ld.setPressStateRight(lane1.optInt("press_lane_status", -1));
            ld.setDistanceRight((float) lane1.optDouble("dist"));
        }

        return ld;
    }

    /**
     * The "box" array is read as left-top x,y then right-bottom x,y. Missing numbers become NaN,
     * status and subtype default to -1, and the plate defaults to empty. The caller's category (0
     * for cars, 1 for pedestrians) goes to type, while the JSON "type" goes to subType. The same
     * object passed in is marked valid and returned.
     */
    public static CarInfoData parseCarBox(JSONObject carObj, int type, CarInfoData car) {
        JSONArray carBox = carObj.optJSONArray("box");
        car.setLeftTopX((float) carBox.optDouble(0));
        car.setLeftTopY((float) carBox.optDouble(1));
        car.setRightBottomX((float) carBox.optDouble(2));
        car.setRightBottomY((float) carBox.optDouble(3));
        car.setStatus(carObj.optInt("status", -1));
        car.setDistanceM((float) carObj.optDouble("dist"));
        car.setRelativeSpeed((float) carObj.optDouble("relative_speed"));
        car.setRelativeCollisionTime((float) carObj.optDouble(""));
        car.setAbsoluteCollisionTime((float) carObj.optDouble(""));
        car.setType(type);
        car.setSubType(carObj.optInt("type", -1));
        car.setPlate(carObj.optString("plate", ""));
        car.setValid(true);
        return car;
    }
}
