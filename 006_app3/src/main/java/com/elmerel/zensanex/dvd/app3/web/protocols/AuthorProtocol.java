/*
 * Describes 'author': the wait animation, tabs, toolbar and title panel are on; there is no icon,
 * page display or printing.
 */
package com.elmerel.zensanex.dvd.app3.web.protocols;

/**
 *
 * Protocol for author data
 *
 */
public class AuthorProtocol extends ProtocolObject
{
   public AuthorProtocol()
   {
      super("author", null, false, true, false, true, true, true);
   }
}
