/*
 * Turns a list of bitmaps into a video file in one blocking call. addFrame must come first because
 * finish reads the frame size and output file it stores, and setFrames copies the bitmaps into the
 * encoder's own list. finish then alternates between feeding one input buffer and draining all
 * ready output until the end-of-stream flag comes back, with writeFrame converting each bitmap
 * into the codec's input image. The codec and muxer are released on every path.
 */
package app.analytics;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Encodes the replay frames of ColoringVideoRenderer into an H.264 MP4 with the platform's
 * MediaCodec and MediaMuxer. addFrame gives the frame size and the output file, setFrames hands
 * over the bitmaps, and finish encodes them at FRAME_RATE frames a second and reports the file.
 * A failed encode marks the encoder cancelled and reports nothing.
 */
public class VideoEncoder {

    public interface Callback {
        void onReady(File file);
    }

    /**
     * Each frame lasts 100 ms, so 30 frames make a three-second video.
     */
    private static final int FRAME_RATE = 10;
    /**
     * Each dequeue waits up to 10 ms before giving up for this pass.
     */
    private static final long TIMEOUT_US = 10000;

    private final Callback callback;
    private final List<Bitmap> frames = new ArrayList<>();
    private int width;
    private int height;
    private File output;
    /**
     * Set only by a failed encode; once true, finish does nothing.
     */
    private boolean cancelled;

    public VideoEncoder(Callback callback) {
        this.callback = callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Only the size and the output file are kept; a later call replaces them.
     */
    public void addFrame(int width, int height, File output, int frameCount) {
        // The encoder needs even dimensions; an odd last row or column is dropped.
        this.width = width & ~1;
        this.height = height & ~1;
        this.output = output;
    }

    public void setFrames(List<Bitmap> frames) {
        this.frames.clear();
        this.frames.addAll(frames);
    }

    public void finish() {
        if (cancelled || output == null || frames.isEmpty()) {
            return;
        }
        MediaCodec codec = null;
        MediaMuxer muxer = null;
        try {
            output.getParentFile().mkdirs();
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            // Two bits per pixel per second, for example 720 x 1280 gives 1,843,200 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(output.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // Held in an array so drain can record the muxer track across calls; -1 means the
            // output format hasn't arrived yet.
            int[] track = {-1};
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int next = 0;
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        // Frame n is stamped n / 10 seconds, so the fourth frame (next 3) gets
                        // 300,000 µs; the end-of-stream buffer gets the time after the last frame.
                        long timeUs = next * 1000000L / FRAME_RATE;
                        if (next < frames.size()) {
                            writeFrame(codec.getInputImage(index), frames.get(next++));
                            // Reports the full YUV 4:2:0 size, width x height x 1.5, for example
                            // 1,382,400 bytes for 720 x 1280.
                            codec.queueInputBuffer(index, 0, width * height * 3 / 2, timeUs, 0);
                        } else {
                            codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        }
                    }
                }
                // Output is drained after every input attempt so the encoder doesn't stall on full
                // output buffers.
                outputDone = drain(codec, muxer, info, track);
            }
            // Reached only after the stream ended, so a failed encode never reports a file.
            callback.onReady(output);
        } catch (Exception e) {
            e.printStackTrace();
            cancelled = true;
        } finally {
            if (codec != null) {
                codec.release();
            }
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (IllegalStateException ignore) {
                    // a muxer that never started has nothing to write
                }
            }
        }
    }

    /**
     * Moves the encoded samples into the muxer; true once the end of the stream came out.
     */
    private static boolean drain(MediaCodec codec, MediaMuxer muxer, MediaCodec.BufferInfo info, int[] track) {
        while (true) {
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return false;
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The encoder announces its format before any sample, and the muxer can only start
                // once the track is added.
                track[0] = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec config data is skipped because the format given to addTrack already
                // carries it.
                if (data != null && info.size > 0 && !config && track[0] >= 0) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    muxer.writeSampleData(track[0], data, info);
                }
                // Every output buffer goes back to the codec, written or not.
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    if (track[0] >= 0) {
                        muxer.stop();
                    }
                    return true;
                }
            }
        }
    }

    /**
     * Converts the ARGB frame to the codec's YUV 4:2:0 planes (BT.601).
     */
    private void writeFrame(Image image, Bitmap frame) {
        int[] argb = new int[width * height];
        // Pixels are read with a row stride of width; a bitmap smaller than the frame leaves the
        // rest of the array at zero, which encodes as black.
        frame.getPixels(argb, 0, width, 0, 0, Math.min(width, frame.getWidth()), Math.min(height, frame.getHeight()));
        Image.Plane[] planes = image.getPlanes();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = argb[y * width + x];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                // Studio-range luma: white (255, 255, 255) gives (220 x 255 + 128) >> 8 = 219,
                // plus 16 = 235, and black gives 16.
                put(planes[0], x, y, ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma comes from the top-left pixel of each 2 x 2 block; white, black and greys
                // give 128 in both planes.
                if ((x & 1) == 0 && (y & 1) == 0) {
                    put(planes[1], x / 2, y / 2, ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    put(planes[2], x / 2, y / 2, ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
    }

    private static void put(Image.Plane plane, int x, int y, int value) {
        // An absolute put using the plane's row and pixel strides, so planar and interleaved
        // chroma layouts both work.
        plane.getBuffer().put(y * plane.getRowStride() + x * plane.getPixelStride(), (byte) value);
    }
}
