/*
 * Appends optional conditions and sort keys to a base SQL statement, adding WHERE or ORDER BY on
 * first use and AND or a comma after; text is only appended, so all conditions must come before
 * any order.
 */
package com.elmerel.zensanex.util;

public class SqlBuilder
{

    public SqlBuilder(String sql)
    {
        this.sql = new StringBuilder(sql);
        where = false;
        order = false;
    }

    public void addCondition(String condition)
    {
        if (condition == null)
        {
            return;
        }

        // Example: "a=1" then "b=2" gives " WHERE a=1 AND b=2"; a null condition is skipped and
        // does not set the flag.
        if (!where)
        {
            sql.append(" WHERE ");
            where = true;
        }
        else
        {
            sql.append(" AND ");
        }

        sql.append(condition);
    }

    public void addOrder(String orderby)
    {
        if (orderby == null)
        {
            return;
        }

        if (!order)
        {
            sql.append(" ORDER BY ");
            order = true;
        }
        else
        {
            sql.append(", ");
        }

        sql.append(orderby);
    }

    public String getSQL()
    {
        return sql.toString();
    }

    private StringBuilder sql;

    boolean where;

    boolean order;
}
