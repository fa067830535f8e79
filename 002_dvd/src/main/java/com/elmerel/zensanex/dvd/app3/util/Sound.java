package com.elmerel.zensanex.dvd.app3.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javazoom.jl.player.Player;

import org.apache.log4j.Logger;

/**
 * Plays an MP3 file.
 */
public class Sound {

	private static final Logger logger = Logger.getLogger(Sound.class);

	/**
	 * Plays the file to its end on a thread of its own, so the caller goes on at once. A file that
	 * can't be read or decoded is logged and left silent.
	 */
	public static void play(final File file) {
		// A new thread for each call, so overlapping calls play at the same time.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The stream is closed when playback ends or fails.
				try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
					new Player(in).play();
				} catch (Exception e) {
					logger.error("Cannot play " + file, e);
				}
			}
		}).start();
	}
}
