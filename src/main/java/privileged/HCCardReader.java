/*
 * Reads a holder profile from a smart card in each attached terminal. It sends a fixed select
 * command, then a read command, and slices the 57-byte reply into an HCCardProfile. A failure on
 * one terminal is printed and the loop moves on. The profile from the last terminal that answered
 * fully is returned, or null when none did.
 */
package privileged;

import commons.HCCardProfile;

import java.io.UnsupportedEncodingException;
import java.security.PrivilegedAction;
import java.util.Arrays;
import java.util.List;

import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CardException;
import javax.smartcardio.CardTerminal;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;
import javax.smartcardio.TerminalFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HCCardReader implements PrivilegedAction<HCCardProfile> {

    /**
     * Fixed command bytes, sent unchanged to every card.
     */
    private final byte[] SelectAPDU      = {0x00, (byte) 0xa4, 0x04, 0x00, 0x10, (byte) 0xd1, 0x58, 0x00, 0x00, 0x01, 0x00,
                                            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x11, 0x00};
    private final byte[] ReadProfileAPDU = {0x00, (byte) 0xca, 0x11, 0x00, 0x02, 0x00, 0x00};
    /**
     * Replaced by each successful parse, and null until the first one.
     */
    private       HCCardProfile  profile;

    private static final Logger logger = LoggerFactory.getLogger(HCCardReader.class);

    @Override
    public HCCardProfile run() {
        try {
            // PC/SC library path for macOS.
            System.setProperty("sun.security.smartcardio.library", "/System/Library/Frameworks/PCSC.framework/Versions/Current/PCSC");
            TerminalFactory factory = TerminalFactory.getDefault();
            List<CardTerminal> terminals = factory.terminals().list();
            logger.info("已取得讀卡機" + terminals);
            for (CardTerminal terminal : terminals) {
                try {
                    // "*" lets the terminal pick any protocol the card supports. A connection
                    // failure throws CardException here, which moves the loop to the next
                    // terminal.
                    Card card = terminal.connect("*");
                    CardChannel channel = card.getBasicChannel();

                    // The select must go out before the read on the same channel. Its response is
                    // not examined.
                    channel.transmit(new CommandAPDU(SelectAPDU));

                    ResponseAPDU response = channel.transmit(new CommandAPDU(ReadProfileAPDU));
                    // The card is disconnected without a reset before the reply is checked, so it
                    // is released even when the data turns out short.
                    card.disconnect(false);

                    // A card that rejects the read answers short or no data, which is no profile.
                    if (response.getData().length < 57) {
                        // Caught by the handler just below, which prints it and continues with the
                        // next terminal.
                        throw new CardException("讀取健保卡資料失敗: SW=" + Integer.toHexString(response.getSW()));
                    }
                    parseProfile(response);
                    logger.info(profile.toString());
                } catch (CardException ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return profile;
    }

    /**
     * Slices fixed byte ranges: 12 bytes of card id, 20 bytes of name, then 10, 7, 1 and 7 bytes
     * for the remaining fields. The ranges end at offset 57, which is why run demands at least 57
     * bytes.
     */
    private void parseProfile(ResponseAPDU response) {
        profile = new HCCardProfile();
        // Fields other than pname decode with the platform default charset.
        profile.setCardid(new String(Arrays.copyOfRange(response.getData(), 0, 12)));
        try {
            profile.setPname(new String(Arrays.copyOfRange(response.getData(), 12, 32), "big5").trim());
        } catch (UnsupportedEncodingException ex) {
            logger.error("不支援此種文字編碼方式");
        }
        profile.setPid(new String(Arrays.copyOfRange(response.getData(), 32, 42)));
        profile.setDob(new String(Arrays.copyOfRange(response.getData(), 42, 49)));
        profile.setSex(new String(Arrays.copyOfRange(response.getData(), 49, 50)));
        profile.setIssue(new String(Arrays.copyOfRange(response.getData(), 50, 57)));
    }
}
