/*
 * Runs one of five handlers chosen by index, casting the two stored values to that handler's
 * types: ad loading, bitmap loading into a filter, a player info update, a text input event, or a
 * reply message. Only the player branch has inline logic: it gathers update state and publishes
 * playback info once no acknowledgements are pending.
 */
package com.cs.bd.business.ad.strategy;

import player.CompositeTimeline;
import player.PlayerCore;
import player.Timeline;
import player.PlayerInternal;

import textinput.TextInputHandler;

import android.content.Context;
import android.graphics.Bitmap;

import com.cs.bd.render.gpuimage.filter.ArtGPUImageTwoInputFilter;

import java.util.Arrays;
import java.util.List;

import util.Checks;

import channel.MessageChannel;

public final class AdStrategyDispatchRunnable implements Runnable {
    // Selects which handler runs with the two stored values.
    public final int index;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.index) {
            case 0: {
                FullScreenAdStrategy.loadAd((FullScreenAdStrategy)this.target, (Context)this.argument);
                return;
            }
            case 1: {
                ArtGPUImageTwoInputFilter.loadBitmap((ArtGPUImageTwoInputFilter)this.target, (Bitmap)this.argument);
                return;
            }
            case 2: {
                PlayerCore playerCore = (PlayerCore)this.target;
                PlayerInternal.InfoUpdate infoUpdate = (PlayerInternal.InfoUpdate)this.argument;
                // Each update subtracts the operations it acknowledges; for example, pendingAcks 3
                // with operationAcks 2 leaves 1, so nothing is published until a later update
                // brings the count to 0.
                playerCore.pendingAcks -= infoUpdate.operationAcks;
                // The flag stays set until the publish below clears it, so a later update without
                // a discontinuity does not erase an earlier one.
                if (infoUpdate.positionDiscontinuity) {
                    playerCore.pendingDiscontinuity = true;
                    playerCore.pendingDiscontinuityReason = infoUpdate.discontinuityReason;
                }
                if (infoUpdate.hasChangeReason) {
                    playerCore.pendingChangeReason = infoUpdate.changeReason;
                }
                if (playerCore.pendingAcks == 0) {
                    Timeline newTimeline = infoUpdate.playbackInfo.timeline;
                    // When the timeline goes from non-empty to empty, the masking index and
                    // position reset to -1 and 0.
                    if (!playerCore.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
                        playerCore.maskingIndex = -1;
                        playerCore.maskingPositionMs = 0L;
                    }
                    if (!newTimeline.isEmpty()) {
                        List<Timeline> list = Arrays.asList(((CompositeTimeline)newTimeline).timelines);
                        // The new timeline is cast to CompositeTimeline and must hold one child
                        // per source holder; each child is assigned to the holder at the same
                        // position.
                        Checks.checkState(playerCore.sourceHolders.size() == list.size());
                        for (int i = 0; i < list.size(); ++i) {
                            playerCore.sourceHolders.get(i).timeline = list.get(i);
                        }
                    }
                    boolean discontinuity = playerCore.pendingDiscontinuity;
                    // Cleared before updatePlaybackInfo so the next batch starts without a
                    // discontinuity, while the saved local still reports this one.
                    playerCore.pendingDiscontinuity = false;
                    playerCore.updatePlaybackInfo(infoUpdate.playbackInfo, discontinuity, playerCore.pendingDiscontinuityReason, 1, playerCore.pendingChangeReason, false);
                }
                return;
            }
            case 3: {
                TextInputHandler.Event event = (TextInputHandler.Event)this.target;
                ((TextInputHandler)this.argument).handleEvent(event.payload, event.type);
                return;
            }
        }
        // Any index outside 0 to 3 ends here.
        MessageChannel.Reply reply = (MessageChannel.Reply)this.target;
        String message = (String)this.argument;
        reply.listener.onMessage(message);
    }

    public AdStrategyDispatchRunnable(int index, Object target, Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }
}
