/*
 * Finds the root path of a mounted volume by name, and lists the system roots. findCDDrive looks
 * under /Volumes on macOS and, on other systems, among the file store names of each root. A single
 * lazily built instance also caches the root list.
 */
package com.elmerel.zensanex.dvd.app3.util;

import com.elmerel.zensanex.dvd.app3.util.data.Platform;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class CdDetect {

	private static final File MACOSX_VOLUME_DIR = new File("/Volumes");
	private static Logger LOG = Logger.getLogger(CdDetect.class.getName());
	private static CdDetect _instance = null;
	
	private List<String> cdList;

	private CdDetect(){
		cdList = null;	
	}

	public static CdDetect instance(){
		if(_instance ==null){
			_instance = new CdDetect();
		}
		return _instance;
	}
	
	public String findCDDrive(String volumeName){
		if (Platform.isMacOS) {
			return findCDDriveOnMacOsX(volumeName);
		} else {
			return findCDDriveOnOtherOS(volumeName);
		}
		
	}
	
	/**
	 * get all root drives available on the system
	 * @return the root paths
	 */
	public List<String> getCDDrives(){
        // The list is filled once and then returned as is, so drives added later are not seen.
        if(cdList == null){
	        cdList = new ArrayList<String>();        	
            File[] drives = File.listRoots();
            if (drives != null && (drives.length > 0)) {
                for (File aDrive : drives) {
                	cdList.add(aDrive.getPath());
                }
            }        
        }
        return cdList;
	}
	

	private String findCDDriveOnOtherOS(String volumeName){
		LOG.info("findCDDriveOnOtherOS " + volumeName);
        // The first root whose store name contains volumeName as a substring wins. A root whose
        // store cannot be read is printed and skipped.
        for(Path root : FileSystems.getDefault().getRootDirectories()){
    			FileStore fileStore = null;
    			try {
					fileStore = Files.getFileStore(root);
		            if(root != null &&  fileStore != null && fileStore.name() != null &&
		               fileStore.name().contains(volumeName)){
		               return root.toString();
		            }            	
				}catch (IOException e) {
					e.printStackTrace();
				}
        }
        // null means no root matched.
        return null;
	}

    private String findCDDriveOnMacOsX(String volumeName) {
    		LOG.info("findCDDriveOnMacOsX " + volumeName);
		String[] volumes  = MACOSX_VOLUME_DIR.list();
		for(String volume : volumes){
			// The match ignores case, but the returned path uses the caller's spelling.
			if(volumeName.equalsIgnoreCase(volume)){
				return "/Volumes/"+volumeName;
			}
		}
		return null;
    }    
}
