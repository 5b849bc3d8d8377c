package bean;

/**
 * The install's buy channel as the buy-channel API hands it out; empty when none is known.
 */
public class BuyChannelBean {
    /**
     * Starts empty rather than null; it is protected so a subclass can fill it in.
     */
    protected String buyChannel = "";

    public String getBuyChannel() {
        return buyChannel;
    }

    @Override
    public String toString() {
        return "BuyChannelBean{buyChannel=" + buyChannel + "}";
    }
}
