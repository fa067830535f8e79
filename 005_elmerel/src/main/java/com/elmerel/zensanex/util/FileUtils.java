/*
 * Gathers file helpers: a path check, a channel copy, access to files under a hidden folder in the
 * user's home, and the location of the shared data folder. On Windows that location comes from the
 * shell's common application-data folder through a JNA binding whose Unicode mappers are set in a
 * static block; elsewhere it is empty. getEUDataFolderPath builds on that path and on the
 * local-data property, which the database selector also reads.
 */
package com.elmerel.zensanex.util;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.NativeMapped;
import com.sun.jna.PointerType;
import com.sun.jna.win32.W32APIFunctionMapper;
import com.sun.jna.win32.W32APITypeMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class FileUtils 
{    
    public enum FILEV
    {
        OK, EXISTS, INVALID;                
    }
    
    
    /**
     * Wildcard characters make a name invalid at once and an existing path gives EXISTS; otherwise
     * the file is created and immediately deleted to prove the path can be made, and a failed
     * create gives INVALID.
     */
    public static FILEV isValid( String filename )
    {
        if( (filename.indexOf( '*' ) >= 0) || (filename.indexOf( '?' ) >= 0) ) return FILEV.INVALID;
        
        File f = new File( filename );
        
        if( f.exists() ) return FILEV.EXISTS;
        
        try {
            boolean ok = f.createNewFile();
            if( ok )
            {
                f.delete();
            }
            else return FILEV.INVALID;
        } catch (Exception e) {
            return FILEV.INVALID;
        }
        
        return FILEV.OK;
    }
 
    
    
    public static void copy( String srcPath, String dstPath ) throws Exception
    {
        File fIn = new File( srcPath );
        File fOut = new File( dstPath );
        
        FileChannel in = new FileInputStream(fIn).getChannel();
        FileChannel out = new FileOutputStream(fOut).getChannel();

        // transferTo is repeated until the full length is copied; the streams are not
        // closed if it throws.
        long pos = 0, size = fIn.length();
        while( pos < size )
        {
            long n = in.transferTo(pos, size - pos, out);
            // Stopping on a zero count keeps the loop from spinning when nothing more can be
            // transferred.
            if( n <= 0 ) break;
            pos += n;
        }
        
        in.close();
        out.close();
    }
    
    
    private static final String USER_DATA_FOLDER = ".Zensanex";
    private static final String COMMON_DATA_FOLDER = "Zensanex";
    private static final String PATH_SEPARATOR = File.separator;
    
    public static String getUserPath()
    {
        return System.getProperty( "user.home" ) + PATH_SEPARATOR + USER_DATA_FOLDER;
    }
        
    
    public static File openUserFile( String filename )
    {
        return openUserFile( filename, false );
    }
    
    
    /**
     * The hidden folder is created first if it is missing. Without createIfNotExists the File is
     * returned whether or not it exists, and null means a failed create or an exception.
     */
    public static File openUserFile( String filename, boolean createIfNotExists )
    {
        try {
            File f = new File( getUserPath() );

            if( !f.isDirectory() ) f.mkdirs();

            f = new File( getUserPath() + PATH_SEPARATOR + filename );
            if( f.exists() || ! createIfNotExists ) return f;
            else
            {
                if( f.createNewFile() ) return f;
                else return null;
            }
        } catch (Exception e) {
            return null;
        }       
    }
    
    /**
     * On Windows a failed shell call leaves the earlier successful path here, or "" if none
     * succeeded.
     */
    private static String _applicationDataFolderPath = "";
    
    public static String getApplicationDataFolderPath()
    {
    	if(Platform.isWindows)
    	{
    		HWND hwndOwner = null;
    		int nFolder = Shell32.CSIDL_COMMON_APPDATA;
    		HANDLE hToken = null;
    		int dwFlags = Shell32.SHGFP_TYPE_CURRENT;
    		char[] pszPath = new char[Shell32.MAX_PATH];
    		
    		int hResult = Shell32.INSTANCE.SHGetFolderPath(hwndOwner, nFolder, hToken, dwFlags, pszPath);
    		
    		if(Shell32.S_OK == hResult)
    		{
    			String path = new String(pszPath);
    			// The buffer is read up to its first NUL character, and the rest is dropped.
    			int len = path.indexOf('\0');
    			path = path.substring(0, len);
    			_applicationDataFolderPath = path;
    		}
    	}
    	else
    	{
    		//windows only
    		_applicationDataFolderPath = "";
    	}
    	
    	return _applicationDataFolderPath;
    }
    
    /**
     * Returns "" when there is no application-data path. Otherwise it appends the install.key
     * property as the folder name, or COMMON_DATA_FOLDER when that property is unset, and throws
     * if the folder is absent while local data is off.
     */
    public static String getEUDataFolderPath() throws Exception
    {    	
    	String returnPath = "";
    	String appPath = getApplicationDataFolderPath();
    	// appPath is only set on Windows; elsewhere an empty path is returned
    	if(appPath.equals(""))
    	{
    		return "";
    	}	
    	else
    	{
    		String directory = System.getProperty("install.key");
    		
    		if(Platform.isVista||Platform.isWin7)
    		{		
    			if(directory == null)
    				returnPath = appPath + File.separator + COMMON_DATA_FOLDER; 
    			else
    				returnPath = appPath + File.separator + directory;
    		}
    		else
    		{
    			if(directory == null)
    				returnPath = appPath + File.separator + COMMON_DATA_FOLDER;
    			else
    				returnPath = appPath + File.separator + directory;
    		}
    	}
    	
    	//throw an exception if data dir does not exists
    	if(!shouldUseLocalData() && !(new File(returnPath)).exists())
    		throw new Exception("Data directory: " + returnPath + " does not exist");
    	
    	return returnPath;
    }
    
    /**
     * Any value other than exactly "false" turns local data on, so "FALSE" or "no" returns true,
     * while an unset property returns false.
     */
    public static boolean shouldUseLocalData()
    {
    	String useLocalData = System.getProperty("com.elmerel.zensanex.dvd.app.useLocalData");
		if(useLocalData != null && !useLocalData.equals("false"))
		{
			return true;
		}
		else
		{
			return false;
		}
    }
    
    interface Shell32 extends Library 
    {
        public static final int MAX_PATH = 260;
        
        public static final int CSIDL_LOCAL_APPDATA = 28;
        
        public static final int CSIDL_COMMON_APPDATA = 35;
        
        public static final int SHGFP_TYPE_CURRENT = 0;
        public static final int SHGFP_TYPE_DEFAULT = 1;
                
        public static final int S_OK = 0;
            
        /**
         * The interface is initialized on first use of INSTANCE, after FileUtils' static block has
         * filled OPTIONS, so the wide-character entry point and Unicode strings are used.
         */
        public static Shell32 INSTANCE = Native.loadLibrary("shell32", Shell32.class, OPTIONS);
                    
        //int WINAPI SHGetFolderPath( HWND hwndOwner, int nFolder, HANDLE hToken, int dwFlags, LPTSTR pszPath );
        int SHGetFolderPath(HWND hwndOwner, int nFolder, HANDLE hToken, int dwFlags, char[] pszPath);
    }
    private static Map<String, Object> OPTIONS = new HashMap<String, Object>();
    static
    {
            OPTIONS.put(Library.OPTION_TYPE_MAPPER, W32APITypeMapper.UNICODE);
            OPTIONS.put(Library.OPTION_FUNCTION_MAPPER, W32APIFunctionMapper.UNICODE);
    }
    static class HWND extends HANDLE {} 
    /**
     * Opaque pointer types; the code passes null for both the owner window and the token.
     */
    static class HANDLE extends PointerType implements NativeMapped 
    {
    }
    
}
