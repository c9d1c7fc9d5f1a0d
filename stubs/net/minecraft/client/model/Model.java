/* Stand-in for the game's Model, the supertype of every entity model. */
package net.minecraft.client.model;

public abstract class Model {
}
