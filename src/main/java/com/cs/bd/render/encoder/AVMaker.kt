/*
 * Trims a source video to a time window, draws each decoded frame through a GPU filter group,
 * re-encodes it, and then copies the matching compressed audio samples into the same muxer.
 * makeVideo builds the maker and starts one worker thread that sets up the encoder, the GL state,
 * and a decoder that renders into a Surface backed by a SurfaceTexture; then it runs
 * decodeAndEncode, releases the decoder, and runs insertAudioData. A frame-available listener and
 * awaitNewImage hand each decoded frame from the SurfaceTexture to the GL thread through
 * mFrameAvailable, guarded by mFrameSyncObject. While encoding, mTrimInfo is changed in place: its
 * start moves to the first in-range key frame and its end to the first frame past the window, and
 * the audio pass then uses those corrected times. A single MediaExtractor serves both passes, so
 * audio can only be read after video decoding ends, and insertAudioData releases the extractor
 * when it is done.
 */
package com.cs.bd.render.encoder

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaCodecList
import android.media.MediaExtractor
import android.media.MediaFormat
import android.opengl.GLES20
import android.view.Surface

import com.cs.bd.framework.utils.LogUtils
import com.cs.bd.render.bean.TrimInfo
import com.cs.bd.render.gpuimage.ArtGPUImageFilterGroup

import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer

/**
 * Trim times are compared directly with extractor and codec timestamps, so they are in
 * microseconds; srcWidth and srcHeight are replaced by the track's own size in prepareDecoder, and
 * degrees only matters when it swaps the decode size.
 */
