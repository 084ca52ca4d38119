package utility;

/**
 * Holds three int slots, all starting at 1005. Slot indices must be 0 to 2.
 */
public class SlotBuffer {
    public SlotBuffer(int type) {
        for (int i = 0; i < 3; i++) {
            slots[i] = 1005;
        }
        // The kind is set once here and cannot be changed.
        this.type = type;
    }

    private final int[] slots = new int[3];
    private final int type;

    public int getSlot(int slot) {
        return slots[slot];
    }

    public void setSlot(int slot, int val) {
        slots[slot] = val;
    }

    public int getKind() {
        return type;
    }

    // Playing reads the kind (the seat that called the fight) and the slots under these names
    public int getSeat() {
        return type;
    }

    public int getState() {
        return type;
    }

    public int getCaller() {
        return type;
    }

    public int getChoice(int slot) {
        return slots[slot];
    }

    public int getUserAction(int slot) {
        return slots[slot];
    }
}
