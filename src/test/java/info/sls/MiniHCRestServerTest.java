/*
 * Drives the server window end to end on a started JavaFX toolkit. It presses Start while port
 * 8090 is taken and expects a bind-failure alert, then presses Start again and checks /api/hello
 * and the CORS header. Finally it presses Stop and checks that the port is closed. Each UI access
 * runs on the FX thread through onFx, and the test polls for alerts and button states because they
 * appear only after a delay.
 */
package info.sls;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import commons.Utils;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;

/**
 * Runs the window headless (Monocle) and drives its Start and Stop buttons.
 */
class MiniHCRestServerTest {

    /**
     * Queues the action on the FX application thread and blocks for its result for up to 10 s. A
     * timeout throws TimeoutException, and an exception inside the action comes back as
     * ExecutionException.
     */
    private static <T> T onFx(final Callable<T> action) throws Exception {
        FutureTask<T> task = new FutureTask<>(action);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    /** Waits for the alert beside the main window, checks its text holds expectedText and presses OK. */
    private static void closeAlert(final Stage main, final String expectedText) throws Exception {
        // Polls up to 200 times at 50 ms, about 10 s, for any showing window other than main.
        for (int i = 0; i < 200; i++) {
            DialogPane pane = onFx(() -> Window.getWindows().stream()
                    .filter(window -> window != main && window.isShowing())
                    .map(window -> (DialogPane) window.getScene().getRoot().lookup(".dialog-pane"))
                    .findFirst().orElse(null));
            if (pane != null) {
                assertTrue(pane.getContentText().contains(expectedText), pane.getContentText());
                // OK is fired on the FX thread; Executors.callable turns the Runnable into the
                // Callable that onFx needs.
                onFx(Executors.callable(((Button) pane.lookupButton(ButtonType.OK))::fire));
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no alert shown: " + expectedText);
    }

    private static void awaitDisabled(final Button button, final boolean disabled) throws Exception {
        // Uses the same 200 × 50 ms polling; the final assertion reports the state if it never
        // changed.
        for (int i = 0; i < 200 && onFx(button::isDisabled) != disabled; i++) {
            Thread.sleep(50);
        }
        assertEquals(disabled, onFx(button::isDisabled));
    }

    @Test
    void startAndStopTheServiceFromTheWindow() throws Exception {
        // Starts the toolkit once; a second Platform.startup in the same JVM would throw
        // IllegalStateException.
        Platform.startup(() -> { });
        Stage stage = onFx(() -> {
            Stage window = new Stage();
            new MiniHCRestServer().start(window);
            return window;
        });
        Button start = (Button) stage.getScene().lookup("#btnStart");
        Button stop = (Button) stage.getScene().lookup("#btnStop");
        assertEquals(Utils.WIN_TITLE, stage.getTitle());
        assertEquals(Utils.BTN_START, start.getText());
        assertEquals(Utils.BTN_STOP, stop.getText());
        assertTrue(stop.isDisabled());

        // Holding 8090 makes the server's bind fail; the socket is released before Start is
        // pressed again.
        try (ServerSocket held = new ServerSocket(8090)) {
            onFx(Executors.callable(start::fire));
            closeAlert(stage, "Failed to bind");
        }
        // After the failed start the window must enable Start again and leave Stop disabled.
        awaitDisabled(start, false);
        assertTrue(stop.isDisabled());

        onFx(Executors.callable(start::fire));
        closeAlert(stage, Utils.SERVER_START_SUCCESS);
        awaitDisabled(stop, false);
        assertTrue(start.isDisabled());
        HttpURLConnection hello = (HttpURLConnection) new URL("http://localhost:8090/api/hello").openConnection();
        assertEquals("Hello MyMiniServer", new String(hello.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertEquals("*", hello.getHeaderField("Access-Control-Allow-Origin"));

        onFx(Executors.callable(stop::fire));
        closeAlert(stage, Utils.SERVER_STOP_SUCCESS);
        awaitDisabled(stop, true);
        assertFalse(start.isDisabled());
        // A connection after Stop must be refused, which shows that the port was released.
        assertThrows(ConnectException.class, () -> new Socket("localhost", 8090).close());
        onFx(Executors.callable(stage::hide));
    }
}
