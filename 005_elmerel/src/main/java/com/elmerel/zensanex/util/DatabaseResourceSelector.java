/*
 * Resolves where the application's databases live and hands out access to them. getDataSource
 * builds one pooled Axion data source per fixed database name and keeps it. getConnection and
 * getDataPath fill a per-volume path pattern from the injected maps, using either the drive where
 * the volume's disc was found or an empty base directory. In CD mode a missing disc can make both
 * shut down the last uncached connection and try a macOS eject before throwing
 * MediaNotFoundException. The setters for CD mode and caching decide which branch these lookups
 * take, so they belong before the first lookup.
 */
package com.elmerel.zensanex.util;

import com.elmerel.cd.util.CdDetect;
import com.elmerel.zensanex.exceptions.MediaNotFoundException;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.apache.log4j.Category;

public class DatabaseResourceSelector 
{
	private static Category _LOG = Category.getInstance(DatabaseResourceSelector.class);
	
	public final static String INSTALL_DB = "installdb";
	public final static String DICTIONARY_DB ="dictionarydb";
	public final static String NOTES_DB ="notesdb";
	/**
	 * Every URL built here is this prefix, the database name and a path, joined by colons.
	 */
	static String AXION_PREFIX = "jdbc:axiondb";
	
	//database name to directory mapping
	static Map<String, String> _databaseMap = new HashMap<String, String>()
	{{		
	   // These paths are relative to the working directory unless getDataSource places the notes
	   // path under the data folder.
	   put(INSTALL_DB, "data" + File.separator+"INSTALL_DATA"+ File.separator+"installdb");
	   put(DICTIONARY_DB, "data" + File.separator+"DICTIONARY_DATA"+ File.separator+"dictionarydb");
	   put(NOTES_DB, "data" + File.separator+"NOTES_DATA"+ File.separator+"notesdb");
	}};
	
	/**
	 * Filled lazily by getDataSource, so each database name gets one pool that later calls share.
	 */
	private Map<String, BasicDataSource> _cacheDatabaseMap = new HashMap<String, BasicDataSource>();
	private String _euDataFolderPath = null;
	/**
	 * Maps a volume id to a MessageFormat pattern whose {0} is the base directory.
	 */
	private Map<String, String> _mediaDatabaseMap = null;
	/**
	 * Maps a volume id to the id that CdDetect searches the drives for.
	 */
	private Map<String, String> _mediaVolumeMap = null;
	/**
	 * Last volume found on a drive; a later miss compares against it to decide whether to shut
	 * down and eject.
	 */
	private String _lastMappedVolumeId = null;
	
	private boolean _useMediaOnCd = false;
	private boolean _cacheDbConnections = false;
	
	/**
	 * Connections by volume id; entries are added only while caching is on.
	 */
	private Map<String, Connection> _connectionCache = null;
	private Connection _lastConnection = null;
	
	/**
	 * The maps are kept as given, and the data folder lookup throws when that folder is missing
	 * and local data is off.
	 */
	public DatabaseResourceSelector(Map<String, String> databaseMap, Map<String, String> volumeMap) throws Exception
	{
		_mediaDatabaseMap = databaseMap;
		_mediaVolumeMap = volumeMap;		
		_connectionCache = new HashMap<String, Connection>();		
		_euDataFolderPath = FileUtils.getEUDataFolderPath();
	}
		
	/**
	 * Unknown names throw. With local data, or with an empty data folder path, the URL uses the
	 * relative path, which in the second case must already exist. Otherwise only notesdb is placed
	 * under the data folder: a folder F gives jdbc:axiondb:notesdb:F followed by the separator and
	 * data/NOTES_DATA/notesdb.
	 */
	public DataSource getDataSource(String dbname) throws Exception
	{
		BasicDataSource ds = null;
		ds = _cacheDatabaseMap.get(dbname);
		if (ds == null)
		{
		    String pathToDb = _databaseMap.get(dbname);
		
		    if(pathToDb == null)
		    	throw new Exception("Axion database key \"" + dbname + "\" does not exist");
		    
		    ds = new BasicDataSource();
			ds.setDriverClassName("org.axiondb.jdbc.AxionDriver");
			String url = "";
			if(FileUtils.shouldUseLocalData())
			{
				url = AXION_PREFIX+":"+dbname+":"+pathToDb;
			}
			else if(_euDataFolderPath.equals(""))
			{
				//This can either mean the data folder is in install directory 
			    //on windows or we are on Mac
			    if(!new File(pathToDb).exists())
			    {
					throw new Exception("Local database does not exist at: " + pathToDb);
				}
			    else
			    {
			    	url = AXION_PREFIX+":"+dbname+":"+pathToDb;
			    }
		    }
		    else
		    {
		    	if(dbname.equals(NOTES_DB))
		    	{
		    		String concatPath = _euDataFolderPath + File.separator + pathToDb; 
		    		url = AXION_PREFIX+":"+dbname+":"+concatPath;
		    	}
		    	else
		    	{
		    		url = AXION_PREFIX+":"+dbname+":"+pathToDb;	
		    	}
		    }
		          
			ds.setUrl(url); //this is the axiondb url
		    if(_LOG.isInfoEnabled())_LOG.info("Got database: "+url );
		    _cacheDatabaseMap.put(dbname, ds);
		}
		
		return ds;
	}
	
