/*
 * One target object serves several callbacks: folder clicks in AlbumActivity, the reciprocal
 * transfer response of a TransferParameters, returning an output buffer to a decoder's free array,
 * converting a seek time to a sample index, and a camera permission result. Each method casts
 * target to its own type, so the wrapper only works for the callbacks that match the object it was
 * built with.
 */
package androidx.compose.ui.graphics.colorspace;

import media.MediaComponent;

import seek.Seeker;
import seek.StreamInfo;

import listener.ItemClickListener;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cs.bd.album.AlbumActivity;
import com.cs.bd.album.camera.AbsCameraFragment;

import concretedecoder.ConcreteDecoder;
import concretedecoder.ConcreteOutputBuffer;

import decoder.BufferedDecoder;
import decoder.OutputBuffer;

import util.NumberUtils;

public final class TransferOetfDispatcher implements DoubleFunction, ItemClickListener, ActivityResultCallback, MediaComponent.Callback, Seeker.TimeConverter, OutputBuffer.Owner {
    public final Object target;

    public TransferOetfDispatcher(Object target) {
        this.target = target;
    }

    @Override // listener.ItemClickListener
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        AlbumActivity.onFolderClick((AlbumActivity) this.target, baseQuickAdapter, view, position);
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double d) {
        TransferParameters p = (TransferParameters) this.target;
        return ColorSpaceKt.rcpResponse(d, p.getA(), p.getB(), p.getC(), p.getD(), p.getE(), p.getF(), p.getGamma());
    }

    @Override // decoder.OutputBuffer.Owner
    public final void releaseOutputBuffer(OutputBuffer buffer) {
        BufferedDecoder bufferedDecoder = (ConcreteDecoder) this.target;
        ConcreteOutputBuffer result = (ConcreteOutputBuffer) buffer;
        // Every change to the free buffers happens under the decoder's lock, which notify also
        // requires; without holding it, notify would throw IllegalMonitorStateException.
        synchronized (bufferedDecoder.lock) {
            // Reset the buffer, return it to the free array and wake the decode loop if it can proceed.
            result.flags = 0;
            result.data = null;
            // Stores at the old count and then advances it, so freeOutputBuffers must still have a
            // slot free, or the write throws ArrayIndexOutOfBoundsException.
            int i = bufferedDecoder.freeOutputCount;
            bufferedDecoder.freeOutputCount = i + 1;
            bufferedDecoder.freeOutputBuffers[i] = result;
            if ((!bufferedDecoder.pendingInputs.isEmpty()) && bufferedDecoder.freeOutputCount > 0) {
                // notify wakes only one thread waiting on the lock.
                bufferedDecoder.lock.notify();
            }
        }
    }

    @Override // seek.Seeker.TimeConverter
    public final long timeUsToTargetTime(long timeUs) {
        // Converts a time in microseconds to a sample index within the stream.
        StreamInfo streamInfo = (StreamInfo) this.target;
        // For example, sampleRate 44100 and timeUs 2,000,000 give 44100*2000000/1000000 = 88200;
        // with totalSamples 50000 the clamp returns 49999, the last valid index.
        long sampleIndex = (streamInfo.sampleRate * timeUs) / 1000000;
        long totalSamples = streamInfo.totalSamples;
        return NumberUtils.clamp(sampleIndex, 0L, totalSamples - 1);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        AbsCameraFragment.onPermissionResult((AbsCameraFragment) this.target, (Boolean) obj);
    }
}
