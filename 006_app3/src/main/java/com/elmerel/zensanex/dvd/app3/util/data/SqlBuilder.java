/*
 * Assembles an SQL string by appending WHERE/AND conditions and ORDER BY terms to a base
 * statement, in the order the calls are made.
 */
package com.elmerel.zensanex.dvd.app3.util.data;

/**
 * An object of this class builds an sql statement.
 * 
 */
public class SqlBuilder {
    private StringBuilder  sql;
    boolean where;
    boolean order;

    public SqlBuilder( String sql ) {
	this.sql = new StringBuilder( sql );
	this.where = false;
	this.order = false;
    }

    /**
     * A null condition is ignored. Example: base "SELECT * FROM t" with "a=1" then "b=2" gives
     * "SELECT * FROM t WHERE a=1 AND b=2".
     */
    public void addCondition( String condition ) {
	if (condition == null)
	    return;
	if (!where) {
	    sql.append(" WHERE ");
	    where = true;
	}
	else
	    sql.append(" AND ");
	sql.append( condition);
    }

    /**
     * Text is appended in call order, so every condition must be added before the first order
     * term.
     */
    public void addOrder( String orderby ) {
	if (orderby == null)
	    return;
	if (!order) {
	    sql.append(" ORDER BY ");
	    order = true;
	}
	else
	    sql.append(", ");
	sql.append( orderby);
    }

    public String getSQL() {
	return sql.toString();
    }

}