	/**
     * Get a connection to the database of the given volume
     */
    public Connection getConnection(String volumeId) throws MediaNotFoundException
    {
    	Connection conn = null;
    	String connString = null;
    	
    	// In CD mode the volume id is mapped and searched for on the drives, and a null drive
    	// means the disc is absent.
    	if(isMediaOnCd())
    	{
    		String mappedVolumeId = _mediaVolumeMap.get(volumeId);

    		if(_LOG.isInfoEnabled())
        		_LOG.info("Looking on Cd for " + mappedVolumeId);
    		
    		//not a fileSystem, then it *must* be the CD
    		CdDetect mydetector = CdDetect.instance();
    		String cdDrive =  mydetector.findCDDrive(mappedVolumeId);
    		
	    	if (cdDrive == null)
	    	{
	    		if(mappedVolumeId != _lastMappedVolumeId)
	    		{
		    		//then we've had no hits on the old database, 
	    			//shut it down and clean up the connection
		    		if(!_cacheDbConnections && _lastConnection != null)
		    		{
			    		// Only an uncached connection is closed here, because cached ones are kept
			    		// for reuse; the shutdown statement runs before close so the old database
			    		// is released before its disc is ejected.
			    		try
			    		{
			    			_LOG.info("Shutting down the database");
			    			Statement stmt = _lastConnection.createStatement();
			    			stmt.execute("shutdown");
			    			stmt.close();
			    			_lastConnection.close();
			    			_lastConnection = null;
			    		}
			    		catch (Exception e)
			    		{
			    			_LOG.error(e.toString());
			    		}
		    		}
		    		// This is null if no volume has been found yet, and then macEject does nothing
		    		// and returns -1.
		    		int exitVal = macEject(_lastMappedVolumeId);
		    		_LOG.info("macEject="+exitVal);
	    		}

	    		throw new MediaNotFoundException(mappedVolumeId);
	    	}
	    	
	    	_LOG.info("cdDrive found: "+cdDrive);
	    	_lastMappedVolumeId = mappedVolumeId;
	    	
	    	// A cached connection is reused only if it is still open.
	    	if(_cacheDbConnections)
	    	{
				conn = _connectionCache.get(volumeId);
				try
				{
					if(conn != null && !conn.isClosed())
					{
						_LOG.info("Using cached connection keyed at "+volumeId);
						return conn;
					}
				}
				catch (SQLException sqle)
				{
					//ignore; a new connection is opened below
				}
	    	}
	    	
	    	// On macOS, spaces in the drive path are backslash-escaped and a trailing slash is
	    	// added before it fills the pattern.
	    	if(Platform.isMacOS)
	    		cdDrive = cdDrive.replaceAll(" ", "\\ ") + "/";	    	
	    	connString = getResource(volumeId, cdDrive);
    	}
    	else
    	{
    		// Outside CD mode a cached connection is returned without checking that it is open.
    		conn = _connectionCache.get(volumeId);
			
    		if(conn != null)
			{
				_LOG.info("Using cached connection keyed at "+volumeId);
				return conn;
			}
    		
    		connString = getResource(volumeId, "");
    	}
    	    	  	
    	if(_LOG.isInfoEnabled())
    		_LOG.info("Connection string used: "+connString);
    	
		try 
        {
			// The driver class name comes from the axion.driver system property; a missing
			// property or a failed connect is only logged, so callers can receive null.
			Class.forName(System.getProperty("axion.driver"));
            conn = DriverManager.getConnection(connString);
            
            if(_cacheDbConnections)
            {
            	_connectionCache.put(volumeId, conn);
            }
        }
        catch (SQLException sqle)
        {
            _LOG.error(sqle.toString(), sqle);
        }
        catch (Exception e)
        {
        	_LOG.error(e.toString(), e);
        }
        
        // Recorded even when null, so the CD-missing path knows whether there is anything to shut
        // down.
        _lastConnection = conn;
        
        return conn;
        
    }

