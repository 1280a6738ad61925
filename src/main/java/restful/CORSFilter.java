/*
 * Servlet filter that adds permissive CORS headers to every response and then passes the request
 * on unchanged. It allows any origin and the listed methods and headers, and it keeps no state.
 */
package restful;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;

/**
 * Adds the CORS response headers, so a web page from another origin may call the service.
 */
public class CORSFilter implements Filter {

    @Override
    public void doFilter(final ServletRequest request, final ServletResponse response, final FilterChain chain)
            throws IOException, ServletException {
        // The cast assumes an HTTP container; a non-HTTP response would throw ClassCastException.
        HttpServletResponse httpResponse = (HttpServletResponse) response;
        httpResponse.setHeader("Access-Control-Allow-Origin", "*");
        httpResponse.setHeader("Access-Control-Allow-Methods", "GET, POST, PUT, DELETE, OPTIONS, HEAD");
        httpResponse.setHeader("Access-Control-Allow-Headers", "Origin, Content-Type, Accept, Authorization");
        // The headers are set before the chain runs, so they are already in place when a resource
        // commits the response.
        chain.doFilter(request, response);
    }
}
