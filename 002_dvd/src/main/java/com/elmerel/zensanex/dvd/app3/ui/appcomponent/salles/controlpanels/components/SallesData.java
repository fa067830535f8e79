/*
 * Holds a fixed two-level catalog of salle entries in a static map keyed by code, and answers
 * lookups over it. Seven entries sit under parent "BPERIODE", five under "BTHEME" and two under
 * "CLASSIQUE". The constructor fills the map, so an instance must exist before any query returns
 * data. Child queries filter every entry by its parentId string, and getChildsAsListOfMap turns
 * the hits into maps and sorts them, with this class itself acting as the Comparator on the "sid"
 * key.
 */
package com.elmerel.zensanex.dvd.app3.ui.appcomponent.salles.controlpanels.components;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SallesData implements Comparator<Map<String, Object>> {

    /**
     * Static, so every instance shares it, and each new SallesData re-puts the same 14 keys: the
     * size stays 14 and the new entity objects replace the earlier ones.
     */
    private static HashMap<String, SalleDataEntity> mapSalleData = new HashMap<String, SalleDataEntity>();

    public SallesData() {

        //add periode
        mapSalleData.put("BEPOQUE1", new SalleDataEntity(1, "BEPOQUE1", "Antiquit\u00e9", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE2", new SalleDataEntity(2, "BEPOQUE2", "VIe au XIIIe si\u00e8cle", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE3", new SalleDataEntity(3, "BEPOQUE3", "XIV au XVIe si\u00e8cle", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE4", new SalleDataEntity(4, "BEPOQUE4", "XVIIe si\u00e8cle", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE5", new SalleDataEntity(5, "BEPOQUE5", "XVIIIe si\u00e8cle", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE6", new SalleDataEntity(6, "BEPOQUE6", "XIXe si\u00e8cle", "BPERIODE", 0, true, "par p\u00e9riode "));
        mapSalleData.put("BEPOQUE7", new SalleDataEntity(7, "BEPOQUE7", "XXe et XXIe si\u00e8cles", "BPERIODE", 0, true, "par p\u00e9riode "));

        //add theme
        mapSalleData.put("BART", new SalleDataEntity(8, "BART", "Art", "BTHEME", 0, true, "par th\u00e8me "));
        mapSalleData.put("BECO", new SalleDataEntity(9, "BECO", "\u00c9conomie", "BTHEME", 0, true, "par th\u00e8me "));
        mapSalleData.put("BLITTERATURE", new SalleDataEntity(10, "BLITTERATURE", "Litt\u00e9ratures", "BTHEME", 0, false, "par th\u00e8me "));
        mapSalleData.put("PHILO", new SalleDataEntity(10, "PHILO", "Philosophie", "BTHEME", 0, true, "par th\u00e8me "));
        mapSalleData.put("SUSOC", new SalleDataEntity(11, "SUSOC", "Sciences humaines & sociales", "BTHEME", 0, true, "par th\u00e8me "));

        //add music chart
        mapSalleData.put("MUSICCITATIONS", new SalleDataEntity(12, "MUSICCITATIONS", "Citations musicales", "CLASSIQUE", 0, true, "musiques classiques "));
        mapSalleData.put("MUSICEXTRAITS", new SalleDataEntity(13, "MUSICEXTRAITS", "Extraits musicaux", "CLASSIQUE", 0, true, "musiques classiques "));
    }

    public SalleDataEntity getNode(String nodeId) {
        return mapSalleData.get(nodeId);
    }

    /**
     * An unknown nodeId makes get return null, so reading .id throws NullPointerException; check
     * with has() first. The map has no "sid" key, so it cannot be sorted with compare.
     */
    public Map<String, Object> getNodeAsMap(String nodeId) {
        Map<String, Object> da = new HashMap<String, Object>();
        da.put("id", mapSalleData.get(nodeId).id);
        da.put("title", mapSalleData.get(nodeId).title);
        da.put("parent_id", mapSalleData.get(nodeId).parentId);
        da.put("level", mapSalleData.get(nodeId).level);
        da.put("islastnode", mapSalleData.get(nodeId).isLastNode);
        da.put("parent_title", mapSalleData.get(nodeId).parentTitle);
        return da;
    }

    /**
     * Scans every entry and keeps those whose parentId equals the argument; e.g. "BTHEME" yields
     * five entities and "CLASSIQUE" two. Order follows HashMap iteration, which is unspecified,
     * and a code with no children gives an empty Vector.
     */
    public Vector<SalleDataEntity> getTreeNodes(String parentId) {
        Vector<SalleDataEntity> listData = new Vector<SalleDataEntity>();
        SalleDataEntity mapData = null;
        for (String key : mapSalleData.keySet()) {
            mapData = mapSalleData.get(key);
            if (mapData.parentId.equals(parentId)) {
                listData.add(mapData);
            }
        }
        return listData;
    }

    /**
     * Same filter as getTreeNodes, returned as a LinkedList instead of a Vector and likewise
     * unsorted.
     */
    public List<SalleDataEntity> getChilds(String parentId) {
        List<SalleDataEntity> listData = new LinkedList<SalleDataEntity>();
        SalleDataEntity mapData = null;
        for (String key : mapSalleData.keySet()) {
            mapData = mapSalleData.get(key);
            if (mapData.parentId.equals(parentId)) {
                listData.add(mapData);
            }
        }
        return listData;
    }

    /**
     * Each matching entity becomes a map with keys id, sid, title, parent_id, level, islastnode
     * and parent_title, and the list is then sorted ascending by sid through compare.
     */
    public List<Map<String, Object>> getChildsAsListOfMap(String parentId) {
        List<Map<String, Object>> listData = new LinkedList<Map<String, Object>>();
        Map<String, Object> da = null;
        SalleDataEntity mapData = null;
        int count = 0;
        for (String key : mapSalleData.keySet()) {
            mapData = mapSalleData.get(key);
            if (mapData.parentId.equals(parentId)) {
                da = new HashMap<String, Object>();
                da.put("id", mapData.id);
                da.put("sid", mapData.sid);
                da.put("title", mapData.title);
                da.put("parent_id", mapData.parentId);
                da.put("level", mapData.level);
                da.put("islastnode", mapData.isLastNode);
                da.put("parent_title", mapData.parentTitle);
                listData.add(da);
                count++;
            }
        }
        // Collections.sort is stable, so children whose sid values tie keep their HashMap
        // iteration order.
        Collections.sort(listData, this);
        return listData;
    }

    /**
     * Matches on each entity's id field, not on the map key, and returns every entity whose id
     * equals nodeId as a map without a "sid" key; the list is empty when none match.
     */
    public List<Map<String, Object>> getParent(String nodeId) {
        List<Map<String, Object>> listData = new LinkedList<Map<String, Object>>();
        Map<String, Object> da = null;
        for (String key : mapSalleData.keySet()) {
            if (mapSalleData.get(key).id.equals(nodeId)) {
                da = new HashMap<String, Object>();
                da.put("id", mapSalleData.get(key).id);
                da.put("title", mapSalleData.get(key).title);
                da.put("parent_id", mapSalleData.get(key).parentId);
                da.put("level", mapSalleData.get(key).level);
                da.put("islastnode", mapSalleData.get(key).isLastNode);
                da.put("parent_title", mapSalleData.get(key).parentTitle);
                listData.add(da);
            }
        }
        return listData;
    }

    public boolean has(String nodeId) {
        return mapSalleData.containsKey(nodeId);
    }

    /**
     * Same key lookup as getNode: returns the entity stored under nodeId, or null if absent.
     */
    public SalleDataEntity getParentNode(String nodeId) {
        return mapSalleData.get(nodeId);
    }

    /**
     * Orders by the integer value of the string form of "sid": 12 against 13 gives -1, 13 against
     * 12 gives 1, and equal values give 0. A missing "sid" throws NullPointerException and a
     * non-numeric one throws NumberFormatException.
     */
    @Override
    public int compare(Map<String, Object> o1, Map<String, Object> o2) {
        if (Integer.parseInt(o1.get("sid").toString()) > Integer.parseInt(o2.get("sid").toString())) {
            return 1;
        }
        if (Integer.parseInt(o1.get("sid").toString()) < Integer.parseInt(o2.get("sid").toString())) {
            return -1;
        }
        return  0;
    }
}
