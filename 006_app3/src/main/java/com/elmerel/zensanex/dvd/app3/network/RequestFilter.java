package com.elmerel.zensanex.dvd.app3.network;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * Filter registered in front of every request of the web application; requests are passed on
 * unchanged.
 */
public class RequestFilter implements Filter {

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
			throws IOException, ServletException {
		// Without this call the request stops here, and no later filter or servlet runs.
		chain.doFilter(request, response);
	}
}
