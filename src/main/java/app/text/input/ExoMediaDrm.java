/*
 * Declares a DRM backend contract. Sessions are opened and closed by byte-array id, key requests
 * are built and their server responses passed back, stored keys are restored or removed, and
 * provisioning requests are produced. KeyRequest and ProvisionRequest each pair a payload with a
 * server url, and Factory builds an instance for a scheme UUID.
 */
package app.text.input;

import android.media.DeniedByServerException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public interface ExoMediaDrm {

    final class KeyRequest {

        public final byte[] data;
        public final String url;

        public KeyRequest(String url, byte[] data) {
            this.data = data;
            this.url = url;
        }
    }

    interface Factory {

        ExoMediaDrm createDrm(UUID uuid);
    }

  void release();

  interface OnEventListener {
  }

    Class<? extends DrmSession> getCryptoClass();

    /**
     * The scheme data list and the optional parameter map may both be null.
     */
    KeyRequest getKeyRequest( byte[] scope,@Nullable  List<DrmInitData.SchemeData> schemeDatas, int keyType,@Nullable  HashMap<String, String> optionalParameters) throws NotProvisionedException;

    /**
     * May return null.
     */
    @Nullable
    byte[] provideKeyResponse(byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException;

    DrmSession openSession(byte[] sessionId);

    void closeSession(byte[] sessionId) throws DeniedByServerException;

    void restoreKeys(byte[] sessionId, byte[] keySetId);

    void removeKeys(byte[] keySetId);

    Map<String, String> queryKeyStatus(byte[] sessionId);

    final class ProvisionRequest {

        public final byte[] data;
        public final String url;

        /**
         * Takes data before url, the reverse of the KeyRequest constructor's order.
         */
        public ProvisionRequest(byte[] data, String url) {
            this.data = data;
            this.url = url;
        }
    }

    ProvisionRequest getProvisionRequest();

    byte[] generateNonce() throws MediaDrmException;

    void setOnEventListener(@Nullable MediaDrmCallbacks.EventListener listener);

}
