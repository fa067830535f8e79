package com.elmerel.cd.util;

import com.elmerel.zensanex.util.Platform;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Category;

///////////////////////////////////////////////////////////////////////////////
/**
 * This class allows to detect where the CD is located.
 * CdDetect can provide CD-ROM(s) location and detect CD-ROM volume.
 * This class needs a native library to work on Windows.
 */
public class CdDetect
{
    /**
     * Returns the drive locations as one string separated by '!'; getCDDrives splits it on that
     * character.
     */
    public native String GetCDLocations(); // Return CD-ROM(s) locations
    public native String GetCDVolume(String szCD); // Return CD-ROM volume
    
    /**
     * Asks for the CD-ROM drive location where is located the CD-ROM which
     * has the given name as volume.
     * 
     * @param volumeName CD-ROM volume.
     * @return the location of the CD-ROM drive which map the CD-ROM.
     */
    public String findCDDrive(String volumeName)
    {
        // Mac OS X and Linux are handled through the file system, so the native methods run only
        // on the remaining platforms.
        if (Platform.isMacOSX)
        {
            return findCDDriveOnMacOsX(volumeName);
        }

        if (Platform.isLinux)
        {
            return findCDDriveOnLinux(volumeName);
        }
        
        // Needs the native library that instance() loads on Windows. On other platforms the native
        // call would fail with UnsatisfiedLinkError.
        return findCDDriveOnOtherOS(volumeName);
    }
    
    protected List getCDDrives()
    {
        // The list is built on first use only. Two threads racing here could both build it.
        if (_cdList == null)
        {
            _cdList = new ArrayList();
            // An empty result from the native call yields an empty list, not null. Because the
            // list is cached, drives attached after the first call are never seen.
            StringTokenizer st = new StringTokenizer(GetCDLocations(),"!");
            while (st.hasMoreTokens())
                _cdList.add(st.nextToken());
        }
        
        return _cdList;
    }
    
    private List _cdList = null;
    private boolean _found;
    private String _drive = null;
    private final static Category LOG = Category.getInstance(CdDetect.class);
    private static final File MACOSX_VOLUME_DIR = new File("/Volumes");
    
    /**
     * Asks for the CD-ROM drive location where is located the CD-ROM which
     * has the given name as volume.
     * 
     * @param volumeName CD-ROM volume.
     * @return the location of the CD-ROM drive which map the CD-ROM.
     */
    private String findCDDriveOnOtherOS(String volumeName)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("findCDDriveOnOtherOS " + volumeName);
        }
        
        String currentDrive = null;
        String currentVolume = null;
        
        Iterator i = getCDDrives().iterator();
        
        while(i.hasNext())
        {
            currentDrive = (String) i.next();
            currentVolume = GetCDVolume(currentDrive);
            
            // The volume name is matched ignoring case. A drive with no medium can report a null
            // volume and is skipped.
            if ((currentVolume != null) && currentVolume.equalsIgnoreCase(volumeName))
                return currentDrive;
        }
        
        return null;
    }
    
    /**
     * Asks for the CD-ROM drive location where is located the CD-ROM which
     * has the given name as volume.
     * 
     * @param volumeName CD-ROM volume.
     * @return the location of the CD-ROM drive which map the CD-ROM.
     */
    private String findCDDriveOnMacOsX(String volumeName)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("findCDDriveOnMacOsX " + volumeName);
        }

        // list() returns null if /Volumes is missing or cannot be read, so it is checked before
        // the loop.
        String[] volumes = MACOSX_VOLUME_DIR.list();
        if (volumes == null)
            return null;
                
        for (int i = 0; i < volumes.length; i++)
        {
            // The match ignores case, but the returned path uses the caller's spelling. A volume
            // listed as "ABC" but asked for as "abc" gives "/Volumes/abc".
            if (volumeName.equalsIgnoreCase(volumes[i]))
                return "/Volumes/" + volumeName; 
        }
        
        return null;
    }
    
    
    /**
     * Asks for the CD-ROM drive location where is located the CD-ROM which
     * has the given name as volume.
     * 
     * @param volumeName CD-ROM volume.
     * @return the location of the CD-ROM drive which map the CD-ROM.
     */
    private String findCDDriveOnLinux(String volumeName)
    {
        if (LOG.isDebugEnabled())
        {
            LOG.debug("findCDDriveOnLinux " + volumeName);
        }

        String[] volumes = new File("/cdrom").list();
        if (volumes == null)
            return null;
                
        for (int i = 0; i < volumes.length; i++)
        {
            // Same rule as on Mac OS X: the match ignores case and the path is built from
            // volumeName, not from the name that matched.
            if (volumeName.equalsIgnoreCase(volumes[i]))
                return "/cdrom/" + volumeName; 
        }
        
        return null;
    }

    //
    // Singleton code
    //
    public static CdDetect instance()
    {
        // Lazy creation without synchronisation: concurrent first calls can create two instances.
        if (_instance == null)
        {
            _instance = new CdDetect();

            // Load the native DLL (only on windows)
            if (Platform.isWindows)
                System.loadLibrary("bcdutil");
        }
        
        return _instance;
    }
    
    private CdDetect() {}
    
    private static CdDetect _instance = null;
}
