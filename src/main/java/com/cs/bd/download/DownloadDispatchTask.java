/*
 * Wraps one deferred call in a Runnable. An integer opcode picks which of two calls run() makes,
 * and three untyped slots hold the receiver and arguments, which are cast back when it runs.
 * Opcode 0 notifies an Observer through DownloadCenter with two strings.
 */
package com.cs.bd.download;

import payload.EventPayload;

import androidx.lifecycle.Observer;

import detail.EventDetail;

import events.ListenerEvents;

public final class DownloadDispatchTask implements Runnable {
    public final int opcode;
    public final Object receiver;
    public final Object firstArg;
    public final Object secondArg;

    public DownloadDispatchTask(int opcode, Object receiver, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.receiver = receiver;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.opcode) {
            case 0:
                DownloadCenter.notifyObserver(
                        (Observer) this.receiver,
                        (String) this.firstArg,
                        (String) this.secondArg);
                return;
            // Every opcode other than 0 lands here. The slots must then hold a Dispatcher, an
            // EventPayload and an EventDetail, in that order, or the casts throw
            // ClassCastException.
            default:
                {
                    ListenerEvents.Dispatcher dispatcher = (ListenerEvents.Dispatcher) this.receiver;
                    EventPayload eventPayload = (EventPayload) this.firstArg;
                    EventDetail eventDetail = (EventDetail) this.secondArg;
                    dispatcher.listener.onEvent(eventPayload, eventDetail);
                    return;
                }
        }
    }
}
