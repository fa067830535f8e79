/*
 * Serves stored media by ID, reading everything through MediaDao. The popup endpoint checks for
 * metadata first and answers 404 when there is none. Otherwise it fetches the main binary and
 * picks a path by the requested extension: wav and webm go through MediaUtil.processRanges with an
 * attachment filename, jpg is decoded and re-encoded, and any other extension is written raw under
 * a MIME type from EuBaseController. Both thumbnail endpoints share one lookup helper and differ
 * only in which static cache they fill, so the DAO is queried at most once per media ID and cache.
 */
package com.elmerel.zensanex.dvd.app3.controllers;

import com.elmerel.zensanex.dvd.app3.dao.MediaDao;
import com.elmerel.zensanex.dvd.app3.util.media.MediaUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Lazy
@Controller
@RequestMapping(value = "/spring")
public class MediaController
{

    private static final Logger logger = LoggerFactory.getLogger(MediaController.class);

    /**
     * Thumbnail caches are keyed by media ID exactly as received, not upper-cased. They are static
     * and private, and this class only ever adds to them, so each holds every ID ever requested.
     * They are reached only through the synchronized thumbnail handlers, so two requests never
     * touch a HashMap at once.
     */
    private static final Map<String, byte[]> miniThumbCache = new HashMap<>();
    private static final Map<String, byte[]> thumbCache = new HashMap<>();

    @Autowired
    private MediaDao mediaDao;


    @RequestMapping(value = "/mediapopup/{mediaId}.{ext}", method = RequestMethod.GET)
    public void loadMedia(@PathVariable String mediaId, @PathVariable String ext, HttpServletResponse response, HttpServletRequest request) throws Exception
    {

        // Upper-casing happens before the DAO lookups and the download filename, so "ab12" and
        // "AB12" address the same media.
        mediaId = mediaId.toUpperCase();
        List<Map<String, Object>> mediaInfo = mediaDao.getMediaInfo(mediaId);
        // A null or empty metadata list is the only not-found signal; the binary is fetched only
        // after this check passes.
        if (mediaInfo != null && mediaInfo.size() != 0)
        {
            byte[] bytes = this.mediaDao.getMediaMainBinary(mediaId);
            if (ext.equalsIgnoreCase("wav"))
            {
                int length = bytes.length;
                response.setContentLength(bytes.length);
                String contentType = "audio/wav";
                // The filename is the upper-cased ID plus a fixed extension, e.g. media "ab12"
                // requested as .WAV downloads as "AB12.wav".
                response.setHeader("Content-Disposition", "attachment;filename=" + mediaId + ".wav");
                response.setHeader("Pragma", "private");

                MediaUtil.processRanges(response, request, bytes, length, contentType);

                response.setStatus(HttpServletResponse.SC_OK);
            }
            else if (ext.equalsIgnoreCase("webm"))
            {
                // The response is first marked as octet-stream, while processRanges is handed
                // "video/webm" as its content type.
                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition", "attachment;filename=" + mediaId + ".webm");
                response.setHeader("Pragma", "private");
                response.setContentLength(bytes.length);

                String contentType = "video/webm";

                MediaUtil.processRanges(response, request, bytes, bytes.length, contentType);

                response.setStatus(HttpServletResponse.SC_OK);
            }
            else
            {
                // The lookup key is lower-cased, so "PNG" and "png" map alike; an unknown
                // extension falls back to the default binary type.
                String mime = EuBaseController.mimeTypes.get(ext.toLowerCase());
                if (mime == null)
                    mime = EuBaseController.MIME_DEFAULT_BINARY;

                response.setContentType(mime);
                if (ext.equalsIgnoreCase("jpg"))
                {
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
                    java.awt.image.BufferedImage bi = javax.imageio.ImageIO.read(byteArrayInputStream);
                    // The decoded image is drawn onto a new same-sized three-byte BGR image, which
                    // has no alpha channel, and written from that. The client therefore receives a
                    // freshly encoded JPEG, not the stored bytes.
                    java.awt.image.BufferedImage bi2 = new java.awt.image.BufferedImage(bi.getWidth(), bi.getHeight(), java.awt.image.BufferedImage.TYPE_3BYTE_BGR);
                    bi2.getGraphics().drawImage(bi, 0, 0, null);
                    javax.imageio.ImageIO.write(bi2, "jpg", response.getOutputStream());
                }
                else
                    response.getOutputStream().write(bytes);
            }
        }
        else
        {
            response.setStatus(HttpStatus.NOT_FOUND.value());
        }
    }

    /**
     * Reads a whole file into memory in 20480-byte chunks, copying only the count each read
     * returns, so a short last chunk adds no stale bytes. Errors while closing are swallowed.
     * Closing a ByteArrayOutputStream has no effect, so its contents can still be returned after
     * the finally block.
     */
    public byte[] read(File file) throws IOException
    {
        byte[] buffer = new byte[20480];
        ByteArrayOutputStream ous = null;
        InputStream ios = null;
        try
        {
            ous = new ByteArrayOutputStream();
            ios = new FileInputStream(file);
            int read = 0;
            while ((read = ios.read(buffer)) != -1)
            {
                ous.write(buffer, 0, read);
            }
        }
        finally
        {
            try
            {
                if (ous != null)
                    ous.close();
            }
            catch (IOException e)
            {
            }

            try
            {
                if (ios != null)
                    ios.close();
            }
            catch (IOException e)
            {
            }
        }
        return ous.toByteArray();
    }


    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/minithumb/{controlPanel}", method = RequestMethod.GET)
    public synchronized ResponseEntity<byte[]> loadMiniThumb(@RequestParam("media_id") String mediaId) throws IOException
    {
        return getMediaThumbResponseEntity(mediaId, miniThumbCache);
    }

    @SuppressWarnings("unused")
    @ResponseBody
    @RequestMapping(value = "/thumb/{controlPanel}", method = RequestMethod.GET)
    public synchronized ResponseEntity<byte[]> loadThumb(@RequestParam("media_id") String mediaId) throws IOException
    {
        return getMediaThumbResponseEntity(mediaId, thumbCache);
    }

    /**
     * Cached bytes are used whenever the ID key exists, even if the stored value is null. An ID
     * the DAO had no thumbnail for is therefore remembered and answered 404 on later calls without
     * another query. Non-null bytes are sent labelled image/gif with status 201. A null or empty
     * ID skips the cache and returns 404.
     */
    private ResponseEntity<byte[]> getMediaThumbResponseEntity(@RequestParam("media_id") String mediaId, Map<String, byte[]> cache)
    {
        if (mediaId != null && !mediaId.isEmpty())
        {
            byte[] bytes;
            if (cache.containsKey(mediaId))
                bytes = cache.get(mediaId);
            else
            {
                bytes = mediaDao.getMediaThumbnailBinary(mediaId);
                cache.put(mediaId, bytes);
            }

            if (bytes != null)
            {
                final org.springframework.http.HttpHeaders responseHeaders = new org.springframework.http.HttpHeaders();
                responseHeaders.setContentType(MediaType.IMAGE_GIF);
                return new ResponseEntity<>(bytes, responseHeaders, HttpStatus.CREATED);
            }
        }
        return new ResponseEntity<>(HttpStatus.NOT_FOUND);
    }

}
