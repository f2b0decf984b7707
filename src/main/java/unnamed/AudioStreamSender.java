/*
 * Captures 16-bit mono PCM from the microphone at 8000 Hz and streams it as binary WebSocket
 * frames through OkHttp. start checks the record permission, builds the AudioRecord and opens the
 * socket, but records nothing yet. resumeCapture starts recording and runs AudioSendLoop on a
 * fresh single-thread executor, and pauseCapture stops both while keeping the recorder and socket.
 * The volatile isStreaming flag is shared by the caller's thread, the send loop and the socket
 * callbacks, and clearing it ends the loop. stop releases everything and also runs when the socket
 * closes or fails or a read throws, so start must run again afterwards.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class AudioStreamSender {

    private static final int SAMPLE_RATE = 8000; // Hz
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO; // 单声道
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT; // 16位PCM
    /**
     * Smallest internal buffer the platform accepts for this rate, channel and encoding; it is
     * separate from the 960-byte read buffer in AudioSendLoop.
     */
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);

    /**
     * Null until start succeeds and again after stop; resumeCapture starts recording only when it
     * is non-null.
     */
    public AudioRecord recorder;
    /**
     * Null until start and again after stop or closeWebSocket; isSendQueueEmpty reports false
     * while it is null.
     */
    public WebSocket webSocket;
    private OkHttpClient client;
    /**
     * Replaced on every resumeCapture, because a shut-down ExecutorService rejects new tasks.
     */
    private ExecutorService executor;
    /**
     * Volatile so the loop thread sees a false written by pauseCapture or stop on another thread
     * and leaves its while loop.
     */
    private volatile boolean isStreaming = false;

    /**
     * Opening the socket is asynchronous, so onOpen may arrive after this returns; capture only
     * begins with a later resumeCapture.
     */
    public void start(AppCompatActivity activity, String websocketUrl) {
        // 检查权限
        if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Asks for the permission with request code 1 and returns before creating the recorder
            // or socket, so start has to be called again once the permission is granted.
            ActivityCompat.requestPermissions(
                    activity,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    1);
            DebugLog3.logError("AudioStreamSender 语音对讲，没有权限return");
            return;
        }

        try {
            // 初始化 AudioRecord
            recorder = new AudioRecord.Builder().setAudioSource(AudioSource.VOICE_COMMUNICATION)
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AUDIO_FORMAT)
                            .setSampleRate(SAMPLE_RATE)
                            .setChannelMask(CHANNEL_CONFIG)
                            .build())
                    .setBufferSizeInBytes(BUFFER_SIZE)
                    .build();

            // 初始化 WebSocket 客户端
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS) // 设置连接超时为 30 秒
                    .readTimeout(30, TimeUnit.SECONDS)    // 设置读取超时为 30 秒
                    .writeTimeout(30, TimeUnit.SECONDS)   // 设置写入超时为 30 秒
                    .build();

            Request request = new Request.Builder().url(websocketUrl).build();
            // These callbacks run on OkHttp's threads, not the caller's; incoming text and binary
            // messages are only logged.
            webSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "onClosing: " + reason);
                    // A close begun by the server also releases the recorder and the executor, so
                    // capture cannot resume without another start.
                    stop(); // 在 WebSocket 关闭时停止资源
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "onFailure: " + t.getMessage());
                    stop(); // 在 WebSocket 失败时停止资源
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "onMessage: " + text);
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "onMessage: " + bytes.hex());
                }

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "WebSocket onOpen");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog3.logError("webSocket 语音对讲Error:" + e.getMessage());
            // A failure while building the recorder or the client rolls back whatever was already
            // created.
            stop(); // 释放资源
        }
    }


    // 检查发送队列是否为空
    public boolean isSendQueueEmpty() {
        // With no socket this returns false, not true; otherwise queueSize counts bytes enqueued
        // but not yet transmitted, so zero means the queue has drained.
        if (webSocket == null) {
            return false;
        }
        return webSocket.queueSize() == 0;
    }

    /**
     * 暂停声音采集
     */
    public void pauseCapture() {
        String tag = "webSocket pauseAudioCapture";
        DebugLog3.log(tag + " audioRecord:" + recorder);
        DebugLog3.log(tag + " isStreaming:" + isStreaming);

        // Does nothing unless capture is running, so a repeated pause, or a pause before any
        // resume, is only logged.
        if (recorder != null && isStreaming) {
            recorder.stop();
            // Cleared before shutdownNow so the send loop ends at its next while check; the
            // recorder and socket stay open for resumeCapture.
            isStreaming = false;
            if (executor != null) {
                executor.shutdownNow(); // 停止当前的音频发送任务
            }

            DebugLog3.log("webSocket AudioStreamSender", "Audio capture paused");
        }
    }

    /**
     * 声音暂停之后需要重新继续采集
     */
    public void resumeCapture() {
        String tag = "webSocket";
        DebugLog3.log(tag + " audioRecord:" + recorder);
        DebugLog3.log(tag + " isStreaming:" + isStreaming);

        // Set before the task is submitted so the new loop's first while check passes.
        isStreaming = true;
        if (recorder != null) {
            recorder.startRecording();
            // A new executor on each resume, since pauseCapture or stop shut the previous one
            // down.
            executor = Executors.newSingleThreadExecutor();
            executor.submit(new AudioSendLoop());
        } else {
            DebugLog3.log(tag + " startAudioCapture() null return");
        }
    }

    // 停止录音并释放资源
    public void stop() {
        // Each step checks for null and clears its field, so repeated calls, including those from
        // the socket callbacks and the send loop, skip work already done.
        isStreaming = false;
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
        if (webSocket != null) {
            // 1000 is the WebSocket normal-closure status code.
            webSocket.close(1000, "Stream ended");
            webSocket = null;
        }

        if (executor != null) {
            // shutdownNow interrupts the loop thread.
            executor.shutdownNow(); // 停止线程池
        }

        DebugLog3.log("webSocket AudioStreamSender", "Audio streaming stopped and resources released");
    }

    // 关闭 WebSocket
    public void closeWebSocket() {
        // Closes only the socket; the recorder, the isStreaming flag and the executor stay as they
        // are.
        if (webSocket != null) {
            webSocket.close(1000, "Stream ended");
            webSocket = null;
        }
    }

    // 用于发送音频数据的循环任务
    private class AudioSendLoop implements Runnable {
        @Override
        public void run() {
            // 960 bytes of 16-bit mono PCM are 480 samples, which at 8000 Hz is 60 ms of audio per
            // chunk.
            byte[] buffer = new byte[960]; // 每次读取缓冲区大小

            while (isStreaming) {
                try {
                    // Blocking read of at most 960 bytes; a zero or negative result (AudioRecord
                    // error codes) sends nothing, and the loop reads again.
                    int bytesRead = recorder.read(buffer, 0, buffer.length); // 从麦克风读取数据
                    if (bytesRead > 0) {
                        // copyOfRange trims the frame to the bytes actually read, so 640 of 960
                        // gives a 640-byte frame, and later reads into buffer cannot change it.
                        sendChunk(java.util.Arrays.copyOfRange(buffer, 0, bytesRead)); // 发送实际读取的数据
                    }
                } catch (Exception e) {
                    String tag = "webSocket AudioStreamSender";
                    DebugLog3.log(tag, "Audio capture or send error: " + e.getMessage());
                    // Exceptions here come from read, since sendChunk catches its own; stop
                    // releases everything and break ends this task.
                    stop(); // 停止录音和发送资源
                    break;
                }
            }
        }

        private void sendChunk(byte[] data) {
            try {
                ByteString byteString = ByteString.of(data);
                // send only enqueues and returns at once; false means the frame was not queued and
                // is dropped, leaving just a log line.
                boolean success = webSocket.send(byteString);
                if (success) {
                    DebugLog3.log("数据已成功加入发送队列:" + data.length);
                } else {
                    DebugLog3.log("数据未能加入发送队列：" + data.length);
                }
            } catch (Exception e) {
                DebugLog3.log("AudioStreamSender", "Error sending data: " + e.getMessage());
            }
        }

    }
}
