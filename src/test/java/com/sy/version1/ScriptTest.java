package com.sy.version1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Runs a script from a Z1 folder (src/test/resources/st.z1) through Script as the game does. */
public class ScriptTest {

    @Test
    public void runsScriptWithVariablesBranchesLoopsAndCalls() {
        Z1 z1 = new Z1("/st.z1");
        Script s = new Script(z1); // runs /init.s: declares a, i, r, sum, f, name, bits[40]
        s.loadFile("/t.s", z1, false);
        s.run(); // t.s starts with a sleep: nothing assigned yet
        assertEquals(0, s.getValueInt("a"));
        for (int n = 0; n < 100 && !s.isFinsh(); n++) {
            s.run();
        }
        assertTrue(s.isFinsh());
        assertEquals(1012, s.getValueInt("a")); // 2+3*4-10%4, then +1000 after the call returned
        assertEquals("x,y:z", s.getValueStr("name"));
        assertEquals(1, s.getValueInt("f")); // a:12 compared with code 0 (=)
        assertEquals(5, s.getValueInt("i")); // loop ran 5 times
        assertEquals(120, s.getValueInt("r")); // if for i=1, else-if for i=3 and i=5
        assertEquals(12, s.getValueInt("sum")); // else for i=2 and 4, then doubled in the call
        assertEquals(1, s.getValueInt("bits[3]"));
        assertEquals(0, s.getValueInt("bits[4]"));
        assertEquals(1, s.getValueInt("bits[5]"));
        assertEquals(1, s.getValueInt("bits[35]")); // second group of 31
        assertEquals(7, s.getValueInt("rad"));
        assertEquals(3, s.getValueInt("rad1"));
        assertEquals(0, s.getValueInt("t")); // temporary, dropped at the end
        assertEquals(0, s.getValueInt("zz")); // never declared: the assignment is ignored
    }

    @Test
    public void errorPaths() {
        Z1 z1 = new Z1("/st.z1");
        Script s = new Script(z1);
        s.loadFile("/none.s", z1, true); // a missing file loads nothing
        assertTrue(s.isFinsh());
        Method m = new Method(s, "\"a,b:c\", 7:8 ,,r");
        assertArrayEquals(new int[] { 7, 8, 0 }, m.getIntes(1, 3));
        assertNull(m.getIntes(2, 2));
        s.setValue("r", 4);
        assertEquals(4, m.getInt(3)); // a name reads the variable
        assertEquals(-7, m.getVal("-r+2*-1+r%3-r/2")); // -4 - 2 + 1 - 2
    }
}
