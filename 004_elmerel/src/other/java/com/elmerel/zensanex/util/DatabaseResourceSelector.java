package com.elmerel.zensanex.util;

import com.elmerel.cd.util.CdDetect;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

public class DatabaseResourceSelector
{

private static Category _LOG = Category.getInstance(DatabaseResourceSelector.class);
    private Map<String, String> _databaseMap = null;
    private Map<String, String> _volumeMap = null;
    private String _lastMappedVolumeId = null;
    private boolean _useMediaOnCd = false;
    private boolean _cacheDbConnections = false;
    private Map<String, Connection> _connectionCache = null;

    private Connection _lastConnection = null;

    /**
     * @param databaseMap Map that maps a single key to an database connection
     * @param volumeMap Map that maps a single key to a Volume name of a CD
     */
    public DatabaseResourceSelector(Map<String, String> databaseMap, Map<String, String> volumeMap)
    {
        // Both maps are kept by reference, not copied; a null map only fails later, when a lookup
        // is made.
        _databaseMap = databaseMap;
        _volumeMap = volumeMap;
        // Connections are keyed by the caller's volumeId, not the mapped CD volume name, so two
        // keys mapped to the same CD get separate connections.
        _connectionCache = new HashMap<String, Connection>();
    }

    //
    // Main public Method for getting the Resource or File for the caller
    //

    /**
     * Select a Resource or file based on publicly accessible load-time variables
     * 
     * @param volumeId Volume Identifier to select Resource or file based on
     * @return Connection object used to connect to a database
     * @throws MediaNotFoundException The Media's location cannot be found
     */
    public Connection getConnection(String volumeId) throws MediaNotFoundException
    {
        // Returns null, not an exception, when the driver cannot be loaded or the connection
        // cannot be opened; only a missing CD raises MediaNotFoundException.
        Connection conn = null;
        String connString = null;

        // In CD mode a cached connection is reused only while its CD is still present, because the
        // drive lookup runs before the cache check.
        if (_useMediaOnCd)
        {
            // Get the mapped Volume
            String mappedVolumeId = _volumeMap.get(volumeId);

            if (_LOG.isInfoEnabled())
            {
                _LOG.info("Looking on Cd for " + mappedVolumeId);
            }

            CdDetect mydetector = CdDetect.instance();
            String cdDrive = mydetector.findCDDrive(mappedVolumeId);

            // We cannot find the Mapped Volume
            if (cdDrive == null)
            {
                
                // This runs only when the missing volume is not the last one found, so repeated
                // calls for the same absent CD do not repeat the shutdown and eject.
                if (mappedVolumeId != _lastMappedVolumeId)
                {
                    // Shut db down if were no longer caching
                    // this db connection
                    if (!_cacheDbConnections && _lastConnection != null)
                    {
                        try
                        {
                            _LOG.info("Shutting down the database");
                            Statement stmt = _lastConnection.createStatement();
                            // The database must be shut down before the eject below, or the volume
                            // would still be in use.
                            stmt.execute("shutdown");
                            stmt.close();
                            _lastConnection.close();
                            // Cleared so a later missing-CD call does not try to shut down the
                            // same connection twice.
                            _lastConnection = null;
                        }
                        catch (Exception e)
                        {
                            _LOG.error(e.toString());
                        }
                    }

                    // Eject the previously used CD on the Mac
                    int exitVal = macEject(_lastMappedVolumeId);
                    
                    // debugging statements
                    _LOG.info("macEject=" + exitVal);
                }

                // Throw new Exception
                throw new MediaNotFoundException(mappedVolumeId);
            }

            _LOG.info("cdDrive found: " + cdDrive);

            // cache the current mappedVolumeId
            // for persistance of connection
            // per cd
            _lastMappedVolumeId = mappedVolumeId;

            // Process resource making use of caching is necessary
            if (_cacheDbConnections == true)
            {
                // Lookup Cached Connection
                conn = _connectionCache.get(volumeId);

                // If connection is not active we will re-create the connection
                try
                {
                    // A closed cached connection falls through and is replaced; an isClosed
                    // failure is treated the same way.
                    if ((conn != null) && !conn.isClosed())
                    {
                        _LOG.info("Using cached connection keyed at " + volumeId);
                        return conn;
                    }
                    
                }
                catch (SQLException sqle)
                {
                    // ignored
                }
            }

            // Escape spaces in the Mac volume path and terminate it with a slash
            if (Platform.instance().isMacOS())
            {
                 // Example: "/Volumes/My Disc" becomes "/Volumes/My\ Disc/", which is then
                 // substituted into the connection string pattern.
                 cdDrive = cdDrive.replaceAll(" ", "\\ ");
                 cdDrive += "/";
            }
            
            // Get this resource from the CD
            connString = getResource(volumeId, cdDrive);
        }
        else
        {

            // Check for cached connection
            conn = _connectionCache.get(volumeId);
            // Off the CD, a cached entry is returned without checking whether it has been closed.
            if (conn != null)
            {
                _LOG.info("Using cached connection keyed at " + volumeId);
                return conn;
            }

            // Get this resource lo cal hard drive 
            connString = getResource(volumeId, "");
        }

        // Yank the Resource from a CD, or hard drive
        // If the request goes all the way to the bottom
        if (_LOG.isInfoEnabled())
        {
            // debugging statements
            _LOG.info("Connection string used: " + connString);
        }

        try
        {
            // The driver class name comes from the "axion.driver" system property; if it is
            // missing, the failure is caught below and null is returned.
            Class.forName(System.getProperty("axion.driver"));

            conn = DriverManager.getConnection(connString);

            if (_cacheDbConnections == true)
            {
                // Only successful connections are cached, because getConnection throws before
                // reaching this line on failure.
                _connectionCache.put(volumeId, conn);
            }
        }
        catch (SQLException sqle)
        {
            // Error catching just in case.
            _LOG.error(sqle.toString(), sqle);
        }
        catch (Exception e)
        {
            // last catch clause
            _LOG.error(e.toString(), e);
        }

        // Set even when conn is null, which tells the next missing-CD call that there is nothing
        // to shut down.
        _lastConnection = conn;
        return conn;
    }

