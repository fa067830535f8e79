package com.elmerel.zensanex.dvd.app3;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class for setting and getting resources that need to be available
 * at all times by an application.
 *
 */

public class GlobalResources {
    /**
     * Singleton instance
     */
    private static GlobalResources _me = null;
    
    /**
     * Key under which the DAO map is stored; getDaoMap casts this entry to HashMap.
     */
    public static String DAO_MAP = "daoMap";

    private Map<String, Object> _objectMap = null;

    private GlobalResources()
    {
        _objectMap = new HashMap<>();
        _me = this;
    }
    
    /**
     * Returns the only instance of GlobalResources
     *
     * @return singleton instance of GlobalResources
     */
    public static GlobalResources instance()
    {
        // Lazily created and not synchronized, so the first call is expected on one thread.
        if(_me == null) _me = new GlobalResources();
        return _me;
    }

    /**
     * Replaces the map holding all resources
     *
     * @param objectMap the new map of resources
     */
    public void setObjectMap(Map<String, Object> objectMap)
    {
        // The previous resources are dropped, including any DAO_MAP entry.
        _objectMap = objectMap;
    }

    /**
     * Adds a resource to the map
     *
     * @param key the name/key of the resource
     * @param value the resource itself
     */
    public void addResource(String key, Object value)
    {
        _objectMap.put(key, value);
    }

    /**
     * Gets a resource out of the global resource object.
     *
     * @param name identifies the resource
     * @return the resource as an object, must be cast before used.
     */
    public Object getResource(String name)
    {
        return _objectMap.get(name);
    }

    /**
     * Gets the map of DAO objects stored under DAO_MAP
     *
     * @return the DAO map
     */
    public static HashMap getDaoMap()
    {
        return (HashMap ) _me._objectMap.get(DAO_MAP);
    }
}
