package com.sy.version1;

import java.util.Vector;

/**
 * How far an Act may move from its foot point (getLocation) in a direction: 0 north, 1 south,
 * 2 west, 3 east, as AbstractSprite.moveOfSprite moves. Every method returns a distance from 0 to
 * the length asked for.
 * <p>
 * A walk goes pixel by pixel while Map.isThrough holds for the next point. With sprites, it also
 * stops before a visible sprite (typeA 0) whose foot box (collFoot) it would step into, when that
 * sprite's bCollision(mover) says it blocks; a sprite already under the mover does not hold it.
 */
public class Road {
    /** The sprite that the last rush ran into, or null. */
    public Act rushAct;

    private Act act;
    /** The sprite that stopped the last walk with sprites, or null. */
    private Act blocker;

    private static final int[][] WAY = { { 0, -1 }, { 0, 1 }, { -1, 0 }, { 1, 0 } };

    public Road(Act act) {
        this.act = act;
    }

    public int getValueOfWalkWithMapAndSprite(int dir, int length) {
        return walk(dir, length, true);
    }

    /** A jump flies over barriers: the farthest landing point up to length that is through. */
    public int getValueOfJumpWithMap(int dir, int length) {
        Point p = act.getLocation();
        for (int d = length; d > 0; d--) {
            if (Component.map.isThrough(p.x + WAY[dir][0] * d, p.y + WAY[dir][1] * d, act))
                return d;
        }
        return 0;
    }

    /** Like a walk with sprites; the sprite that stops the rush is kept in rushAct. */
    public int getValueOfRushWithMapAndSprite(int dir, int length) {
        int d = walk(dir, length, true);
        rushAct = blocker;
        return d;
    }

    public int getValueOfWalkWithMap(int dir, int length) {
        return walk(dir, length, false);
    }

    private int walk(int dir, int length, boolean withSprites) {
        Point p = act.getLocation();
        Vector acts = ActList.getAllActs();
        blocker = null;
        for (int d = 1; d <= length; d++) {
            Point next = new Point(p.x + WAY[dir][0] * d, p.y + WAY[dir][1] * d);
            if (!Component.map.isThrough(next, act))
                return d - 1;
            if (withSprites) {
                for (int i = 0; i < acts.size(); i++) {
                    Act other = (Act) acts.elementAt(i);
                    if (other != act && other.typeA == 0 && other.isVisible()
                            && other.collFoot(next) && !other.collFoot(p)
                            && other.bCollision(act)) {
                        blocker = other;
                        return d - 1;
                    }
                }
            }
        }
        return length;
    }
}
