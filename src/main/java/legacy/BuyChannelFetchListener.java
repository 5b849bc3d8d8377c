package legacy;

/**
 * The old buy-channel SDK's listener.
 */
public interface BuyChannelFetchListener {
    /**
     * Gets the buy channel each time it is updated.
     */
    void onBuyChannelUpdate(String buyChannel);

    void onAuditInfoUpdate(boolean auditing);
}
