package com.cs.statistic.beans;

/**
 * An upload option of one record: {@code mOptionID} names the policy, {@code mValue} set means the
 * record is sent at once instead of with the next batch.
 */
public class OptionBean {
    public final int mOptionID;
    public final boolean mValue;

    /**
     * StatisticsManager never reads mOptionID. Only mValue decides whether the record is sent at
     * once.
     */
    public OptionBean(int optionId, boolean value) {
        this.mOptionID = optionId;
        this.mValue = value;
    }
}
