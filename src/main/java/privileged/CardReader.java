/*
 * Lists the card terminals visible through the platform's PC/SC layer. It is packaged as a
 * PrivilegedAction so it can run under AccessController.doPrivileged.
 */
package privileged;

import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.TerminalFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardReader implements PrivilegedAction<List<CardTerminal>> {

    /**
     * Starts empty, so a failed listing on a new instance returns an empty list rather than null.
     */
    private List<CardTerminal> terminals = new ArrayList<>();

    private static final Logger logger = LoggerFactory.getLogger(CardReader.class);

    @Override
    public List<CardTerminal> run() {
            // PC/SC library path for macOS.
            System.setProperty("sun.security.smartcardio.library", "/System/Library/Frameworks/PCSC.framework/Versions/Current/PCSC");
            // The property is set first so it is in place when the default factory is obtained.
            TerminalFactory factory = TerminalFactory.getDefault();

            try {
                terminals = factory.terminals().list();
                logger.info("已取得讀卡機" + terminals);
            } catch (CardException ex) {
                logger.error(ex.getMessage());
            }
        return terminals;
    }
}
