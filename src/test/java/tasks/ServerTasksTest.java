/*
 * Checks the two server tasks on their own: a start fails with IOException while another socket
 * holds port 8090, and a stop with a null server answers false.
 */
package tasks;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

class ServerTasksTest {

    @Test
    void startFailsWhileAnotherSocketHoldsThePort() throws Exception {
        try (ServerSocket held = new ServerSocket(8090)) {
            assertThrows(IOException.class, () -> new StartServerTask().call());
        }
    }

    @Test
    void stopWithNoServerAnswersFalse() {
        assertFalse(new StopServerTask(null).call());
    }
}
