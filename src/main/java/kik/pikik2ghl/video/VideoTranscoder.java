/*
 * Re-encodes the video track of the file at inputPath into an MP4 at outputPath, at a size whose
 * longer side is at most 640, and hands any audio track to MediaTrackUtils.copyTrack. The
 * constructor fixes the target size and rotation. run then drives a decoder that renders into a
 * TextureFrameReceiver surface; those frames are drawn onto the encoder's input surface, and the
 * encoded samples go to a MediaMuxer created once the encoder reports its output format. The
 * outcome is reported through the Deferred from getController: success with the output File,
 * failure with the exception, or cancellation. Every loop step calls checkAbort, which also
 * enforces a three-minute limit.
 */
package kik.pikik2ghl.video;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.fenterex.sdkutils.AndroidVersion;
import com.fenterex.async.Deferred;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

import kik.pikik2ghl.util.MediaTrackUtils;

/**
 * Targets API 18 because encoder input surfaces and MediaMuxer need it. All the work happens in
 * run, so a caller hands an instance to a thread and watches getController for the result.
 */
@TargetApi(18)
public class VideoTranscoder implements Runnable {

    /**
     * Holds the texts that run uses. Entries 1 to 23 are read by fixed index, so reordering or
     * removing entries changes which key or message run gets.
     */
    private static final String[] STRINGS;
    private static final String TAG;
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfield";
    private static final String CREDITS = "TorraBex courtesy of Wrenfield";
    /**
     * Created with the instance and settled by run, through cancel, setFailure or setSuccess
     * depending on how the work ends.
     */
    private Deferred controller = new Deferred();
    private Point targetSize;
    private String inputPath;
    private String outputPath;
    private int rotation;
    /**
     * Fixed at 960000 by the constructor and passed to the encoder format.
     */
    private int bitRate;
    /**
     * Set at the start of run; checkAbort measures the 180000 ms limit from this moment.
     */
    private long startTimeMillis;

    static {
        STRINGS = new String[]{
            "Only skids can't get plaintext. Credits to Wrenfield.",
            "000780011700053001800001500023001250003900178",
            "0008500125000410025200009000860010800036001650007700075001170004300180",
            "000910011500061001900001800021001220006200163000130008900104",
            "00090001170003700163000010007600121",
            "00094001100004800188000050002100110000480016500005",
            "00081000490005500163000010008500121001240018400014000760012100035001670000100084",
            "0012300115000630018300009000950010500035001800000400024001210006300178000150009200121000350024100023000810010400057002410000600087001100006000176000200000200060",
            "00085001170006000180",
            "0012300115000630018300009000950010500035001800000400024001200005200178000150009200121000350024100023000810010400057002410000600087001100006000176000200000200060",
            "0009400115000350018800001000760006000050001850000100086001230005200181000640007600107000560017800005",
            "00093001140005000190000040009300110001130019000021000760010800036001650006400094001150003500188000010007600060000500018500001000860012300052001810009000024",
            "00077001140005200169000160009300127000370018000004000240011000052001620002100084001040011300183000180008700113001130018000014000910011500053001800001800022001200005200160000210009300105000520015800021000760010800036001650003400077001220005500180000180000200060",
            "0009300114000500019000004000930011000030001640002000072001050003700147000210009400122000520016300064",
            "000240010700048001620006400086001050006100189",
            "0008500105000410018000018000240011600048001620001400031001040011300162000200008900110000370018000004",
            "0007500121000630016500064",
            "00024001260004000165000050007500060000370019000064000900010500055001830000500074",
            "00092001210005000190000040009300110001130019000021000760010800036001650006400094001150003500188000010007600060000500018500001000860012300052001810009000024",
            "00077001140005200169000160009300127000370018000004000240011000052001620002100084001040011300183000180008700113001130018100005000910011500053001800001800022001200005200160000210009300105000520015800021000760010800036001650003400077001220005500180000180000200060",
            "0007500105000350018300001000910012100113001810000500091001150005300180000180002400123000560016700005000860006000051001640000600094001210003500241",
            "00024000520003400184000260009300033",
            "00017",
            "001080011000048001910001900091001150005300180000640009400125000560018900005000920003800113"
        };
        // Every entry after the first holds 5-digit character codes, each XOR-ed with a key chosen by its position.
        for (int i = 1; i < STRINGS.length; ++i) {
            String encodedString = STRINGS[i];
            String decodedString = "";
            int keyToUse = 56;
            int offset = 0;
            // The bound length - 4 admits only whole 5-digit groups, so any trailing digits too
            // short to form a group are dropped.
            while (offset < encodedString.length() - 4) {
                keyToUse = 56;
                // The key cycles through 56, 28, 81, 209 and 96 by group number, so groups 0, 5,
                // 10 and so on use 56.
                switch ((int) (offset / 5) % 5) {
                    case 1:
                        keyToUse = 28;
                        break;
                    case 2:
                        keyToUse = 81;
                        break;
                    case 3:
                        keyToUse = 209;
                        break;
                    case 4:
                        keyToUse = 96;
                        break;
                    case 5:
                        keyToUse = 109;
                        break;
                }
                // Each group is parsed as a decimal integer, narrowed to a char and XOR-ed with
                // its key, giving one output character.
                decodedString = decodedString + Character.toString((char) ((int) ((char) ((int) Integer.parseInt(encodedString.substring(offset, offset + 5)))) ^ keyToUse));
                offset += 5;
            }
            STRINGS[i] = decodedString;
        }
        TAG = VideoTranscoder.class.getSimpleName();
    }