	/**
	 * returns a string to tell axiondb where the db files are located
	 */
	public String getDataPath(String volumeId) throws MediaNotFoundException
	{
		// Does the same drive lookup and cleanup as getConnection but only returns the formatted
		// path, opening and caching nothing.
		String connString = null;
    	
    	if(isMediaOnCd())
    	{
    		String mappedVolumeId = _mediaVolumeMap.get(volumeId);

    		if(_LOG.isInfoEnabled())
        		_LOG.info("Looking on Cd for " + mappedVolumeId);
    		
    		//not a fileSystem, then it *must* be the CD
    		CdDetect mydetector = CdDetect.instance();
    		String cdDrive =  mydetector.findCDDrive(mappedVolumeId);
	    	
	    	if (cdDrive == null)
	    	{
	    		if(mappedVolumeId != _lastMappedVolumeId)
	    		{
		    		//then we've had no hits on the old database, 
	    			//shut it down and clean up the connection
		    		if(!_cacheDbConnections && _lastConnection != null)
		    		{
			    		try
			    		{
			    			_LOG.info("Shutting down the database");
			    			Statement stmt = _lastConnection.createStatement();
			    			stmt.execute("shutdown");
			    			stmt.close();
			    			_lastConnection.close();
			    			_lastConnection = null;
			    		}
			    		catch (Exception e)
			    		{
			    			_LOG.error(e.toString());
			    		}
		    		}
		    		int exitVal = macEject(_lastMappedVolumeId);
		    		_LOG.info("macEject="+exitVal);
	    		}

	    		throw new MediaNotFoundException(mappedVolumeId);
	    	}
	    	
	    	_LOG.info("cdDrive found: "+cdDrive);
	    	_lastMappedVolumeId = mappedVolumeId;
	    	
	    	if(Platform.isMacOS)
	    		cdDrive = cdDrive.replaceAll(" ", "\\ ") + "/";	    	
	    	connString = getResource(volumeId, cdDrive);
    	}
    	else
    	{
    		connString = getResource(volumeId, "");
    	}
    	    	  	
    	if(_LOG.isInfoEnabled())
    		_LOG.info("Connection string used: "+connString);

		return connString;
	}
	
	/**
	 * looks up the resource for the key and formats it with the base directory
	 */
	public String getResource(String key, String baseDir)
	{
		String resource = _mediaDatabaseMap.get(key);
		
		if(isMediaOnCd())
			resource = MessageFormat.format(resource, baseDir);
		else
			resource = MessageFormat.format(resource, baseDir);

		
		// Runs of slashes or backslashes collapse to one File.separator, escaped so that a
		// backslash separator is inserted literally; for example the pattern {0}/db//x with base
		// "" becomes /db/x on Unix.
		resource = resource.replaceAll("[/\\\\]+", "\\" + File.separator);
		
		if(_LOG.isInfoEnabled()) _LOG.info("getResource: "+resource);
		return resource;
	}
			
	public void setUseMediaOnCd(String flag)
	{
		
		String str = flag.trim().toLowerCase();
    	// The flag is trimmed, lowercased and compared with a fixed set of words, so "True " turns
    	// CD mode on while "on" turns it off; a null flag throws NullPointerException.
    	_useMediaOnCd = str.equals("yes") || str.equals("1") || str.equals("yeah") || str.equals("true") || str.equals("hellsyeahbeotch");
	}
	
	public void setCacheDbConnections(String flag)
	{
		String str = flag.trim().toLowerCase();
		_cacheDbConnections = str.equals("yes") || str.equals("1") || str.equals("yeah") || str.equals("true") || str.equals("hellsyeahbeotch");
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
		// Runs only on macOS for a non-null volume id; otherwise -1 is returned.
		if(Platform.isMacOS && volumeId != null)
		{
			try
			{
				String term = "";
				// Only the first space-separated word is passed, so "DISC ONE" gives DISC. The
				// script path is relative to the working directory, and the call blocks until the
				// script exits, with failures logged and -1 returned.
				String split[] = volumeId.split(" "); 
				
				if(split.length > 1)
					term = split[0];
				else
					term = volumeId;
				
				String EJECTVAR = "bash resource/maceject.sh "+term;
				Runtime rt = Runtime.getRuntime();
				Process proc = rt.exec(EJECTVAR);
				exitVal = proc.waitFor();
				
				if(_LOG.isInfoEnabled()) _LOG.info("Eject using: "+EJECTVAR+", exitVal="+exitVal);
			}
			catch(Exception e)
			{
				_LOG.error(e.toString(), e);
			}
	   	}
		
		return exitVal;
	}
}
