package com.sy.main;

import static com.sy.main.ShellTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

import com.sy.version1.Component;
import game.plane.Harness;

/**
 * Map changes through the doors (草地 up to 山洞, up to 野外 and back), saving at a save point and
 * not where the map forbids it, and continue from the title.
 */
public class SaveTest {
	/** Walks into a door area; the next map is loaded. */
	static void door(int key, String map) {
		walk(key, new Harness.Check() {
			public boolean ok() {
				return XCanvas.state != 2;
			}
		});
		idle();
		assertEquals(map, Component.map.getMapName());
	}

	@Test
	public void doorsJoinTheMapsAndContinueRestoresTheSave() {
		g = Harness.start();
		waitState(-1);
		Harness.key(FIRE);
		Harness.key(FIRE);
		idle();
		Component.hero.level = 5;
		Component.hero.money = 321;
		walk(LEFT, BOX);
		final int x = heroX();
		assertTrue(g.isHaveRecord(0));
		Harness.key(FIRE);
		idle();

		walk(RIGHT, new Harness.Check() {
			public boolean ok() {
				return heroX() >= 100;
			}
		});
		door(UP, "山洞");
		assertEquals(2, Component.script.getValueInt("m"));
		assertEquals(240, heroY()); // above the door back down to 草地
		door(UP, "野外");
		assertEquals(240, heroY()); // above the door back down to 山洞
		door(DOWN, "山洞");
		assertEquals(160, heroX()); // below the door up to 野外, on no door's area
		assertEquals(100, heroY());

		saveRefused(); // 山洞 cannot be saved
		Harness.key(DOWN);
		Harness.key(DOWN);
		Harness.key(FIRE);
		waitState(-1);
		assertNull(Component.hero);

		Harness.key(DOWN);
		Harness.key(FIRE);
		Harness.key(FIRE);
		idle();
		assertEquals("草地", Component.map.getMapName());
		assertEquals(1, Component.script.getValueInt("m"));
		assertEquals(5, Component.hero.level);
		assertEquals(321, Component.hero.money);
		assertEquals(x, heroX());
		assertEquals(120, heroY());
	}
}
