/*
 * Stand-in for the PC/SC card reader and the health-insurance card, which this machine lacks.
 * Registered in the SunPCSC slot by stubs/pcsc.security, it offers TerminalFactory "PC/SC" with one
 * reader holding the card described by the properties file that system property pcsc.card names.
 */
package pcsc;

import java.security.Provider;

public class StandInProvider extends Provider {

    public StandInProvider() {
        super("StandInPCSC", "1.0", "Stand-in for a PC/SC reader with a health-insurance card");
        put("TerminalFactory.PC/SC", StandInTerminalFactorySpi.class.getName());
    }
}
