/*
 * Entry point that hands its arguments straight to the JavaFX application's launcher.
 */
package info.sls;

public class AppMain {

	public static void main(final String[] args) {
		MiniHCRestServer.main(args);
	}
}
