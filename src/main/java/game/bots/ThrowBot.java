/*
 * Alternates the secondary flags each call, and sets the primary flags on one call whenever the
 * counter has dropped below zero.
 */
package game.bots;

import game.main.Main;
import game.network.Network;

public class ThrowBot extends Bot {

    private boolean previous;

    private int leftCounter = 0;

    @Override
    public Network.ClientInformation getClientInformation() {

        Network.ClientInformation ci = new Network.ClientInformation();

        ci.SECONDARY_PRESSED = previous;
        ci.SECONDARY_DOWN = previous;

        previous = !previous;

        // The counter starts at 0, so the first primary press comes on the second call. It is then
        // reset to MILLIS_TO_TICKS(2000) and decremented on every call.
        if (leftCounter < 0) {
            leftCounter = Main.MILLIS_TO_TICKS(2000);
            ci.PRIMARY_PRESSED = true;
            ci.PRIMARY_DOWN = true;
        }
        leftCounter--;

        return ci;
    }
}
