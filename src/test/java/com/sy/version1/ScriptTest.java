package com.sy.version1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import org.junit.Test;

/** Runs a script from a Z1 folder (src/test/resources/st.z1) through Script as the game does. */
public class ScriptTest {

    /** Each test builds a global script: /init.s ends with a jump-and-reset, which must end it. */
    @Test(timeout = 20000)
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
        s.explane("1-13:a,5,0", 0); // a command given to the finished script runs
        s.run();
        assertEquals(5, s.getValueInt("a"));
    }

    /** Save writes the kept (even-typed) variables only; restore reads back just those. */
    @Test(timeout = 20000)
    public void restoreReadsWhatSaveWrote() throws Exception {
        Z1 z1 = new Z1("/st.z1");
        Script s = new Script(z1);
        s.loadFile("/t.s", z1); // the package it loads from
        set(s, "curScriptZ1Name", "/st.z1");
        set(s, "curScriptFileName", "/t.s");
        // temporaries t1..t5, then values, then a wait that keeps the temporaries while saving
        s.explane("1-1:1,t1,t2,t3,t4,t5^1-13:a,7,0^1-13:sum,9,0^1-13:bits[33],1,0^0-5:9", 0);
        for (int n = 0; n < 5; n++) {
            s.run();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        s.saveScript(new DataOutputStream(bytes));
        s.resertValue();
        s.readScript(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(7, s.getValueInt("a"));
        assertEquals(9, s.getValueInt("sum"));
        assertEquals(1, s.getValueInt("bits[33]"));
    }

    private static void set(Object o, String name, Object value) throws Exception {
        java.lang.reflect.Field f = Script.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    @Test(timeout = 20000)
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
