/*
 * Callable that runs the CardReader action under AccessController.doPrivileged, so the action uses
 * this code's own permissions, and returns its terminal list.
 */
package tasks;

import java.security.AccessController;
import java.util.List;
import java.util.concurrent.Callable;

import javax.smartcardio.CardTerminal;

import privileged.CardReader;

public class GetCardReaderTask implements Callable<List<CardTerminal>> {

    @Override
    public List<CardTerminal> call() {
        return AccessController.doPrivileged(new CardReader());
    }

}
