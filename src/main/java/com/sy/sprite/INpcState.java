package com.sy.sprite;

/**
 * What a sprite does as a fighter that Act and Component do not declare: take an effect, take a
 * hit, run its AI for a frame, stand and walk. Sprite implements it (Hero overrides run).
 */
public interface INpcState {
    /** Takes the effect {id, frames, value} (see com.sy.skill.Par). */
    void addException(int[] property);

    /** Takes a hit of value shown as typeHurt (0 normal, 1 double, 2 dodge, 3 deadly); typeAct 3 is poison. */
    void bAttackOfWeapon(int typeHurt, int value, int typeAct);

    void run();

    void setStop();

    void setWalk();
}
