/*
 * Stand-in for the PC/SC card reader. The card in it is the UTF-8 properties file that system
 * property pcsc.card names, read at each connect; without that property the reader is empty.
 */
package pcsc;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import javax.smartcardio.Card;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;

public class StandInTerminal extends CardTerminal {

    @Override
    public String getName() {
        return "Stand-in PC/SC Reader 00 00";
    }

    @Override
    public Card connect(final String protocol) throws CardException {
        String path = System.getProperty("pcsc.card");
        if (path == null) {
            throw new CardException("No card present in " + getName());
        }
        Properties contents = new Properties();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            contents.load(reader);
        } catch (IOException ex) {
            throw new CardException("Cannot read card " + path, ex);
        }
        return new StandInCard(contents);
    }

    @Override
    public boolean isCardPresent() {
        return System.getProperty("pcsc.card") != null;
    }

    @Override
    public boolean waitForCardPresent(final long timeout) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean waitForCardAbsent(final long timeout) {
        throw new UnsupportedOperationException();
    }
}
