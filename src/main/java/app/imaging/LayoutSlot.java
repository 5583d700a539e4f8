/*
 * Mutable record for one slot: start and end coordinates, a radius, two indices that start at -1,
 * a selected flag and the SlotOwner given at construction.
 */
package app.imaging;

public class LayoutSlot {

    public float startX;
    public float startY;

    public float endX;
    public float endY;

    public float radius;

    public int primaryIndex;

    public int secondaryIndex;

    public boolean selected;

    public SlotOwner owner;

    public LayoutSlot(SlotOwner slotOwner) {
        owner = slotOwner;
        primaryIndex = -1;
        secondaryIndex = -1;
    }

    /**
     * SlotOwner declares no methods, so any class can be an owner. DefaultSlotOwner adds nothing
     * to it.
     */
    public interface SlotOwner {
    }

    public static class DefaultSlotOwner implements SlotOwner {

        public DefaultSlotOwner() {
        }

    }
}
