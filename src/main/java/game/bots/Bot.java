/*
 * Returns a new ClientInformation with its default field values.
 */
package game.bots;

import game.network.Network;

public class Bot {

    public Network.ClientInformation getClientInformation() {
        return new Network.ClientInformation();
    }
}
