/*
 * Marker type, so controllers can be registered and passed around as webrenderer ProtocolListener
 * objects.
 */
package com.elmerel.zensanex.dvd.app3.controller;

import com.webrenderer.event.ProtocolListener;

public interface Controller extends ProtocolListener {
}
