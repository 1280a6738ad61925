/*
 * Callable that runs the HCCardReader action under AccessController.doPrivileged and returns the
 * resulting card profile.
 */
package tasks;

import commons.HCCardProfile;

import java.security.AccessController;
import java.util.concurrent.Callable;

import privileged.HCCardReader;

public class GetHCProfileTask implements Callable<HCCardProfile> {

    @Override
    public HCCardProfile call() {
        return AccessController.doPrivileged(new HCCardReader());
    }

}
