/*
 * Exposes GET /reader, which runs GetCardReaderTask on a fresh single-thread executor, waits up to
 * one minute for its list of card terminals and returns the first one inside a ReturnMessage. An
 * interruption, a task exception or a timeout turns the message into FAILED, with the exception as
 * payload, and the executor is shut down on every path.
 */
package restful;

import commons.MESSAGETYPE;
import commons.ReturnMessage;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.smartcardio.CardTerminal;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tasks.GetCardReaderTask;

/**
 * Class provides restful API to get the first available Card Reader
 */
@Path("reader")
public class GetCardReader {

    private static final Logger logger = LoggerFactory.getLogger(GetCardReader.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getReader() {
        ReturnMessage msg = new ReturnMessage(MESSAGETYPE.SUCCESS);
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        try {
            Future<List<CardTerminal>> callFuture = service.submit(new GetCardReaderTask());
            List<CardTerminal> terminals = callFuture.get(1, TimeUnit.MINUTES);
            msg.setObj(terminals.get(0));
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            msg.setMessagetype(MESSAGETYPE.FAILED);
            msg.setObj(ex);
        } finally {
            // Runs after success and failure alike; after a timeout it interrupts a task that is
            // still running.
            service.shutdownNow();
        }
        // The status is 200 even on failure, so clients must read the message type to tell SUCCESS
        // from FAILED.
        return Response.status(Status.OK).entity(msg).build();
    }
}
