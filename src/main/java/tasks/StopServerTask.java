/*
 * JavaFX task that stops and then destroys the given Jetty server, yielding true only if both
 * calls complete without an exception.
 */
package tasks;

import javafx.concurrent.Task;

import org.eclipse.jetty.server.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopServerTask extends Task<Boolean> {

    private static final Logger logger = LoggerFactory.getLogger(StopServerTask.class);

    private final Server server;

    public StopServerTask(final Server server) {
        this.server = server;
    }

    @Override
    protected Boolean call() {
        boolean stopped = false;
        try {
            server.stop();
            server.destroy();
            stopped = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        logger.info("Server stopped ...");
        return stopped;
    }
}
