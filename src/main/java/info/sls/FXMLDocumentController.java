/*
 * Controls the service window. One button starts an embedded Jetty server and the other stops it,
 * each through a background Task run on a new thread so the JavaFX thread stays responsive. The
 * Task's scheduled, succeeded and failed callbacks run on the JavaFX thread, where they toggle the
 * progress bar, show a blocking alert and swap which button is enabled. The server from the start
 * task is kept in a field and later handed to the stop task.
 */
package info.sls;

import commons.Utils;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.layout.AnchorPane;
import javafx.stage.Stage;

import org.eclipse.jetty.server.Server;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tasks.StartServerTask;
import tasks.StopServerTask;

public class FXMLDocumentController implements Initializable {

    @FXML
    private AnchorPane root;

    @FXML
    private Button btnStart;

    @FXML
    private Button btnStop;

    @FXML
    private Button btnInstall;

    @FXML
    private Label lblVersion;

    @FXML
    private ProgressBar pbStatus;

    private static final Logger logger = LoggerFactory.getLogger(FXMLDocumentController.class);

    /**
     * Set only by the start task's success callback, and read when Stop is clicked.
     */
    private Server server;

    private Stage stage;

    public Stage getStage() {
        return stage;
    }

    public void setStage(final Stage stage) {
        this.stage = stage;
    }

    @Override
    public void initialize(final URL url, final ResourceBundle rb) {
        btnStart.setText(Utils.BTN_START);
        btnStart.setOnAction(new StartJettyServer());
        btnStop.setText(Utils.BTN_STOP);
        btnStop.setOnAction(new StopJettyServer());
        btnStop.setDisable(true);
        lblVersion.setText(Utils.LBL_VERSION);
        pbStatus.setVisible(false);
    }

    private class StopJettyServer implements EventHandler<ActionEvent> {
        @Override
        public void handle(final ActionEvent event) {
            logger.info("Ready to stop jetty...");
            // The bar is only shown once the task is scheduled.
            pbStatus.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
            // The task receives the server reference as it is at the moment of the click.
            StopServerTask task = new StopServerTask(server);
            task.setOnScheduled(workerEvent -> {
                pbStatus.setVisible(true);
            });
            task.setOnSucceeded(workerEvent -> {
                pbStatus.setVisible(false);
                // A false result still counts as a finished task. It reports failure but still
                // flips the buttons back, so the user can start again.
                boolean stopped = task.getValue();
                Alert alert = stopped ? Utils.SuccessAlert(Utils.SERVER_STOP_SUCCESS) : Utils.FailureAlert(Utils.SERVER_STOP_FAILURE);
                alert.showAndWait();
                btnStart.setDisable(false);
                btnStop.setDisable(true);
            });
            // If the task throws, the buttons keep their state, so Stop stays enabled for another
            // try.
            task.setOnFailed(workerEvent -> {
                pbStatus.setVisible(false);
                Utils.FailureAlert(workerEvent.toString()).showAndWait();
            });
            new Thread(task).start();
        }
    }

    private class StartJettyServer implements EventHandler<ActionEvent> {
        @Override
        public void handle(final ActionEvent event) {
            logger.info("Trying to start jetty server...");
            pbStatus.setProgress(ProgressBar.INDETERMINATE_PROGRESS);
            StartServerTask task = new StartServerTask();
            task.setOnScheduled(workerEvent -> {
                pbStatus.setVisible(true);
                // Start is disabled while the task runs so a second click cannot launch a second
                // server.
                btnStart.setDisable(true);
            });
            task.setOnSucceeded(workerEvent -> {
                pbStatus.setVisible(false);
                // A null value means the start did not produce a server.
                server = task.getValue();
                Alert alert = (server != null) ? Utils.SuccessAlert(Utils.SERVER_START_SUCCESS) : Utils.FailureAlert(Utils.SERVER_START_FAILURE);
                alert.showAndWait();
                // A null server is treated as the port-in-use case. After the extra warning the
                // whole application exits instead of letting the user retry.
                if (server == null) {
                    alert = Utils.FailureAlert(Utils.SERVER_PORT_EXISTS);
                    alert.showAndWait();
                    Platform.exit();
                } else {
                    btnStart.setDisable(true);
                    btnStop.setDisable(false);
                }
            });
            // When the task throws, Start is enabled again so the user may retry.
            task.setOnFailed(workerEvent -> {
                pbStatus.setVisible(false);
                Utils.FailureAlert(workerEvent.toString()).showAndWait();
                btnStart.setDisable(false);
            });
            new Thread(task).start();
        }
    }

}
