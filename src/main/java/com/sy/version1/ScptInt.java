package com.sy.version1;

/**
 * An int variable of a script. typePub: even = kept (saved), odd = temporary (dropped when the
 * global script ends); typePub / 2 == 1 stores bits, one per indexS position (arrays of -19).
 * indexS is the bit position, or for actor variables the field number the actor reads and writes.
 */
public class ScptInt {
    public byte typePub;
    public int indexS;
    public int valueS;

    public ScptInt(int typePub) {
        this.typePub = (byte) typePub;
    }
}
