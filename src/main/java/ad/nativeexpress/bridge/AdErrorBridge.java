/*
 * Wraps an AdError so a Bridge caller can read it by integer code: 40005 yields the error code and
 * 40006 the error message, and applyFunction and call answer the same codes in the same way.
 */
package ad.nativeexpress.bridge;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.msdk.adapter.gdt.base.proto.BaseFunction;
import com.qq.e.comm.util.AdError;

public final class AdErrorBridge extends BaseFunction implements Bridge {

    public final AdError adError;

    public AdErrorBridge(AdError adError) {
        this.adError = adError;
    }

    @Override
    public final ValueSet values() {
        return null;
    }

    @Override
    public final <T> T applyFunction(int code, SparseArray<Object> args, Class<T> type) {
        AdError adError = this.adError;
        // With no wrapped error, code 40005 reports 0 rather than failing, and 40006 reports an
        // empty string.
        if (code == 40005) {
            return (T) Integer.valueOf(adError == null ? 0 : adError.getErrorCode());
        }
        if (code == 40006) {
            return adError == null ? (T) "" : (T) adError.getErrorMsg();
        }
        // Any other code returns null.
        return null;
    }

    @Override
    public <T> T call(int code, ValueSet args, Class<T> type) {
        AdError adError = this.adError;
        if (code == 40005) {
            return (T) Integer.valueOf(adError == null ? 0 : adError.getErrorCode());
        }
        if (code == 40006) {
            return adError == null ? (T) "" : (T) adError.getErrorMsg();
        }
        return null;
    }
}
