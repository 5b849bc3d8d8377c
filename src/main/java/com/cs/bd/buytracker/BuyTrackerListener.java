package com.cs.bd.buytracker;

import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

/**
 * Told when the tracker server answers the install's attribution and audit state.
 */
public interface BuyTrackerListener {
    /**
     * Both calls come from one answer, onBuyInfo first, then onAuditInfo.
     */
    void onBuyInfo(UserInfo info);

    void onAuditInfo(AuditInfo info);
}
