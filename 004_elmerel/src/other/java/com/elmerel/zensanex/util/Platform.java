package com.elmerel.zensanex.util;

/**
 * Utility for figuring out the platform that the application is running on
 */
public class Platform
{

/**
 * Private constructor; use {@link #instance()} to obtain the shared object.
 */
private Platform()
{
}

    /** Accessor/factory for instance of this object */
    public static Platform instance()
    {
        // Created lazily on first use; the flags are fixed at construction from the system
        // properties read then.
        if (_instance == null)
        {
            _instance = new Platform();
        }

        return _instance;
    }

    /** True if running on Linux */
    public final boolean isLinux()
    {
        return _isLinux;
    }

    /** True if running on Mac OS or Mac OS X */
    public final boolean isMacOS()
    {
        return _isMacOS;
    }

    /** True if running on Mac OS X (currently the same test as isMacOS) */
    public final boolean isMacOSX()
    {
        return _isMacOS;
    }

    /** True if running on Mac OS X 10.0.* */
    public final boolean isMacOSX10_0()
    {
        return _isMacOSX10_0;
    }

    /** True if running on Windows */
    public final boolean isWindows()
    {
        return _isWindows;
    }

    /** True if running on Windows Me */
    public final boolean isWindowsME()
    {
        return _isWindowsME;
    }

    /** True if running on Windows 98*/
    public final boolean isWindows98()
    {
        return _isWindows98;
    }
    
    /** True if running on Mac OS X 10.3 */
    public final boolean isPanther()
    {
        // Reads os.version at each call rather than caching it like the other flags.
        return isMacOSX() && System.getProperty("os.version").startsWith("10.3");
    }

    /** True if running on some other version of windows (not 98, ME, 2000 or XP) */
    public final boolean isWindowsOther()
    {
        // The 2000 and XP checks look for those substrings anywhere in os.name; _isWindows is
        // required first so other systems cannot match.
        return _isWindows && !_isWindowsME && !_isWindows98 && !_isWin2000 && !_isWinXP;
    }

    /** True if Mac OS */
    private final boolean _isMacOS = System.getProperty("os.name").startsWith("Mac");

    /** True if Mac OS X */
    private final boolean _isMacOSX = System.getProperty("os.name").startsWith("Mac OS X");

    /** True if Mac OS X 10.0.* */
    private final boolean _isMacOSX10_0 = _isMacOSX && System.getProperty("os.version", "10.0").startsWith("10.0");

    /** True if Windows */
    private final boolean _isWindows = System.getProperty("os.name").startsWith("Win");

    /** True if Windows Me */
    private final boolean _isWindowsME = System.getProperty("os.name").startsWith("Windows Me");

    /** True if Windows 98 */
    private final boolean _isWindows98 = System.getProperty("os.name").startsWith("Windows 98");

    /** True if windows 2000 */
    private final boolean _isWin2000 = System.getProperty("os.name").indexOf("2000") != -1;

    /** True if windows XP */
    private final boolean _isWinXP = System.getProperty("os.name").indexOf("XP") != -1;

    /** True if Linux */
    private final boolean _isLinux = !_isMacOS && !_isWindows;

    /** Instance of this object */
    private static Platform _instance = null;
}