    /**
     * Returns the database jdbc connection string based on a supplied volumeId
     * 
     * @param key Database Identifier
     * @param baseDir Base directory substituted into the connection string
     * @return formatted file containing the jdbc connectionstring to yank database
     *         connection from.
     */
    public String getResource(String key, String baseDir)
    {
        String resource = _databaseMap.get(key);
        // The map value is a MessageFormat pattern, and {0} receives baseDir. Example:
        // "jdbc:x:{0}db" with "D:\" gives "jdbc:x:D:\db". A quote in the pattern changes how it is
        // parsed.
        resource = MessageFormat.format(resource, baseDir);

        _LOG.info("getResource; " + resource);

        return resource;
    }

    /**
     * @param flag "yes", "1", "true", or "yeah" for lazy and stubborn folks
     */
    public void setUseMediaOnCd(String flag)
    {
        String boolString = flag.trim().toLowerCase();
        // Matching ignores case and surrounding spaces; any other value, including an empty one,
        // turns CD mode off. A null flag throws.
        this._useMediaOnCd = ((boolString.equals("yes")) || (boolString.equals("1")) || (boolString.equals("yeah")) || (boolString.equals("true")) || (boolString
                .equals("hellsyeahbeotch")));

    }

    public void setCacheDbConnections(String flag)
    {
        String boolString = flag.trim().toLowerCase();
        // Uses the same accepted words as setUseMediaOnCd.
        this._cacheDbConnections = ((boolString.equals("yes")) || (boolString.equals("1")) || (boolString.equals("yeah")) || (boolString.equals("true")) || (boolString
                .equals("hellsyeahbeotch")));
    }

    public boolean isCacheConnections()
    {
        return _cacheDbConnections;
    }

    public boolean isMediaOnCd()
    {
        return _useMediaOnCd;
    }

    public int macEject(String volumeId)
    {
        int exitVal = -1;
        
        // Returns -1 without running anything when not on Mac OS or when no volume was ever found.
        if (Platform.instance().isMacOS() && volumeId != null)
        {
            try
            {
                String EJECTVAR = "";
                String term = "";
                // Only the first space-separated word is passed to the script. Example: "DISC ONE"
                // passes "DISC".
                String[] split = volumeId.split(" ");
                if (split.length > 1)
                {
                    term = split[0];
                }
                else
                {
                    term = volumeId;
                }
    
                EJECTVAR = "bash resource/maceject.sh " + term;
                // Force Eject For dumb Apples
                Runtime rt = Runtime.getRuntime();
    
                Process proc = rt.exec(EJECTVAR);
    
                // Blocks until the script exits; the return value is the script's own exit code.
                exitVal = proc.waitFor();
    
                if (_LOG.isInfoEnabled())
                {
                    _LOG.info("Eject using: " + EJECTVAR + ", exitVal=" + exitVal);
                }
            }
            catch (Exception e)
            {
                _LOG.error(e.toString(), e);
            }
        }
        
        return exitVal;
    }
    
}
