package com.zerog.ia.installer.events;

import java.util.EventObject;

/**
 *  Sent when a piece (or the whole install) has finished installing.
 */
public class EndEvent extends EventObject {
    public EndEvent(Object source) {
        super(source);
    }
}
