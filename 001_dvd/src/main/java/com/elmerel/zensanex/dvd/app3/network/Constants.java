/*
 * Holds HTTP status line strings, common MIME type strings, and a map from file extension to MIME
 * type that is built once when the class loads.
 */
package com.elmerel.zensanex.dvd.app3.network;

import java.util.HashMap;
import java.util.StringTokenizer;

public class Constants {
	// HTTP status codes
	public static final String HTTP_OK = "200 OK";
    public static final String HTTP_REDIRECT = "301 Moved Permanently";
    public static final String HTTP_FORBIDDEN = "403 Forbidden";
    public static final String HTTP_NOTFOUND = "404 Not Found";
    public static final String HTTP_BADREQUEST = "400 Bad Request";
    public static final String HTTP_INTERNALERROR = "500 Internal Server Error";
    public static final String HTTP_NOTIMPLEMENTED = "501 Not Implemented";
    public static final String HTTP_NORESPONSE = "No Response";
    
    // Common mime types for dynamic content
    public static String MIME_PLAINTEXT = "text/plain";
    public static String MIME_DEFAULT_BINARY = "application/octet-stream";
    public static String MIME_HTML = "text/html";
    public static String MIME_GIF = "image/gif";
    public static String MIME_JPEG = "image/jpeg";
    public static String MIME_PNG = "image/png";
    
    /**
     * Keys are bare extensions without a dot, as in "pdf" mapping to "application/pdf"; an
     * unlisted extension looks up as null.
     */
    public static HashMap<String, String> mimeTypes = null;
    
	static {
		// StringTokenizer's default delimiters include both spaces and tabs, so the text reads as
		// alternating tokens, as in "htm", "text/html", "html", "text/html". The count must stay
		// even and no MIME string may contain whitespace, or the pairs shift and an odd count
		// makes nextToken throw during class initialisation.
		StringTokenizer st = new StringTokenizer(
		"htm\t\t" + MIME_HTML + " "+
		"html\t\t" + MIME_HTML + " "+
		"txt\t\t" + MIME_PLAINTEXT + " "+
		"asc\t\t" + MIME_PLAINTEXT + " "+
		"gif\t\t" + MIME_GIF + " "+
		"jpg\t\t" + MIME_JPEG + " "+
		"jpeg\t\t" + MIME_JPEG + " "+
		"png\t\t" + MIME_PNG + " "+
		"mp3\t\t" + "audio/mpeg" + " "+
		"m3u\t\t" + "audio/mpeg-url" + " "+
		"pdf\t\t" + "application/pdf" + " "+
		"doc\t\t" + "application/msword" + " "+
		"ogg\t\t" + "application/x-ogg" + " "+
		"zip\t\t" + MIME_DEFAULT_BINARY + " "+
		"exe\t\t" + MIME_DEFAULT_BINARY + " "+
		"class\t    " + MIME_DEFAULT_BINARY + " "+
		"swf        application/x-shockwave-flash");

        mimeTypes = new HashMap<String, String>();
        while ( st.hasMoreTokens() ) {
        	// Takes two tokens per pass: first the extension key, then its type; a repeated
        	// extension would overwrite the earlier entry.
        	mimeTypes.put(st.nextToken(), st.nextToken());
        }
	}
}