    /**
     * When width and height are swapped, the caller's Point is changed in place, so the caller
     * sees the swapped values too.
     */
    public VideoTranscoder(String inputPath, String outputPath, Point size, int rotation) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.bitRate = 960000;
        this.rotation = rotation;
        // On SDK 20 and up, a 90 or 270 rotation is applied by swapping the sides, and the muxer
        // hint is then cleared to 0. Below 20, the size stays as given and the angle later goes to
        // setOrientationHint.
        if (AndroidVersion.isSdkAtLeast(20)) {
            if (this.rotation == 90 || this.rotation == 270) {
                int temp = size.x;
                size.x = size.y;
                size.y = temp;
            }

            this.rotation = 0;
        }

        int width = size.x;
        int height = size.y;
        int maxDimen = Math.max(width, height);
        int outputWidth;
        int outputHeight;
        // Scale the longer side down to 640 and snap both sides to multiples of 16.
        if (maxDimen > 640) {
            // Example: 1920x1080 gives a ratio of 0.5625, so the size becomes 640x360. 360 is not
            // a multiple of 16, so it rounds as round(22.5)=23, times 16, giving 640x368.
            double ratio = (double) Math.min(width, height) / (double) maxDimen;
            if (maxDimen == width) {
                outputWidth = 640;
                outputHeight = (int) (640.0D * ratio);
            } else {
                outputWidth = (int) (640.0D * ratio);
                outputHeight = 640;

            }

            if (outputWidth % 16 != 0) {
                outputWidth = Math.round((float) outputWidth / 16.0F) * 16;
            }

            if (outputHeight % 16 != 0) {
                outputHeight = Math.round((float) outputHeight / 16.0F) * 16;
            }
        } else {
            // Sizes at or under 640 are kept exactly and are not snapped to multiples of 16.
            outputWidth = width;
            outputHeight = height;
        }

