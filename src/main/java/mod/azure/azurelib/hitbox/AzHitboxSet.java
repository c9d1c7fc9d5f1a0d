/*
 * An immutable, ordered list of hitboxes, whose positions are the slots of a pose. AzHitboxes
 * compares sets by identity.
 */
package mod.azure.azurelib.hitbox;

import java.util.List;

public final class AzHitboxSet {

    private final List<AzHitbox> hitboxes;

    public AzHitboxSet(AzHitbox... hitboxes) {
        this.hitboxes = List.of(hitboxes);
    }

    public boolean isEmpty() {
        return hitboxes.isEmpty();
    }

    public int size() {
        return hitboxes.size();
    }

    public AzHitbox get(int index) {
        return hitboxes.get(index);
    }

    /** Position of the hitbox with this id, or -1 if none has it. */
    public int indexOf(String id) {
        return hitboxes.stream().map(AzHitbox::id).toList().indexOf(id);
    }
}
