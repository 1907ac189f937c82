/*
 * Alternates the primary flags each call: false on the first call, then true, then false, and so
 * on.
 */
package game.bots;

import game.network.Network;

public class HitBot extends Bot {

    private boolean previous;

    @Override
    public Network.ClientInformation getClientInformation() {
        Network.ClientInformation ci = new Network.ClientInformation();
        ci.PRIMARY_PRESSED = previous;
        ci.PRIMARY_DOWN = previous;
        // Flipping after filling the fields gives the first call false.
        previous = !previous;
        return ci;
    }
}
