package com.elmerel.zensanex.dvd.app3.util.media;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;

/**
 * Sends audio and video content, honouring a single HTTP byte range so players can seek.
 */
public class MediaUtil {

	public static void processRanges(HttpServletResponse response, HttpServletRequest request, byte[] bytes,
			int length, String contentType) throws IOException {
		processRanges(response, request, new ByteArrayInputStream(bytes), length, contentType);
	}

	/**
	 * Without a usable "Range: bytes=start-end" header the whole content is sent; with one, only
	 * that slice is sent with status 206 and its Content-Range.
	 */
	public static void processRanges(HttpServletResponse response, HttpServletRequest request, InputStream input,
			int length, String contentType) throws IOException {
		long start = 0;
		// end is inclusive, as in HTTP ranges, so 1000 bytes give 0-999. With length 0, end is -1:
		// no range sends nothing, and any range gets 416.
		long end = length - 1;
		String range = request.getHeader("Range");
		response.setContentType(contentType);
		response.setHeader("Accept-Ranges", "bytes");
		// Only a single range is honoured. A list such as bytes=0-1,5-9 does not match, so the
		// whole content is sent. Digits too long for a long throw NumberFormatException.
		if (range != null && range.matches("bytes=(\\d+-\\d*|-\\d+)")) {
			// The -1 limit keeps a trailing empty part, so "500-" splits into "500" and "".
			String[] bounds = range.substring("bytes=".length()).split("-", -1);
			if (bounds[0].isEmpty()) {
				// This is the suffix form, which asks for the last n bytes. With length 1000,
				// bytes=-200 gives 800-999, and an n larger than the length starts at 0.
				start = Math.max(0, length - Long.parseLong(bounds[1]));
			} else {
				start = Long.parseLong(bounds[0]);
				if (!bounds[1].isEmpty()) {
					// An end past the content is cut back to the last byte.
					end = Math.min(end, Long.parseLong(bounds[1]));
				}
			}
			// A start past the end gets 416; for example, bytes=1000- on 1000 bytes, or bytes=-0.
			if (start > end) {
				response.setHeader("Content-Range", "bytes */" + length);
				response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
				return;
			}
			response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
			response.setHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
		}
		response.setContentLength((int) (end - start + 1));
		// copyLarge skips the first start bytes of the input, then copies exactly the slice.
		IOUtils.copyLarge(input, response.getOutputStream(), start, end - start + 1);
		response.flushBuffer();
	}
}
