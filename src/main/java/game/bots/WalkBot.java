/*
 * Sets LEFT_DOWN to true on every call and sets no other field.
 */
package game.bots;

import game.network.Network;

public class WalkBot extends Bot {

    @Override
    public Network.ClientInformation getClientInformation() {
        Network.ClientInformation ci = new Network.ClientInformation();
        ci.LEFT_DOWN = true;
        return ci;
    }
}
