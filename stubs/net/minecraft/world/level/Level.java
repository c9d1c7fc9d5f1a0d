/* Stand-in for the game's Level: the client-side flag and a game time that the host advances. */
package net.minecraft.world.level;

public class Level {
    private final boolean clientSide;
    private long gameTime;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public long m_46467_() { return gameTime; }
    public boolean m_5776_() { return clientSide; }

    public void tick() { gameTime++; }
}
