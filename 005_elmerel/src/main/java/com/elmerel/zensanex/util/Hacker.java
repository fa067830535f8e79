/*
 * Reflection helpers for inspecting objects. One reads a named field, even a private one, from an
 * object's own class or its direct superclass; the other logs every declared method with its
 * return type and every declared field with its value.
 */
package com.elmerel.zensanex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.log4j.Category;

public class Hacker
{
	private static final Category _LOG = Category.getInstance(Hacker.class);
	
	public static Object getFieldContent( Object obj, String fieldName)
	{
		return getFieldContent( obj, fieldName, false );
	}
	
	public static Object getFieldContent( Object obj, String fieldName, boolean getSuper)
	{
	    try {
	    	Class secretClass = obj.getClass();
	    	
	    	if(getSuper)
	    		secretClass = secretClass.getSuperclass();
	    			
	        // Only fields declared on exactly that class are found, and any failure, including a
	        // missing field or a null obj, gives null.
	        Field doc = secretClass.getDeclaredField( fieldName );

	        doc.setAccessible( true );

	        return doc.get( obj );
	        
	    } catch (Exception e) {
	    	return null;
		}
	}
	
	public static void reflect(Object obj)
	{
		try 
		{
			Class secretClass = obj.getClass();

			Method[] methods = secretClass.getDeclaredMethods();
			for( Method method : methods ) {
			    _LOG.info( "Method Name: " + method.getName() );
			    _LOG.info( "Return type: " + method.getReturnType() );
			}
			
			Field [] fields = secretClass.getDeclaredFields();
			
			_LOG.info("Access all the fields");
			for( Field field : fields) {
			    _LOG.info("Field Name: " + field.getName());
			    field.setAccessible(true);
			    _LOG.info(field.get(obj) + "\n");
			}
		} catch(Exception e) {
			_LOG.error(e);
		}		
	}
}
