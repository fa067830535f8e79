/*
 * Holds a search query plus optional year, month and location filters on top of the base query
 * description, using -1 to mean a filter is not set. Each constructor passes the query, library,
 * paging values and flags to the superclass and then applies the three filters through the
 * setters, so the month range check runs on every path. shiftQueryDescription produces a copy for
 * another result page, and equals extends the superclass comparison with the three filters.
 */
package com.elmerel.zensanex.search;

import com.elmerel.search2.core.QueryDescription;
import com.elmerel.search2.core.QueryDescriptionImpl;

/**
 * Simple implementation of {@link EuTFCQueryDescription}.
 * 
 */
public class EuTFCQueryDescriptionImpl extends QueryDescriptionImpl 
    implements EuTFCQueryDescription {
    
    static final long serialVersionUID = 823983703589745198L;
    /**
     * Year and location id are stored unchecked, so any int, including other negative values, is
     * kept as given.
     */
    private int _year         = -1;
  // Values outside -1..12 are stored as -1 (not set).
    private int _month        = -1;
    private int _locationId   = -1;
    
    /**
     * Creates a <code>QueryDescription</code> with the given
     * query string.
     * @param query User input query string
     * @param library Library identifier
     */
    public EuTFCQueryDescriptionImpl(String query, String library) {
        // Defaults are no year, month or location filter, offset 0, limit -1, not fuzzy and not
        // implicit OR.
        this(query, library, -1, -1, -1, 0, -1, false, false);
    }
    
    public EuTFCQueryDescriptionImpl(String query, String library, 
            int year, int month, int locationId) {
        this(query, library, year, month, locationId, 0, -1, false, false);
    }
    
    public EuTFCQueryDescriptionImpl(String query, String library, 
            int year, int month, int locationId, boolean isFuzzyQuery) {
        this(query, library, year, month, locationId, 0, -1, isFuzzyQuery, false);
    }   
    
    public EuTFCQueryDescriptionImpl(String query, String library, 
                    int year, int month, int locationId, int offset, 
                    int limit, boolean isFuzzy, boolean isImplicitOr) {
        super(query, library, offset, limit, isFuzzy, isImplicitOr);
        setYear(year);
        // Going through setMonth rather than assigning the field means an out-of-range argument
        // such as 13 is stored as -1.
        setMonth(month);
        setLocationId(locationId);
    }
    
    /**
     * Copy constructor reads every value through the interface getters, so it accepts any
     * EuTFCQueryDescription implementation, and the month is checked again on the way in.
     */
    public EuTFCQueryDescriptionImpl(EuTFCQueryDescription qd) {
        super(qd.getQuery(), qd.getLibrary(), qd.getOffset(), qd.getLimit(), 
                qd.isFuzzyQuery(), qd.isImplicitOr());
        setYear(qd.getYear());
        setMonth(qd.getMonth());
        setLocationId(qd.getLocationId());
    }

    public int getYear() { return _year; }
    public void setYear(int year) { _year = year; }
    
    public int getMonth() {return _month;}
    public void setMonth(int month) {
    	// The bounds are inclusive, so 0 and 12 are kept, while -2 or 13 become -1.
    	if (month < -1 || month > 12) {
    		month = -1;
    	}
    	_month = month;
    }
    
    public int getLocationId() {return _locationId;}
    public void setLocationId(int locationId) {_locationId = locationId;}
    
    /**
     * Returns a new object with the same query, library, filters and flags but the given offset
     * and limit; this instance is left unchanged.
     */
    public QueryDescription shiftQueryDescription(int offset, int limit) {
        return new EuTFCQueryDescriptionImpl(getQuery(), getLibrary(), getYear(), getMonth(), getLocationId(), offset, limit, 
                isFuzzyQuery(), isImplicitOr());
    }
    
    /**
     * Only the superclass hash is used; equal objects also pass super.equals, so they share a
     * hash, while descriptions differing only in year, month or location collide.
     */
    public int hashCode() {
        return super.hashCode();
    }
    
    public boolean equals(Object that) {
        // instanceof is false for null, so equals(null) returns false without reaching the private
        // overload.
        return that instanceof EuTFCQueryDescription && 
            equals((EuTFCQueryDescription) that);
    }
    
    private boolean equals(EuTFCQueryDescription that) {
        return 
            super.equals(that) &&
            this.getYear() == that.getYear() &&
            this.getMonth() == that.getMonth() &&
            this.getLocationId() == that.getLocationId();
    }
    
    /**
     * Produces text such as <class name:query=x;library=y;year=-1;month=-1;...;implicitOr=false;>
     * listing every field in a fixed order.
     */
    public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("<");
		buf.append(this.getClass().getName());
		buf.append(":query=").append(getQuery()).append(";");
		buf.append("library=").append(getLibrary()).append(";");
		buf.append("year=").append(getYear()).append(";");
		buf.append("month=").append(getMonth()).append(";");
		buf.append("locationId=").append(getLocationId()).append(";");
		buf.append("offset=").append(getOffset()).append(";");
		buf.append("limit=").append(getLimit()).append(";");
		buf.append("fuzzy=").append(isFuzzyQuery()).append(";");
		buf.append("implicitOr=").append(isImplicitOr()).append(";");
		buf.append(">");
		return buf.toString();
	}
}
