/*
 * On Windows, asks the shell through JNA for the current common application-data folder and prints
 * it, or prints the returned HRESULT on failure. The Shell32 interface is bound to the native
 * shell32 library with the Unicode type and function mappers held in OPTIONS, so the char[] buffer
 * receives UTF-16 text. Other platforms do nothing.
 */
package com.elmerel.zensanex.dvd;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.Platform;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.util.HashMap;
import java.util.Map;

public class test3 {

	public static void main(String[] args) {
        if (Platform.isWindows()) {
            // The null owner window and the null token are passed to the native call as null
            // pointers.
            HWND hwndOwner = null;
            int nFolder = Shell32.CSIDL_COMMON_APPDATA;
            HANDLE hToken = null;
            int dwFlags = Shell32.SHGFP_TYPE_CURRENT;
            // The native call writes a NUL-terminated path into this MAX_PATH-sized buffer, and
            // the remaining chars stay zero, so the text is cut at the first NUL further down.
            final char[] pszPath = new char[Shell32.MAX_PATH];
            final int hResult = Shell32.INSTANCE.SHGetFolderPath(hwndOwner, nFolder, hToken, dwFlags, pszPath);

            if (Shell32.S_OK == hResult) {
                String path = new String(pszPath);
                int len = path.indexOf('\0');
                path = path.substring(0, len);
                System.out.println(path);
            }
            else {
                System.err.println("Error: " + hResult);
            }
        }
    }

    private static Map<String, Object> OPTIONS = new HashMap<String, Object>();
    static {
        OPTIONS.put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
        OPTIONS.put(Library.OPTION_FUNCTION_MAPPER, W32APIFunctionMapper.UNICODE);
    }
    static class HANDLE extends PointerType implements NativeMapped { 


    }

    static class HWND extends HANDLE { 

    }

    interface Shell32 extends Library {
        int MAX_PATH = 260;
        int CSIDL_LOCAL_APPDATA = 28;
        int CSIDL_COMMON_APPDATA = 35;
        int SHGFP_TYPE_CURRENT = 0;
        int SHGFP_TYPE_DEFAULT = 1;
        int S_OK = 0;

        /**
         * test3's static initializer fills OPTIONS before main first touches Shell32, so the
         * mappers are already in place when the library loads.
         */
        Shell32 INSTANCE = Native.loadLibrary("shell32", Shell32.class, OPTIONS);

        /*
         * HRESULT SHGetFolderPath(
         *   HWND hwnd,
         *   int csidl,
         *   HANDLE hToken,
         *   DWORD dwFlags,
         *   LPTSTR pszPath
         * );
         */
        int SHGetFolderPath(/*_In_*/  HWND hwndOwner,
                               /*_In_*/  int nFolder,
                               /*_In_*/  HANDLE hToken,
                               /*_In_*/  int dwFlags,
                               /*_Out_*/ char[] pszPath);
    }
	
}
