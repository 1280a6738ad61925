/*
 * Holds the fixed interface text for the card-reading service window and builds JavaFX alert
 * dialogs from it. The alert factories return Alerts that are not yet shown and have a single OK
 * button. Callers show them, as the controller does with showAndWait on the JavaFX thread.
 */
package commons;

import javafx.scene.control.Alert;
import javafx.scene.control.ButtonType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final public class Utils {
    private static final Logger logger = LoggerFactory.getLogger(Utils.class);

    public static final String BTN_START = "啟動服務";
    public static final String BTN_STOP  = "停止服務";
    public static final String LBL_VERSION   = "版本：202103302223";
    public static final String WIN_TITLE   = "健保卡讀卡服務";
    public static final String DIALOG_SUCCESS   = "執行成功";
    public static final String DIALOG_FAILURE   = "執行失敗";
    public static final String SERVER_START_SUCCESS   = "健保卡讀卡服務啟動成功";
    public static final String SERVER_STOP_SUCCESS   = "停止健保卡讀卡服務成功";
    public static final String SERVER_START_FAILURE   = "健保卡服務讀卡啟動失敗";
    public static final String SERVER_STOP_FAILURE   = "停止健保卡讀卡服務失敗";
    public static final String SERVER_PORT_EXISTS   = "本機8088或8443埠己被占用，程式即將結束。";

    /**
     * The argument becomes the alert's content text, not its window title, because this Alert
     * constructor takes content text.
     */
    public static Alert SuccessAlert(final String title) {
        return new Alert(Alert.AlertType.INFORMATION, title, ButtonType.OK);
    }

    /**
     * The no-argument form uses DIALOG_SUCCESS as the content text. FailureAlert() does the same
     * with DIALOG_FAILURE.
     */
    public static Alert SuccessAlert() {
        return SuccessAlert(DIALOG_SUCCESS);
    }

    public static Alert FailureAlert(final String title) {
        return new Alert(Alert.AlertType.ERROR, title, ButtonType.OK);
    }

    public static Alert FailureAlert() {
        return FailureAlert(DIALOG_FAILURE);
    }
}