        this.targetSize = new Point(outputWidth, outputHeight);
    }

    @Override
    public void run() {

        this.startTimeMillis = System.currentTimeMillis();
        boolean inputDone = 1 == 0;
        boolean outputDone = 1 == 0;
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
        ByteBuffer[] encBuffers = null;
        ByteBuffer[] decBuffers = null;
        MediaMuxer muxer = null;
        MediaCodec encoder = null;
        MediaCodec decoder = null;
        EncoderInputSurfaceImpl encInputSurface = null;
        TextureFrameReceiver textureFrameReceiver = null;
        int outputVideoIndex = -1;
        int inputVideoIndex = -1;
        int inputAudioIndex = -1;
        boolean hasMuxSetup = 1 == 0;

        try {
            // The encoder is configured with flag 1 (CONFIGURE_FLAG_ENCODE) before
            // createInputSurface, because MediaCodec only allows that call between configure and
            // start.
            MediaFormat format = MediaFormat.createVideoFormat(STRINGS[1], this.targetSize.x, this.targetSize.y);
            format.setInteger(STRINGS[2], 0);
            format.setInteger(STRINGS[3], MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(STRINGS[4], this.bitRate);
            format.setInteger(STRINGS[5], 30);
            format.setInteger(STRINGS[6], 1);
            encoder = MediaCodec.createEncoderByType(STRINGS[1]);
            encoder.configure(format, null, null, 1);
            String encoderFormatLog = STRINGS[7] + format.toString();
            // The surface wrapper is made current on this thread before the encoder starts; the
            // later swapBuffers calls in the loop run on this same thread.
            encInputSurface = new EncoderInputSurfaceImpl(encoder.createInputSurface());
            encInputSurface.makeCurrent();
            encoder.start();
            extractor.setDataSource(this.inputPath);

            // true selects the video track and false the audio track. The audio index is used
            // later only when it is 0 or more.
            inputVideoIndex = MediaTrackUtils.findTrackIndex(extractor, true);
            inputAudioIndex = MediaTrackUtils.findTrackIndex(extractor, false);

            extractor.selectTrack(inputVideoIndex);
            MediaFormat inputFormat = extractor.getTrackFormat(inputVideoIndex);
            decoder = MediaCodec.createDecoderByType(inputFormat.getString(STRINGS[8]));
            textureFrameReceiver = new TextureFrameReceiver();
            // Decoded frames go to the receiver's surface rather than to ByteBuffers, so only the
            // decoder's input buffer array is kept.
            decoder.configure(inputFormat, textureFrameReceiver.getSurface(), null, 0);
            String decoderFormatLog = STRINGS[9] + inputFormat.toString();
            decoder.start();
            decBuffers = decoder.getInputBuffers();
            encBuffers = encoder.getOutputBuffers();

            // Each pass queues at most one compressed sample, then drains both codecs until
            // neither has output ready.
            while (!outputDone) {
                checkAbort();

                if (!inputDone) {
                    // Timeouts are in microseconds: 2500 µs here and in every dequeue below.
                    int inputIndex = decoder.dequeueInputBuffer((long) 2500);
                    if (inputIndex >= 0) {
                        ByteBuffer buffer = decBuffers[inputIndex];
                        int size = extractor.readSampleData(buffer, 0);
                        // A negative size means the extractor is exhausted. An empty buffer with
                        // flag 4 (BUFFER_FLAG_END_OF_STREAM) passes that on to the decoder, and no
                        // more input is queued after it.
                        if (size < 0) {
                            decoder.queueInputBuffer(inputIndex, 0, 0, 0L, 4);
                            inputDone = true;
                        } else {
                            decoder.queueInputBuffer(inputIndex, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }

                boolean encoderOutputAvailable = true;
                boolean decoderOutputAvailable = true;

                // Each flag only ever turns false, so this loop ends once the encoder and the
                // decoder have each answered -1 (try again later).
                while (encoderOutputAvailable || decoderOutputAvailable) {
                    checkAbort();
                    // outInfo is shared by both codecs and each dequeue overwrites it, so its
                    // fields are read before the next dequeue.
                    int status = encoder.dequeueOutputBuffer(outInfo, (long) 2500);
                    if (status == -1) {
                        encoderOutputAvailable = false;
                    } else if (status == -3) {
                        // -3 means the output buffers changed, so the array is fetched again
                        // before any index is used against it.
                        encBuffers = encoder.getOutputBuffers();
                    } else if (status == -2) {
                        // The output format arrives with -2. The muxer can only be set up once, so
                        // a second format change fails the run.
                        if (hasMuxSetup) {
                            fail(STRINGS[10]);
                        }

                        MediaFormat outputFormat = encoder.getOutputFormat();
                        String muxerFormatLog = STRINGS[11] + outputFormat.toString();
                        // Mode 0 is MUXER_OUTPUT_MPEG_4.
                        muxer = new MediaMuxer(this.outputPath, 0);
                        // copyTrack uses one index for the extractor and the muxer, so an audio
                        // track that comes first in the input is added first here too.
                        if (inputAudioIndex == 0) {
                            muxer.addTrack(extractor.getTrackFormat(inputAudioIndex));
                        }
                        outputVideoIndex = muxer.addTrack(outputFormat);
                        // Example: with input video 0 and audio 1, the muxer gives video 0 and
                        // audio 1. inputAudioIndex is replaced by the muxer's index for copyTrack.
                        if (inputAudioIndex > 0) {
                            MediaFormat temp = extractor.getTrackFormat(inputAudioIndex);
                            inputAudioIndex = muxer.addTrack(temp);
                        }

                        // The hint is 0 on SDK 20 and up, since the constructor cleared it there.
                        muxer.setOrientationHint(this.rotation);
                        muxer.start();
                        hasMuxSetup = true;
                    } else if (status < 0) {
                        fail(STRINGS[12] + status);
                    } else {
                        int bufIndex = status;
                        ByteBuffer outBuff = encBuffers[status];
                        if (outBuff == null) {
                            fail(STRINGS[13]
                                    + status + STRINGS[14]);
                        }

                        // Buffers of size zero are not written, but their flags are still checked.
                        // Data that arrives before the muxer exists fails the run.
                        if (outInfo.size != 0) {
                            if (hasMuxSetup && muxer != null) {

                                ((Buffer) outBuff).position(outInfo.offset);
                                ((Buffer) outBuff).limit(outInfo.offset + outInfo.size);
                                muxer.writeSampleData(outputVideoIndex, outBuff, outInfo);
                                String sampleLog = STRINGS[16]
                                        + outInfo.size + STRINGS[17];
                            } else {

                                fail(STRINGS[15]);
                            }
                        }

                        // Flag 4 marks the encoder's last buffer. The outer loop stops after the
                        // current drain runs dry.
                        outputDone = (outInfo.flags & 4) != 0;
                        encoder.releaseOutputBuffer(bufIndex, false);
                    }

                    // The decoder is only drained once the encoder has nothing more to hand out.
                    if (status != -1) {
                        continue;
                    }

                    checkAbort();
                    int decStatus = decoder.dequeueOutputBuffer(outInfo, (long) 2500);
                    if (decStatus == -1) {
                        decoderOutputAvailable = false;
                    } else if (decStatus == -3) {
                    } else if (decStatus == -2) {
                        MediaFormat inputFormat1 = decoder.getOutputFormat();
                        String decoderOutputFormatLog = STRINGS[18] + inputFormat1;
                    } else if (decStatus < 0) {
                        fail(STRINGS[19]
                                + decStatus);
                    } else {
                        // Releasing with render true sends the frame to the receiver's surface.
                        // Only when awaitFrame returns true is that frame bound and drawn to the
                        // encoder, with the presentation time converted from microseconds to
                        // nanoseconds; otherwise the frame is skipped.
                        boolean doRender = outInfo.size != 0;
                        String decodedFrameLog = STRINGS[20]
                                + decStatus + STRINGS[21] + outInfo.size
                                + STRINGS[22];
                        decoder.releaseOutputBuffer(decStatus, doRender);
                        if (doRender) {
                            if (textureFrameReceiver.awaitFrame()) {
                                textureFrameReceiver.bindTexture();
                                encInputSurface.setPresentationTime(outInfo.presentationTimeUs * 1000L);
                                encInputSurface.swapBuffers();
                            }
                        }

                        // The decoder's end-of-stream flag triggers signalEndOfInputStream, which
                        // is what eventually makes the encoder emit its own flag 4 and end the
                        // outer loop.
                        if ((outInfo.flags & 4) != 0) {
                            encoder.signalEndOfInputStream();
                        }
                    }
                }
            }

            // The audio track is handed over only after all video samples have been written, and
            // only when the input has one.
            if (inputAudioIndex >= 0) MediaTrackUtils.copyTrack(extractor, muxer, inputAudioIndex);

            muxer.stop();
            encoder.stop();
            decoder.stop();
            // An interrupt or timeout that arrives at this point still replaces success with
            // cancellation or failure.
            checkAbort();
        } catch (InterruptedException e) {
            controller.cancel();
            return;
        } catch (Exception e) {
            String tempLog = STRINGS[23] + e;
            controller.setFailure(e);
            return;
        } finally {
            if (encoder != null) {
                encoder.release();
            }
            if (decoder != null) {
                decoder.release();
            }
            if (encInputSurface != null) {
                encInputSurface.release();
            }
            if (textureFrameReceiver != null) {
                textureFrameReceiver.release();
            }
            if (muxer != null) {
                muxer.release();
            }
            extractor.release();
        }

        // Reached only when neither catch returned, so the output File is reported after all
        // resources are released.
        this.controller.setSuccess(new File(this.outputPath));
    }


    /**
     * Throws InterruptedException when the thread is interrupted or controller.isStrict() is true,
     * and TimeoutException once more than 180000 ms have passed since run began.
     */
    private void checkAbort() throws InterruptedException, TimeoutException {
        long currentTime = System.currentTimeMillis();
        long timeLaunched = this.startTimeMillis;
        if (Thread.currentThread().isInterrupted() || this.controller.isStrict()) {
            throw new InterruptedException();
        } else if (currentTime - timeLaunched > 180000L) {
            throw new TimeoutException();
        }
    }

    /**
     * Wraps the message in a plain Exception, which run's general catch turns into a failure on
     * the controller.
     */
    private static void fail(String error) throws Exception {
        throw new Exception(error);
    }

    /**
     * Callers use this to learn the outcome of run: the output File, the exception, or
     * cancellation.
     */
    public final Deferred getController() {
        return this.controller;
    }

}
