/*
 * Exposes GET /hcprofile, which reads the card profile through GetHCProfileTask on a per-request
 * single-thread executor and returns it inside a ReturnMessage. The message starts as SUCCESS and
 * switches to FAILED, with the exception as payload, if the wait is interrupted, the task throws,
 * or no result arrives within one minute; the HTTP status stays 200 either way.
 */
package restful;

import commons.HCCardProfile;
import commons.MESSAGETYPE;
import commons.ReturnMessage;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tasks.GetHCProfileTask;

/**
 * Class provides restful API to get the profile stored on the HC card
 */
@Path("hcprofile")
public class GetHCProfile {

    private static final Logger logger = LoggerFactory.getLogger(GetHCProfile.class);

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public Response getProfile() {
        ReturnMessage msg = new ReturnMessage(MESSAGETYPE.SUCCESS);
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        try {
            Future<HCCardProfile> callFuture = service.submit(new GetHCProfileTask());
            msg.setObj(callFuture.get(1, TimeUnit.MINUTES));
        } catch (InterruptedException | ExecutionException | TimeoutException ex) {
            msg.setMessagetype(MESSAGETYPE.FAILED);
            msg.setObj(ex);
        } finally {
            // Runs on both paths, interrupting a task still blocked after a timeout.
            service.shutdownNow();
        }
        return Response.status(Status.OK).entity(msg).build();
    }
}
