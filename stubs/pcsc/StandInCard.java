/*
 * Stand-in for the health-insurance card. It answers the two APDUs that read its profile: SELECT of
 * the card's application, then READ PROFILE, which returns the 57 profile bytes of the fixed layout
 * (cardid 12, name 20 in Big5 padded with spaces, pid 10, dob 7, sex 1, issue 7). A card file
 * without cardid is a card with no such application: it refuses both.
 */
package pcsc;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Properties;

import javax.smartcardio.ATR;
import javax.smartcardio.Card;
import javax.smartcardio.CardChannel;
import javax.smartcardio.CommandAPDU;
import javax.smartcardio.ResponseAPDU;

public class StandInCard extends Card {

    private static final byte[] APPLICATION_ID = {(byte) 0xd1, 0x58, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00,
                                                  0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x11, 0x00};
    private static final byte[] OK                = {(byte) 0x90, 0x00};
    private static final byte[] FILE_NOT_FOUND    = {0x6a, (byte) 0x82};
    private static final byte[] NOT_SATISFIED     = {0x69, (byte) 0x85};
    private static final byte[] INS_NOT_SUPPORTED = {0x6d, 0x00};

    private final Properties  contents;
    private final CardChannel basicChannel = new BasicChannel();
    private       boolean     selected;

    public StandInCard(final Properties contents) {
        this.contents = contents;
    }

    @Override
    public CardChannel getBasicChannel() {
        return basicChannel;
    }

    private byte[] profile() {
        byte[] data = new byte[57];
        Arrays.fill(data, (byte) ' ');
        put(data, 0, 12, "cardid", StandardCharsets.US_ASCII);
        put(data, 12, 20, "pname", Charset.forName("Big5"));
        put(data, 32, 10, "pid", StandardCharsets.US_ASCII);
        put(data, 42, 7, "dob", StandardCharsets.US_ASCII);
        put(data, 49, 1, "sex", StandardCharsets.US_ASCII);
        put(data, 50, 7, "issue", StandardCharsets.US_ASCII);
        return data;
    }

    private void put(final byte[] data, final int offset, final int width, final String key, final Charset charset) {
        byte[] value = contents.getProperty(key, "").getBytes(charset);
        System.arraycopy(value, 0, data, offset, Math.min(value.length, width));
    }

    private static byte[] concat(final byte[] data, final byte[] status) {
        byte[] response = Arrays.copyOf(data, data.length + status.length);
        System.arraycopy(status, 0, response, data.length, status.length);
        return response;
    }

    private class BasicChannel extends CardChannel {

        @Override
        public ResponseAPDU transmit(final CommandAPDU command) {
            if (command.getCLA() == 0x00 && command.getINS() == 0xa4 && command.getP1() == 0x04) {
                selected = Arrays.equals(command.getData(), APPLICATION_ID) && contents.containsKey("cardid");
                return new ResponseAPDU(selected ? OK : FILE_NOT_FOUND);
            }
            if (command.getCLA() == 0x00 && command.getINS() == 0xca && command.getP1() == 0x11) {
                return new ResponseAPDU(selected ? concat(profile(), OK) : NOT_SATISFIED);
            }
            return new ResponseAPDU(INS_NOT_SUPPORTED);
        }

        @Override
        public Card getCard() {
            return StandInCard.this;
        }

        @Override
        public int getChannelNumber() {
            return 0;
        }

        @Override
        public int transmit(final ByteBuffer command, final ByteBuffer response) {
            // Throws in this stub, unlike a real CardChannel, which sends the command and fills
            // the response buffer.
            throw new UnsupportedOperationException();
        }

        @Override
        public void close() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public ATR getATR() {
        // Throws in this stub, whereas a real Card returns its answer-to-reset.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getProtocol() {
        // Always T=1 in this stub; a real Card reports the protocol chosen at connect.
        return "T=1";
    }

    @Override
    public CardChannel openLogicalChannel() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void beginExclusive() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void endExclusive() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] transmitControlCommand(final int controlCode, final byte[] command) {
        throw new UnsupportedOperationException();
    }

    /**
     * Does nothing in this stub; on a real Card, later calls throw IllegalStateException after
     * disconnect.
     */
    @Override
    public void disconnect(final boolean reset) {
    }
}
