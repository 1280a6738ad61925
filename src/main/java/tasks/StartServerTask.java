package tasks;

import java.util.EnumSet;

import javafx.concurrent.Task;

import javax.servlet.DispatcherType;

import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import restful.CORSFilter;

public class StartServerTask extends Task<Server> {

    private static final Logger logger = LoggerFactory.getLogger(StartServerTask.class);

    @Override
    public Server call() throws Exception {

        Server server = new Server();

        final ResourceConfig resourceConfig = new ResourceConfig();
        // Jersey scans this package, so an annotated resource class such as the one at path reader
        // is reachable as /api/reader.
        resourceConfig.packages("restful");

        // Creating a new server connector
        ServerConnector connector = new ServerConnector(server);
        connector.setPort(8090);
        server.setConnectors(new Connector[]{connector});

        // In-process Servlet Container to start the Jersey
        ServletHolder servletHolder = new ServletHolder(new ServletContainer(resourceConfig));

        ServletContextHandler ctx = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        ctx.setContextPath("/");
        ctx.addServlet(servletHolder, "/api/*");

        FilterHolder filterHolder = new FilterHolder(new CORSFilter());
        // DispatcherType.REQUEST applies the filter only to direct client requests, not to
        // forwards or includes.
        ctx.addFilter(filterHolder, "/api/*", EnumSet.of(DispatcherType.REQUEST));

        server.setHandler(ctx);
        logger.info("Trying to start jetty embedded server ... ");
        server.start();
        logger.info("Start Jetty Server Successfully ...");
        return server;
    }
}
