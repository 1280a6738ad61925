/*
 * Starts the JavaFX application. It loads the window layout from FXML, titles and shows the stage,
 * and ties closing the window to ending the whole process.
 */
package info.sls;

import commons.Utils;

import java.io.IOException;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * JavaFX App
 */
public class MiniHCRestServer extends Application {

    private static final Logger logger = LoggerFactory.getLogger(MiniHCRestServer.class);

    @Override
    public void start(final Stage stage) throws Exception {
        Scene scene = new Scene(loadFXML("FXMLDocument"));
        logger.info("Start FX GUI");
        stage.setTitle(Utils.WIN_TITLE);
        stage.setScene(scene);
        stage.show();
        // System.exit follows Platform.exit so that non-daemon threads still running do not keep
        // the process alive after the window closes.
        stage.setOnCloseRequest(windowEvent -> {
            Platform.exit();
            System.exit(0);
        });
    }

    public static void main(final String[] args) {
        launch(args);
    }

    /**
     * The name is resolved relative to this class's package, so FXMLDocument.fxml must sit beside
     * it on the resource path.
     */
    private static Parent loadFXML(final String fxml) throws IOException {
        FXMLLoader fxmlLoader = new FXMLLoader(MiniHCRestServer.class.getResource(fxml + ".fxml"));
        return fxmlLoader.load();
    }

}
