/*
 * Sets a window's opacity through the com.sun.awt.AWTUtilities helper, reached only by reflection
 * so the code has no compile-time dependency on that class.
 */
package com.elmerel.zensanex.dvd.app3.ui.utils;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Category;

public class ComponentUtilities {
    
    /**
     * Shared static logger; every reflective failure below goes to it at debug level.
     */
    private static Category _LOG = Category.getInstance(ComponentUtilities.class);
    
    /**
     * Makes the given window opaque or not, through com.sun.awt.AWTUtilities
     * looked up by reflection. Failures are only logged.
     */
    public static void setWindowOpaque(Window window, boolean opaque )  {
        try {
            // Throws ClassNotFoundException on runtimes that do not ship this class.
            Class awtUtilitiesClass =
                    Class.forName( "com.sun.awt.AWTUtilities" );
            Method mSetWindowOpacity = awtUtilitiesClass.getMethod("setWindowOpaque", Window.class, boolean.class);
            // The receiver is null because the looked-up method is static; the boolean is
            // autoboxed into the argument array.
            mSetWindowOpacity.invoke(null, window, opaque);
        } catch (NoSuchMethodException ex) {
            // The caller gets no exception or return value signalling failure, so it cannot tell
            // whether opacity changed.
            _LOG.debug(ex);
        } catch (SecurityException ex) {
            _LOG.debug(ex);
        } catch (ClassNotFoundException ex) {
            _LOG.debug(ex);
        } catch (IllegalAccessException ex) {
            _LOG.debug(ex);
        } catch (IllegalArgumentException ex) {
            _LOG.debug(ex);
        } catch (InvocationTargetException ex) {
            _LOG.debug(ex);
        }
    }
}