class AVMaker(
    sourcePath: String,
    srcWidth: Int,
    srcHeight: Int,
    dstPath: String,
    dstWidth: Int,
    dstHeight: Int,
    trimInfo: TrimInfo,
    filterGroup: ArtGPUImageFilterGroup = ArtGPUImageFilterGroup(),
    alpha: Float = 1.0f,
    degrees: Int,
    callback: BaseMaker.IMakeVideoCallBack
) : BaseMaker(dstPath, dstWidth, dstHeight, filterGroup, alpha, callback) {

    /**
     * Opened as a stream in prepareDecoder; its descriptor, or its path if that is invalid,
     * becomes the extractor's data source.
     */
    private var mSrcFile: File = File(sourcePath)
    /**
     * Overwritten with the video track's KEY_WIDTH and KEY_HEIGHT in prepareDecoder, so the
     * constructor values only count until then.
     */
    private var mSrcWidth = srcWidth
    private var mSrcHeight = srcHeight
    /**
     * Changed while encoding: startTime moves to the first encoded key frame inside the window,
     * and endTime to the first encoded frame past it once writing has begun.
     */
    private var mTrimInfo = trimInfo
    private var mDecoder: MediaCodec? = null
    /**
     * Shared by the video decode and the audio copy; released only at the end of insertAudioData,
     * or by the worker's error path.
     */
    private var mDecodeExtractor: MediaExtractor? = null
    /**
     * Duration in microseconds from the video track's KEY_DURATION; it stays 0 if preparation
     * fails before the track is read, and is passed with every final progress report.
     */
    private var mVideoDuration: Long = 0
    /**
     * Muxer track for the audio samples, set when the audio track is added in prepareDecoder.
     */
    private var mAudioMuxerTrackIndex: Int = 0
    /**
     * Size of the reusable audio read buffer, 100 × 1024 bytes unless the audio format gives
     * KEY_MAX_INPUT_SIZE; a sample that does not fit makes readSampleData throw, and that ends the
     * audio copy.
     */
    private var mAudioMaxInputSize = 100 * 1024
    private var mAudioDuration: Long = 0
    /**
     * Stays -1 when the source has no audio track, and insertAudioData then writes no audio.
     */
    private var mAudioExtractorTrackIndex: Int = -1
    private var mDecoderBufferInfo: MediaCodec.BufferInfo? = null
    /**
     * Output target handed to the decoder's configure call, so it must exist before prepareDecoder
     * runs.
     */
    private var mOutputSurface: Surface? = null
    private var mDecoderFormat: MediaFormat? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    /**
     * Set by the frame-available listener and cleared by awaitNewImage; at most one frame may be
     * pending at a time.
     */
    private var mFrameAvailable = false
    private val mFrameSyncObject = Object()
    /**
     * Only a remainder of 90 or 270 after % 360 swaps the destination size when the decode size is
     * chosen; a negative value such as -90 keeps -90 and is treated as unrotated.
     */
    private var mDegrees = degrees

    /**
     * Blocks the coding thread until the listener reports a new decoded frame, then latches that
     * frame into the GL texture for the next draw.
     */
    private fun awaitNewImage() {
        synchronized(mFrameSyncObject) {
            while (!mFrameAvailable) {
                try {
                    // Waits in 3000 ms slices and only logs when a slice ends with no frame, so
                    // this call never returns without a frame.
                    mFrameSyncObject.wait(3000)
                    if (!mFrameAvailable) {
                        LogUtils.e(TAG, " 从解码器到surface要3000ms？？,继续等待surface")
                    }
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // An interrupt is rethrown unchecked; the worker thread catches it around
                    // decodeAndEncode and reports an error.
                    throw RuntimeException(e)
                }
            }
            // Cleared while still holding the lock, so the listener's next call finds false and
            // does not throw.
            mFrameAvailable = false
        }
        // Must run on the thread whose GL context owns the texture, which is the worker thread
        // that called onSurfaceCreated.
        mSurfaceTexture?.updateTexImage()

    }

    /** Stops and frees the decoder and the SurfaceTexture and Surface it renders into. */
    private fun releaseDecoder() {
        // stop() can throw IllegalStateException when the codec was never started, for example
        // after a failed configure or start in prepareDecoder; catching it lets release() still
        // run.
        mDecoder?.let {
            try {
                it.stop()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            it.release()
        }
        mDecoder = null
        // The Surface and texture are released after the codec, once nothing renders into them.
        mOutputSurface?.release()
        mOutputSurface = null
        mSurfaceTexture?.release()
        mSurfaceTexture = null
    }

    /**
     * Moves video through extractor, decoder, surface, filter, and encoder to the muxer, shifting
     * timestamps so the corrected trim start becomes zero. Each outer pass queues at most one
     * input sample. The inner loop then drains the encoder until it reports try-again, and only
     * after that takes one decoder result, repeating until both have reported try-again. The
     * method ends once an encoder buffer carries END_OF_STREAM, either from the codec or forced on
     * the first frame past the window.
     */
    private fun decodeAndEncode() {
        var doneDecode = false
        var doneEncode = false
        // Distance from the requested start to the first in-range key frame, used below to cap the
        // render time.
        var realStartGap: Long = 0
        // Last timestamp written to the video track; each new one must be greater than it.
        var lastPresentationTimeUs: Long = 0
        var inputCount = 0
        var outputCount = 0
        val decodeInfo = MediaCodec.BufferInfo()
        // Nothing is written to the muxer until this is true, so the output starts on a key frame;
        // it turns false again after the final frame is written.
        var startCorrected = false
        while (!doneEncode) {
            // Feed more data to the decoder.
            if (!doneDecode) {
                var inputBufIndex = try {
                    // A 10 µs timeout; a missing decoder gives -1, the same as having no free
                    // buffer.
                    mDecoder?.dequeueInputBuffer(10) ?: -1
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    LogUtils.d(TAG, "dequeueInputBuffer 失败")
                    -1
                }
                if (inputBufIndex > -1) {
                    val inputBuf = mDecoder?.getInputBuffer(inputBufIndex)
                    // readSampleData returns a negative size at end of stream; a failed read gives
                    // size 0, so an empty sample still goes in with the current sample time.
                    val chunkSize = try {
                        inputBuf?.let { buffer -> mDecodeExtractor?.readSampleData(buffer, 0) }
                            ?: 0
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        LogUtils.e(
                            TAG,
                            "decodeExtractor readSampleData crash了, inputBuf的大小为：${inputBuf?.remaining()}"
                        )
                        0
                    }
                    // At end of stream an empty buffer carries the END_OF_STREAM flag, so the
                    // decoder can flush.
                    if (chunkSize < 0) {
                        mDecoder?.queueInputBuffer(
                            inputBufIndex, 0, 0, 0L,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                        doneDecode = true
                        LogUtils.d(TAG, "sent input EOS ！！！！")
                    } else {
                        val sampleTime = mDecodeExtractor?.sampleTime ?: 0L
                        //切除
                        if (sampleTime >= mTrimInfo.endTime) {
                            mDecoder?.queueInputBuffer(
                                inputBufIndex, 0, chunkSize, sampleTime,
                                MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            doneDecode = true //停止解码
                            LogUtils.d(
                                TAG,
                                "submitted frame " + inputCount + " to dec, size = " +
                                        chunkSize + ", presentationTimeUs = " + sampleTime + ", flag = " + MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            )
                            LogUtils.d(TAG, "解析到裁剪末端，sent input EOS，停止解析原视频 ！！！！")
                        } else {
                            mDecoder?.queueInputBuffer(
                                inputBufIndex, 0, chunkSize, sampleTime,
                                mDecodeExtractor?.sampleFlags ?: 0
                            )
                            LogUtils.d(
                                TAG,
                                "submitted frame " + inputCount + " to dec, size = " +
                                        chunkSize + ", presentationTimeUs = " + sampleTime +
                                        ", flag = " + mDecodeExtractor?.sampleFlags
                            )
                        }
                        // Counts every queued sample, including one sent with the END_OF_STREAM
                        // flag because it passed the end time.
                        inputCount++
                        mDecodeExtractor?.advance()
                    }
                } else {
                    LogUtils.d(TAG, "input buffer not available")
                }
            }
            /**
             * 编码
             */
            var encoderOutputAvailable = true
            // Each inner round starts by assuming both codecs may have output ready.
            var decoderOutputAvailable = true

            while (encoderOutputAvailable || decoderOutputAvailable) {
                // Encoder
                val encodeInfo = MediaCodec.BufferInfo()
                val encoderStatus: Int = try {
                    mEncoder?.dequeueOutputBuffer(encodeInfo, 10) ?: 0
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    LogUtils.d(TAG, "Encoder dequeueOutputBuffer failed,  encoder Format：$mEncoderFormat")
                    // A failed dequeue is treated as having no output, which lets the loop move on
                    // to the decoder.
                    MediaCodec.INFO_TRY_AGAIN_LATER
                }
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    LogUtils.i(TAG, "no output from encoder available")
                    encoderOutputAvailable = false
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    LogUtils.d(TAG, "encoder output buffers changed")
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer starts here. The audio track was already added in prepareDecoder,
                    // so both tracks exist before start().
                    val newFormat = mEncoder?.outputFormat //获取新的编码后的trackFormat信息
                    LogUtils.d(
                        TAG,
                        "encoder output format changed: $newFormat Muxer start !!!!!"
                    )

                    // should happen before receiving buffers, and should only happen once
                    if (mMuxerStarted) {
                        // This is thrown inside decodeAndEncode, so the worker thread reports it
                        // as an error.
                        throw RuntimeException("format changed twice")
                    }
                    LogUtils.d(TAG, "mEncoder OutputFormat：$newFormat")
                    mVideoTrackIndex = newFormat?.let { mMuxer?.addTrack(it) } ?: 0
                    LogUtils.i(TAG, " 添加视频轨成功，视频轨序号为：$mVideoTrackIndex")
                    mMuxer?.start()
                    mMuxerStarted = true
                } else if (encoderStatus < 0) {
                    throw RuntimeException("unexpected result from encoder.dequeueOutputBuffer: $encoderStatus")
                } else { // encoderStatus >= 0
                    val encodedData =
                        mEncoder?.getOutputBuffer(encoderStatus) ?: throw RuntimeException(
                            "encoderOutputBuffer $encoderStatus was null"
                        )
                    if (encodeInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        LogUtils.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                        // A codec config buffer is given size 0, so the size check below skips it
                        // and it is never written as a sample.
                        encodeInfo.size = 0
                    }
                    if (encodeInfo.size != 0) {
                        encodedData.position(encodeInfo.offset)
                        encodedData.limit(encodeInfo.offset + encodeInfo.size)
                        //校正裁剪时间 , 如果时间戳 属于裁剪范围
                        if (encodeInfo.presentationTimeUs >= mTrimInfo.startTime && encodeInfo.presentationTimeUs <= mTrimInfo.endTime) {
                            // Fraction of the window passed so far; with a start of 1_000_000, an
                            // end of 5_000_000 and a pts of 3_000_000, that is 2_000_000 /
                            // 4_000_000 = 0.5.
                            mCallBack?.showProgress(
                                (encodeInfo.presentationTimeUs - mTrimInfo.startTime) / (mTrimInfo.endTime - mTrimInfo.startTime).toFloat(),
                                (mTrimInfo.trimTime * 1000f).toLong()
                            )
                            if (encodeInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
                                // the first key frame in range becomes the real start of the trim
                                if (!startCorrected) {
                                    // With a requested start of 1_000_000 and a first in-range key
                                    // frame at 1_200_000, the gap is 200_000 and the start becomes
                                    // 1_200_000, so this frame is shifted to 0.
                                    realStartGap =
                                        encodeInfo.presentationTimeUs - mTrimInfo.startTime
                                    mTrimInfo.startTime = encodeInfo.presentationTimeUs
                                    LogUtils.d(
                                        TAG,
                                        "校正裁剪时间戳开始时间：" + encodeInfo.presentationTimeUs + ", 与预期开始时间差值为：" + realStartGap
                                    );
                                    startCorrected = true
                                }
                                LogUtils.d(TAG, "当前数据帧为关键帧")
                            } else {
                                // Flags are compared as a whole value here, so combined flags fall
                                // into the unknown text; this only affects the log.
                                val flagType =
                                    when (encodeInfo.flags) {
                                        MediaCodec.BUFFER_FLAG_CODEC_CONFIG -> "BUFFER_FLAG_CODEC_CONFIG"
                                        MediaCodec.BUFFER_FLAG_END_OF_STREAM -> "BUFFER_FLAG_END_OF_STREAM"
                                        MediaCodec.BUFFER_FLAG_PARTIAL_FRAME -> "BUFFER_FLAG_PARTIAL_FRAME"
                                        else -> "Unknow buffer flag type, flags = " + encodeInfo.flags
                                    }
                                LogUtils.e(TAG, "帧异常，当前数据帧不为关键帧, flags 类型为 : $flagType")
                            }
                            if (startCorrected) {
                                // Frames in range but before the first key frame skip this block
                                // and are dropped.
                                encodeInfo.presentationTimeUs -= mTrimInfo.startTime
                                //校正时间戳
                                lastPresentationTimeUs =
                                    if (encodeInfo.presentationTimeUs > lastPresentationTimeUs) encodeInfo.presentationTimeUs else lastPresentationTimeUs + 1
                                encodeInfo.presentationTimeUs = lastPresentationTimeUs
                                LogUtils.d(
                                    TAG,
                                    " ----写入数据到 Muxer 中：" + "mVideoTrackIndex: " + mVideoTrackIndex + ", size = " + encodeInfo.size + ", presentationTimeUs = " + encodeInfo.presentationTimeUs + "-----"
                                );
                                //处理轨道的数据
                                mMuxer?.writeSampleData(mVideoTrackIndex, encodedData, encodeInfo)
                                LogUtils.w(
                                    TAG,
                                    "裁剪数据录入ing, 开始写入时间戳为: " + encodeInfo.presentationTimeUs + " 的数据到Muxer"
                                )
                            }
                        } else if (startCorrected) {
                            // The first encoded frame past the window, once writing has begun,
                            // becomes the last frame: endTime moves to its original timestamp,
                            // which also widens the audio window to match.
                            mTrimInfo.endTime = encodeInfo.presentationTimeUs
                            encodeInfo.presentationTimeUs -= mTrimInfo.startTime
                            lastPresentationTimeUs =
                                if (encodeInfo.presentationTimeUs > lastPresentationTimeUs) encodeInfo.presentationTimeUs else lastPresentationTimeUs + 1
                            encodeInfo.presentationTimeUs = lastPresentationTimeUs
                            // Setting END_OF_STREAM here makes doneEncode true below, so the outer
                            // loop ends after this frame; resetting startCorrected drops any later
                            // output.
                            encodeInfo.flags = MediaCodec.BUFFER_FLAG_END_OF_STREAM
                            LogUtils.d(
                                TAG,
                                " ----写入数据到 Muxer 中：" + "mVideoTrackIndex: " + mVideoTrackIndex + ", size = " + encodeInfo.size + ", presentationTimeUs = " + encodeInfo.presentationTimeUs + "-----"
                            );
                            mMuxer?.writeSampleData(mVideoTrackIndex, encodedData, encodeInfo)
                            LogUtils.w(
                                TAG,
                                "裁剪数据录入结束, 结尾帧时间戳为: " + encodeInfo.presentationTimeUs
                            )
                            startCorrected = false
                        }
                        // Counts every non-empty encoder buffer, whether it was written or
                        // dropped.
                        outputCount++
                        LogUtils.d(TAG, "encoder output " + encodeInfo.size + " bytes")
                    }
                    // Even once this is true, the inner loop keeps draining until both codecs
                    // report try-again; only then does the outer loop end.
                    doneEncode = encodeInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                    // Encoder output goes to the muxer and not to a surface, so render is false.
                    mEncoder?.releaseOutputBuffer(encoderStatus, false)
                }

                // Any encoder result other than try-again goes back to the encoder, so the encoder
                // is always drained before the decoder is read.
                if (encoderStatus != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // Continue attempts to drain output.
                    LogUtils.i(TAG, " 编码器数据处理成功，继续从解码器取数据 ")
                    continue
                }

                // Decoder
                val decoderStatus: Int = try {
                    // The decoder is set up by prepareDecoder before this runs; a failed dequeue
                    // is treated as no output.
                    mDecoder!!.dequeueOutputBuffer(decodeInfo, 10)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    MediaCodec.INFO_TRY_AGAIN_LATER
                }
                if (decoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    LogUtils.d(TAG, "no output from decoder available")
                    decoderOutputAvailable = false
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    //这里我们不关心缓存区的改变（打算一直用Surface）
                    LogUtils.d(TAG, "decoder output buffers changed (we don't care)")
                } else if (decoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    val newFormat = mDecoder!!.outputFormat
                    LogUtils.d(TAG, "decoder output format changed: $newFormat")
                } else if (decoderStatus < 0) {
                    throw RuntimeException(
                        "unexpected result from decoder.dequeueOutputBuffer: $decoderStatus"
                    )
                } else { // decoderStatus >= 0
                    LogUtils.d(
                        TAG,
                        "surface decoder given buffer $decoderStatus (size=${decodeInfo.size})"
                    )
                    // A buffer of size 0, such as an empty END_OF_STREAM buffer, is released
                    // without rendering, so no frame is waited for or drawn.
                    val doRender = decodeInfo.size != 0
                    mDecoder?.releaseOutputBuffer(decoderStatus, doRender)
                    if (doRender) {
                        LogUtils.d(TAG, "awaiting frame")
                        // Rendering to the surface happens asynchronously, so drawing before the
                        // listener fires would read an old texture image.
                        awaitNewImage() //等待OnFrameAvailableListener返回已经绘制了数据到surfaceTexture中
                        LogUtils.d(
                            TAG,
                            " FilterGroup处理  " + (decodeInfo.presentationTimeUs - mTrimInfo.startTime) / 1000f + " 时刻的帧"
                        )
                        // Milliseconds from the trim start passed to the filter. The decoder runs
                        // ahead of the encoder, so until the first in-range key frame leaves the
                        // encoder, startTime and realStartGap still hold the requested start and
                        // 0, and frames before the start give negative values.
                        val renderTime =
                            if (decodeInfo.presentationTimeUs > realStartGap + mTrimInfo.endTime) { // 视频原尾帧比裁剪尾帧多.
                                LogUtils.w(
                                    TAG,
                                    " presentationTimeUs = ${decodeInfo.presentationTimeUs}, realStartGap = $realStartGap, getEndTime = ${mTrimInfo.endTime}, getStartTime = ${mTrimInfo.startTime}"
                                )
                                (realStartGap + mTrimInfo.endTime - mTrimInfo.startTime) / 1000f - 1
                            } else {
                                LogUtils.d(
                                    TAG,
                                    " presentationTimeUs = ${decodeInfo.presentationTimeUs / 1000f}, getStartTime = ${mTrimInfo.startTime / 1000f}, getEndTime = ${mTrimInfo.endTime / 1000f}"
                                )
                                (decodeInfo.presentationTimeUs - mTrimInfo.startTime) / 1000f
                            }
                        // toLong truncates any fractional millisecond.
                        onDrawFrame(renderTime.toLong())
                        LogUtils.d(
                            TAG,
                            " 解码数据处理完成，通过swapBuffers发送给编码器：presentationTimeUs = ${decodeInfo.presentationTimeUs * 1000}"
                        )
                        // The decoder timestamp in microseconds, times 1000, gives nanoseconds.
                        submitFrame(decodeInfo.presentationTimeUs * 1000)
                    }
                    // Input comes through a surface, so the end of input is signalled with
                    // signalEndOfInputStream; the encoder then emits END_OF_STREAM, which ends the
                    // loop if no frame went past the window. A failure here is only logged.
                    if (decodeInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        LogUtils.d(TAG, "signaling input EOS")
                        try {
                            mEncoder?.signalEndOfInputStream()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogUtils.e(TAG, "signalEndOfInputStream 失败！，e = $e")
                        }
                    }
                }
            }
        }
        LogUtils.i(TAG, " inputChunk--> $inputCount outputCount--> $outputCount")
        LogUtils.i(TAG, " ----解编码结束，准备关闭Muxer---- ");
    }

    /**
     * 添加音轨
     */
    private fun insertAudioData() {
        // Copies compressed audio samples inside the corrected trim window straight into the muxer
        // without re-encoding, rebased so the first copied sample is at 0. It runs after the
        // decoder has been released and always releases the extractor before returning.
        LogUtils.i(TAG, " 开始写入音轨 ")
        //没有音轨可写入
        if (mAudioExtractorTrackIndex == -1) {
            // With no audio to copy, the extractor is released here, since nothing reads from it
            // afterwards.
            mDecodeExtractor?.release()
            return
        }
        // One buffer is reused for every sample; each sample is written before the next read
        // overwrites it.
        val byteBuffer = ByteBuffer.allocate(mAudioMaxInputSize)
        // 设置从哪个通道读取数据: only the audio track, read again from the trim start
        mDecodeExtractor?.apply { for (i in 0 until trackCount) if (i != mAudioExtractorTrackIndex) unselectTrack(i) }
        mDecodeExtractor?.selectTrack(mAudioExtractorTrackIndex)
        // Seeking to the sync sample at or before the start can return earlier samples; the window
        // check below skips them.
        mDecodeExtractor?.seekTo(mTrimInfo.startTime, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        val audioBufferInfo = MediaCodec.BufferInfo()
        audioBufferInfo.presentationTimeUs = 0
        // -1 means no in-range sample has been seen yet.
        var filterFirstAudioSampleTime = -1L
        var filterEndAudioSampleTime = 0L
        loop@ while (true) {
            // A read that throws, for example a sample larger than the buffer, stops the copy with
            // whatever was already written.
            val sampleSize = try {
                mDecodeExtractor?.readSampleData(byteBuffer, 0) ?: 0
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                LogUtils.e(TAG, " readSampleData 抛出异常！！！！")
                break@loop
            }
            if (sampleSize >= 0) {
                audioBufferInfo.offset = 0
                audioBufferInfo.size = sampleSize
                audioBufferInfo.flags = mDecodeExtractor?.sampleFlags ?: 0
                audioBufferInfo.presentationTimeUs = mDecodeExtractor?.sampleTime ?: 0
                LogUtils.i(
                    TAG,
                    " 读取音轨：mAudioMuxerTrackIndex = $mAudioMuxerTrackIndex，size = ${audioBufferInfo.size}， presentationTimeUs = ${audioBufferInfo.presentationTimeUs}，getStartTime= ${mTrimInfo.startTime}，getEndTime= ${mTrimInfo.endTime}"
                )
                // With startTime 1_200_000, a sample at 1_190_000 is skipped, one at 1_213_000 is
                // written at 0, and one at 1_236_000 at 23_000.
                if (audioBufferInfo.presentationTimeUs in mTrimInfo.startTime..mTrimInfo.endTime) {
                    //记录第一个偏移值
                    if (filterFirstAudioSampleTime == -1L) {
                        filterFirstAudioSampleTime = audioBufferInfo.presentationTimeUs
                        LogUtils.d(TAG, "校正音频开始时间戳为：$filterFirstAudioSampleTime")
                    }
                    //减去音轨的开始偏移
                    audioBufferInfo.presentationTimeUs -= filterFirstAudioSampleTime
                    //校正时间戳，处理某些特殊情况
                    if (audioBufferInfo.presentationTimeUs < filterEndAudioSampleTime) {
                        LogUtils.e(
                            TAG, "时间戳小于上一帧，原因未知，presentationTimeUs = ${audioBufferInfo.presentationTimeUs}，" +
                                    "lastTimeUs = $filterEndAudioSampleTime"
                        )
                        audioBufferInfo.presentationTimeUs = filterEndAudioSampleTime
                    } else {
                        filterEndAudioSampleTime = audioBufferInfo.presentationTimeUs
                    }
                    LogUtils.w(
                        TAG,
                        "录入音频数据，当前写入数据的时间戳为: ${audioBufferInfo.presentationTimeUs}"
                    )
                    //写入音轨
                    mMuxer?.writeSampleData(mAudioMuxerTrackIndex, byteBuffer, audioBufferInfo)
                } else {
                    // Samples before the start are skipped and reading goes on; the first one past
                    // the end stops the copy.
                    if (audioBufferInfo.presentationTimeUs > mTrimInfo.endTime) {
                        LogUtils.w(TAG, "超过裁剪范围，录入音频数据结束 !")
                        break
                    }
                }
                // advance() returns false when no samples are left.
                if (mDecodeExtractor?.advance() != true) {
                    break
                }
            } else {
                break
            }
        }
        // Runs on every exit from the loop, so the extractor is always freed here.
        mDecodeExtractor?.unselectTrack(mAudioExtractorTrackIndex)
        mDecodeExtractor?.release()
    }

    private fun start() {
        // All setup, coding, and callbacks happen on this one background thread; makeVideo returns
        // as soon as it starts.
        MakeVideoThread(WeakReference(this)).apply { name = "AVMakerThread" }.start()
    }

    /**
     * Creates the texture that the decoder renders into and sets up the GL state for drawing. It
     * must run on the worker thread before prepareDecoder, which configures the decoder with
     * mOutputSurface.
     */
    override fun onSurfaceCreated() {
        mSurfaceTextureID = createTextureID()
        mSurfaceTexture = SurfaceTexture(mSurfaceTextureID).also {
            mOutputSurface = Surface(it)
        }
        // The listener may run on another thread, so the flag is only read and written under
        // mFrameSyncObject, and waiters are woken by notifyAll.
        mSurfaceTexture?.setOnFrameAvailableListener { surfaceTexture: SurfaceTexture ->
            LogUtils.d(TAG, "new frame available: " + surfaceTexture.timestamp)
            synchronized(mFrameSyncObject) {
                if (mFrameAvailable) {
                    // A frame arriving before the previous one was taken by awaitNewImage is
                    // treated as an error; the decoder renders one buffer and then waits, so
                    // normally only one frame is pending.
                    throw RuntimeException("mFrameAvailable already set, frame could be dropped")
                }
                mFrameAvailable = true
                mFrameSyncObject.notifyAll()
            }
        }
        // The clear colour uses mAlpha, and blending uses GL_ONE with GL_ONE_MINUS_SRC_ALPHA,
        // which treats source colours as premultiplied by their alpha.
        GLES20.glClearColor(0f, 0f, 0f, mAlpha)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // Filters are set up after the GL state, on the same thread and context.
        mFilterGroup.init()
        initMaxTextureSize()
        LogUtils.d(TAG, " onSurfaceCreated---> mSurfaceTextureID: $mSurfaceTextureID")
    }

    override fun onSurfaceSizeChanged() {
        // Output is drawn at the destination size, and the filter group is told the same size.
        GLES20.glViewport(0, 0, mDstWidth, mDstHeight)
        GLES20.glUseProgram(mFilterGroup.mGLProgId)
        mFilterGroup.onOutputSizeChanged(mDstWidth, mDstHeight)
        LogUtils.d(
            TAG,
            " onSurfaceChanged---> mDstWidth: $mDstWidth  mDstHeight: $mDstHeight"
        )
    }

    /**
     * Opens the source, records the video track and any audio track, adds the audio track to the
     * muxer before the muxer starts, then configures and starts a surface decoder. It returns
     * false for an unreadable source, a video track without a duration, no video track, a failed
     * audio addTrack, or a decoder that will not start. When several video or audio tracks exist,
     * the last of each kind is kept, though every audio track is added to the muxer.
     */
    fun prepareDecoder(): Boolean {
        mDecoderBufferInfo = MediaCodec.BufferInfo()
        val fis: FileInputStream
        val fd: FileDescriptor?
        try {
            fis = FileInputStream(mSrcFile)
            fd = fis.fd
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.d(TAG, "读取源文件失败，path==" + mSrcFile.absoluteFile)
            return false
        }

        var videoTrackIndex = -1
        var inputFormat: MediaFormat? = null
        try {
            mDecodeExtractor = MediaExtractor()
            // 设置源为视频文件
            if (fd != null && fd.valid()) {
                // A valid descriptor is used first; otherwise the extractor opens the file by its
                // path.
                mDecodeExtractor?.setDataSource(fd)
            } else {
                mDecodeExtractor?.setDataSource(mSrcFile.absolutePath)
            }
            val trackCount = mDecodeExtractor?.trackCount ?: 0
            for (i in 0 until trackCount) {
                val format = mDecodeExtractor?.getTrackFormat(i)
                val mime = format?.getString(MediaFormat.KEY_MIME) ?: ""
                if (mime.startsWith("video/")) {
                    LogUtils.d(TAG, "Extractor selected track $i ($mime): $format")
                    try {
                        // getLong throws when the duration is missing; that becomes an
                        // IOException, so the method returns false.
                        mVideoDuration = format?.getLong(MediaFormat.KEY_DURATION) ?: 0
                        videoTrackIndex = i
                        inputFormat = format
                    } catch (e: Exception) {
                        // a video track without a readable duration counts as an unreadable source
                        throw IOException()
                    }
                } else if (mime.startsWith("audio/")) {
                    mAudioExtractorTrackIndex = i
                    try {
                        // An IllegalStateException from addTrack, for example once the muxer has
                        // started, makes preparation fail.
                        mAudioMuxerTrackIndex = format?.let { mMuxer?.addTrack(it) } ?: 0
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        return false
                    }
                    LogUtils.d(TAG, " 添加音轨完成，音轨序号为：$mAudioMuxerTrackIndex")
                    format?.apply {
                        val sampleRate =
                            if (containsKey(MediaFormat.KEY_SAMPLE_RATE)) getInteger(MediaFormat.KEY_SAMPLE_RATE) else 0
                        val channelCount =
                            if (containsKey(MediaFormat.KEY_CHANNEL_COUNT)) getInteger(
                                MediaFormat.KEY_CHANNEL_COUNT
                            ) else 0
                        // A larger maximum input size from the format replaces the 100 KiB default
                        // buffer size.
                        if (containsKey(MediaFormat.KEY_MAX_INPUT_SIZE))
                            mAudioMaxInputSize = getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                        if (containsKey(MediaFormat.KEY_DURATION))
                            mAudioDuration = getLong(MediaFormat.KEY_DURATION)
                        LogUtils.d(
                            TAG,
                            "sampleRate is $sampleRate;channelCount is $channelCount;mAudioMaxInputSize is $mAudioMaxInputSize;mAudioDuration is $mAudioDuration"
                        )
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            LogUtils.e(
                TAG,
                "setDataSource, 原文件读取失败，path = " + mSrcFile.absolutePath
            )
            return false
        } finally {
            // the extractor keeps its own reference once setDataSource returns
            fis.close()
        }
        if (videoTrackIndex < 0) {
            LogUtils.e(TAG, " 找不到视频轨道，抛出异常 ")
            return false
        }

        // Decoding starts from the beginning of the file, so frames before the trim start are
        // decoded and encoded but never written.
        mDecodeExtractor?.selectTrack(videoTrackIndex)
        mDecodeExtractor?.seekTo(0L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
        if (inputFormat == null) {
            LogUtils.e(TAG, " MediaFormat为空，抛出异常 ")
            throw RuntimeException("No media format found in track ${mDecodeExtractor?.sampleTrackIndex}")
        }
        mSrcWidth = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
        mSrcHeight = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
        LogUtils.i(
            TAG,
            " 原视频宽高为：$mSrcWidth 和 $mSrcHeight"
        )

        val decodeWidth: Int
        val decodeHeight: Int
        // The decode size is the destination size clamped to the source size, with the
        // destination's axes swapped for 90 or 270 degrees; for example, a 1920×1080 source, a
        // 720×1280 destination and 90 degrees decode at 1280×720.
        when (mDegrees % 360) {
            90, 270 -> {
                decodeWidth = if (mDstHeight > mSrcWidth) mSrcWidth else mDstHeight
                decodeHeight = if (mDstWidth > mSrcHeight) mSrcHeight else mDstWidth
            }
            else -> {
                decodeWidth = if (mDstWidth > mSrcWidth) mSrcWidth else mDstWidth
                decodeHeight = if (mDstHeight > mSrcHeight) mSrcHeight else mDstHeight
            }
        }
        inputFormat.setInteger(MediaFormat.KEY_WIDTH, decodeWidth)
        inputFormat.setInteger(MediaFormat.KEY_HEIGHT, decodeHeight)


        LogUtils.i(
            TAG,
            " 解码宽高为：$mDstWidth 和 $mDstHeight"
        )

        inputFormat.apply {
            // These override the track's own values before the format is used to configure the
            // decoder.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
            setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        }

        val mime = inputFormat.getString(MediaFormat.KEY_MIME)
        var decoderStarted = false
        mime?.apply {
            LogUtils.d(TAG, "原视频参数为：$inputFormat")
            // createDecoderByType is outside the try blocks here; an IOException or
            // IllegalArgumentException from it reaches the worker thread's catch and is reported
            // as an error.
            mDecoder = MediaCodec.createDecoderByType(this)
            LogUtils.d(TAG, " 解码器创建成功 ")
            try {
                LogUtils.d(TAG, " 配置解码器 ")
                // If configure fails, the codec is released and initDecoder searches for another;
                // mDecoderFormat is set only after a successful configure.
                mDecoder?.configure(inputFormat, mOutputSurface, null, 0)
                mDecoderFormat = inputFormat
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.d(TAG, " 配置解码器失败,逐个解码器去试 ")
                mDecoder?.release()
                initDecoder(videoTrackIndex)
            }
            try {
                // A start failure leaves decoderStarted false, and the worker then releases
                // everything and reports an error.
                mDecoder?.start()
                LogUtils.d(TAG, "解码器开启成功")
                decoderStarted = true
            } catch (e: Exception) {
                // a decoder that fails to start is reported through the return value
            }
        }
        return decoderStarted
    }

    /**
     * Rebuilds the format from the track itself, so its width and height are the source size and
     * not the clamped decode size. It first tries the decoder that MediaCodecList picks for this
     * format; if that name is null or configure fails, it scans every non-encoder codec whose
     * capabilities accept the format and keeps the first one that configures.
     */
    private fun initDecoder(trackIndex: Int) {
        val inputFormat: MediaFormat? = mDecodeExtractor?.getTrackFormat(trackIndex)
        inputFormat?.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
        inputFormat?.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)

        val mcl = MediaCodecList(MediaCodecList.ALL_CODECS)
        try {
            val decoderName = mcl.findDecoderForFormat(inputFormat)
            mDecoder = MediaCodec.createByCodecName(decoderName)
            mDecoder?.configure(inputFormat, mOutputSurface, null, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            mDecoder?.release()
            mcl.codecInfos.forEachIndexed { index, mediaCodecInfo ->
                if (!mediaCodecInfo.isEncoder) {
                    try {
                        // getCapabilitiesForType throws IllegalArgumentException for a codec that
                        // lacks this MIME type; that is caught below, and the scan moves on.
                        mcl.codecInfos[index].getCapabilitiesForType(
                            inputFormat?.getString(
                                MediaFormat.KEY_MIME
                            )
                        )?.apply {
                            if (isFormatSupported(inputFormat)) {
                                try {
                                    mDecoder = MediaCodec.createByCodecName(
                                        mcl.codecInfos[index].name
                                    )
                                    LogUtils.d(
                                        TAG,
                                        " 尝试配置解码器---> " + mcl.codecInfos[index].name
                                    )
                                    mDecoder?.configure(inputFormat, mOutputSurface, null, 0)
                                    mDecoderFormat = inputFormat
                                    // This labelled return exits initDecoder itself, because
                                    // forEachIndexed is inline, which ends the scan.
                                    return@initDecoder
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    mDecoder?.release()
                                    if (index == mcl.codecInfos.size - 1) {
                                        LogUtils.e(
                                            TAG,
                                            " 所有解码器都配置失败，抛出异常 :$e"
                                        )
                                        // The exception is rethrown only when the failing codec is
                                        // the final entry in the list.
                                        throw e
                                    }
                                }
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                    }
                }
            }
        }

    }

    /**
     * Runs the whole job in a fixed order: encoder, then GL setup, then decoder, then video, then
     * audio. On each failure path it releases what was set up and reports showProgress(1f,
     * duration) followed by onError.
     */
    inner class MakeVideoThread(makerWeakRef: WeakReference<AVMaker>) : Thread() {

        /**
         * Read once when the thread is built; if it is null, the steps are skipped and only a
         * warning is logged.
         */
        private val avMaker: AVMaker? = makerWeakRef.get()

        override fun run() {
            try {
                avMaker?.apply {
                    init()
                    LogUtils.i(TAG, " -----prepareEncoder------- ")
                    // The encoder is prepared before the GL setup in onSurfaceCreated, which then
                    // runs on this thread.
                    if (!prepareEncoder(false, 0)) {
                        releaseEncoder()
                        mCallBack?.showProgress(1f, mVideoDuration)
                        mCallBack?.onError()
                        return
                    }

                    LogUtils.i(TAG, " -----onSurfaceCreated------- ")
                    onSurfaceCreated()

                    LogUtils.i(TAG, " -----onSurfaceChanged------- ")
                    onSurfaceSizeChanged()

                    LogUtils.i(TAG, " -----prepareDecoder------- ")
                    if (!prepareDecoder()) {
                        releaseDecoder()
                        releaseEncoder()
                        mCallBack?.showProgress(1f, mVideoDuration)
                        mCallBack?.onError()
                        return
                    }
                    LogUtils.i(TAG, " -----decodeAndEncode------- ")
                    try {
                        // Any exception from the coding loop releases the decoder, the extractor
                        // and the encoder before reporting an error.
                        decodeAndEncode()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        releaseDecoder()
                        mDecodeExtractor?.release()
                        releaseEncoder()
                        mCallBack?.showProgress(1f, mVideoDuration)
                        mCallBack?.onError()
                        return
                    }
                    // The decoder is freed before the audio pass, but the extractor stays open for
                    // it.
                    releaseDecoder()

                    LogUtils.i(TAG, " -----insertAudioData------- ")
                    insertAudioData()
                }
                if (avMaker == null) {
                    LogUtils.w(
                        TAG,
                        " 程序被回收，生成视频中断 "
                    )
                } else {
                    // The encoder is released only after the audio samples have been written.
                    avMaker.releaseEncoder()
                    LogUtils.w(
                        TAG,
                        "  finish mDstVideo: " + avMaker.mDstFile.absolutePath
                    )
                    avMaker.mCallBack?.showProgress(1f, avMaker.mVideoDuration)
                    avMaker.mCallBack?.onSuccess(avMaker.mDstFile)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                if (avMaker != null) {
                    avMaker.mCallBack?.showProgress(1f, avMaker.mVideoDuration)
                    avMaker.mCallBack?.onError()
                }
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                if (avMaker != null) {
                    avMaker.mCallBack?.showProgress(1f, avMaker.mVideoDuration)
                    avMaker.mCallBack?.onError()
                }
            }
        }
    }

    companion object {

        private const val TAG = "AVMaker"

        /**
         * Builds a maker and starts its worker thread, then returns immediately; the result
         * arrives only through the callback, called from that worker thread.
         */
        fun makeVideo(
            sourcePath: String,
            srcWidth: Int,
            srcHeight: Int,
            dstPath: String,
            dstWidth: Int,
            dstHeight: Int,
            trimInfo: TrimInfo,
            filterGroup: ArtGPUImageFilterGroup = ArtGPUImageFilterGroup(),
            alpha: Float = 1.0f,
            degrees: Int,
            callback: BaseMaker.IMakeVideoCallBack
        ) {
            AVMaker(
                sourcePath, srcWidth, srcHeight, dstPath,
                dstWidth, dstHeight, trimInfo, filterGroup, alpha, degrees, callback
            ).apply {
                start()
            }
        }
    }
}
