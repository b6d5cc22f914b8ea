package com.zerog.ia.installer.events;

import unnamed.BasicEvent;

/**
 *  Sent when a piece (or the whole install) has finished installing.
 */
public class EndEvent extends BasicEvent {
    public EndEvent(Object source) {
        super(source);
    }
}
