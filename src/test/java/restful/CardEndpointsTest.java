/*
 * Starts the server once for the class through StartServerTask and checks the JSON answers of the
 * reader and profile endpoints. The card in the reader is chosen through system property pcsc.card
 * before a request. The get helper requires status 200 and messagetype SUCCESS and returns the obj
 * part. A last test calls the two resources directly with the current thread interrupted and
 * checks that they answer FAILED and leave no pool thread alive.
 */
package restful;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import commons.MESSAGETYPE;
import commons.ReturnMessage;

import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import javax.ws.rs.core.Response;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import tasks.StartServerTask;

/**
 * Calls /api/reader and /api/hcprofile over HTTP, with the server started as the Start button
 * starts it and the stand-in reader of stubs/ in the SunPCSC slot.
 */
class CardEndpointsTest {

    /**
     * The path is relative to the working directory, so the tests find the card file only when run
     * from the project root.
     */
    private static final String SAMPLE_CARD = "stubs/card.properties";

    /**
     * Shared by all tests and stopped once in stopServer.
     */
    private static Server server;

    @BeforeAll
    static void startServer() throws Exception {
        server = new StartServerTask().call();
    }

    @AfterAll
    static void stopServer() throws Exception {
        server.stop();
    }

    @AfterEach
    void takeCardOut() {
        // Clears the card after each test, so the next one starts with an empty reader.
        System.clearProperty("pcsc.card");
    }

    /**
     * Fails the test unless the status is 200 and messagetype is SUCCESS; the returned obj may be
     * a JSON null.
     */
    private static JsonNode get(final String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8090/api/" + path).openConnection();
        assertEquals(200, connection.getResponseCode());
        JsonNode message = new ObjectMapper().readTree(connection.getInputStream());
        assertEquals("SUCCESS", message.get("messagetype").asText());
        return message.get("obj");
    }

    @Test
    void readerListsTheStandInReader() throws Exception {
        assertEquals("Stand-in PC/SC Reader 00 00", get("reader").get("name").asText());
    }

    @Test
    void profileAnswersTheCardInTheReader() throws Exception {
        System.setProperty("pcsc.card", SAMPLE_CARD);
        Properties card = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get(SAMPLE_CARD), StandardCharsets.UTF_8)) {
            card.load(reader);
        }
        JsonNode profile = get("hcprofile");
        // Each JSON field must equal the property of the same key in the card file.
        for (String field : new String[]{"cardid", "pname", "pid", "dob", "sex", "issue"}) {
            assertEquals(card.getProperty(field), profile.get(field).asText(), field);
        }
    }

    @Test
    void profileIsNullWithNoCardOrACardThatRefusesTheRead() throws Exception {
        // With no pcsc.card property there is no card: the call still succeeds, with obj null.
        assertTrue(get("hcprofile").isNull());
        // An empty properties file has no cardid, so the card refuses the read and obj is null
        // again.
        Path otherCard = Files.createTempFile("card", ".properties");
        System.setProperty("pcsc.card", otherCard.toString());
        assertTrue(get("hcprofile").isNull());
        Files.delete(otherCard);
    }

    @Test
    void anInterruptedRequestAnswersFailedAndLeavesNoThreadBehind() throws Exception {
        // Each read begins with System.setProperty, which waits for this lock: the read is still
        // running when the interrupted request gives up on it.
        synchronized (System.getProperties()) {
            for (Supplier<Response> request : List.<Supplier<Response>>of(new GetCardReader()::getReader, new GetHCProfile()::getProfile)) {
                // The interrupt flag is set anew before each call; the resource must answer FAILED
                // instead of waiting for the blocked read.
                Thread.currentThread().interrupt();
                assertEquals(MESSAGETYPE.FAILED, ((ReturnMessage) request.get().getEntity()).getMessagetype());
            }
        }
        // Default executor threads are named pool-N-thread-M; each gets 5 s to end once the lock
        // is released.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("pool-")) {
                thread.join(5000);
                assertFalse(thread.isAlive(), thread.getName());
            }
        }
    }
}
