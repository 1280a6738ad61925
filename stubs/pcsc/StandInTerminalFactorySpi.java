/*
 * Stand-in for the PC/SC card reader: the TerminalFactory engine that lists the one stand-in reader.
 */
package pcsc;

import java.util.List;

import javax.smartcardio.CardTerminal;
import javax.smartcardio.CardTerminals;
import javax.smartcardio.TerminalFactorySpi;

public class StandInTerminalFactorySpi extends TerminalFactorySpi {

    public StandInTerminalFactorySpi(final Object parameter) {
    }

    @Override
    protected CardTerminals engineTerminals() {
        return new CardTerminals() {
            private final StandInTerminal terminal = new StandInTerminal();

            @Override
            public List<CardTerminal> list(final State state) {
                boolean present = terminal.isCardPresent();
                boolean listed = state == State.ALL
                        || (state == State.CARD_PRESENT && present)
                        || (state == State.CARD_ABSENT && !present);
                return listed ? List.of(terminal) : List.of();
            }

            @Override
            public boolean waitForChange(final long timeout) {
                // Throws in this stub, whereas a real CardTerminals waits until a card is inserted
                // or removed.
                throw new UnsupportedOperationException();
            }
        };
    }
}
