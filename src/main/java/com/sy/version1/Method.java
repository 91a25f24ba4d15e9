package com.sy.version1;

import java.util.Vector;

/**
 * The parameters of one script command, read through the script that runs it.
 * <p>
 * <b>Script text</b> (split by {@link Script#explane}): commands are separated by <code>^</code>
 * (spaces and line breaks around it are ignored); a command is
 * <code>&lt;mode char&gt;&lt;code&gt;:&lt;params&gt;</code> and needs the <code>:</code> even
 * without params. The mode char's value m = char - '0': m % 10 == 1 runs the next command in the
 * same tick, otherwise one command runs per tick; in an actor script m / 10 &gt; 1 (<code>D</code>
 * = 20, <code>E</code> = 21) hands codes &gt;= 0 to the actor.
 * <p>
 * <b>Params</b> are separated by <code>,</code>. A param written in double quotes keeps its
 * <code>,</code>, <code>:</code> and <code>^</code>; the quotes are dropped and the text is taken
 * literally. A list param holds items separated by <code>:</code> (e.g. <code>100:200</code>);
 * list getters split a param at <code>:</code> whether it was quoted or not. Spaces around params
 * are ignored.
 * <ul>
 * <li>int param: a number, else a variable name read through {@link Script#getValueInt}
 * (<code>hp</code>, <code>arr[3]</code>, <code>arr[i]</code>, <code>h.x</code>); a missing or empty
 * param is 0. {@link #toInt} of a text that is not a number is -1.</li>
 * <li>boolean param: int param != 0.</li>
 * <li>string param ({@link #getStr}): the value of the string variable of that name, else the text
 * itself; a quoted param is always the text.</li>
 * </ul>
 * <b>Expressions</b> ({@link #getVal}, the value of <code>-13:name,expr,0</code>): numbers and
 * variables joined by <code>+ - * / %</code> (integer arithmetic; <code>* / %</code> before
 * <code>+ -</code>, otherwise left to right), with unary minus; no parentheses. Example:
 * <code>a*2+b%3</code>.
 * <p>
 * <b>Conditions</b> ({@link #isIfLogical}, param 0 of <code>-9</code> and <code>-10</code>): a
 * comparison <code>expr OP expr</code> with OP one of <code>= != &gt; &lt; &gt;= &lt;=</code>, or
 * a bare expr (true when not 0); comparisons are joined by <code>&amp;</code> (and) and
 * <code>|</code> (or), <code>&amp;</code> binding tighter. Example: <code>a&gt;=3&amp;b=0|c!=1</code>.
 * <p>
 * <b>Comparison codes</b> ({@link #getLogicalValue}, the second digit of
 * <code>-13:name,left:right,2C</code>): 0 =, 1 !=, 2 &gt;, 3 &lt;, 4 &gt;=, 5 &lt;=.
 */
public class Method {
    private static final String[] OPS = { "=", "!=", ">", "<", ">=", "<=" };
    private Script script;
    /** Params as written, quotes removed. */
    private String[] params;
    /** Whether each param was written in quotes. */
    private boolean[] quoted;

    public Method(Script script) {
        this(script, "");
    }

    public Method(Script script, String paramText) {
        this.script = script;
        String[] raw = paramText.trim().length() == 0 ? new String[0] : getScriptStr(paramText + ',', ',');
        params = new String[raw.length];
        quoted = new boolean[raw.length];
        for (int i = 0; i < raw.length; i++) {
            String s = raw[i].trim();
            if (s.length() > 1 && s.charAt(0) == '"' && s.charAt(s.length() - 1) == '"') {
                s = s.substring(1, s.length() - 1);
                quoted[i] = true;
            }
            params[i] = s;
        }
    }

    /** The number in s, or -1 when s is not a number. */
    public static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean isEmpty(int index) {
        return index >= params.length || params[index].length() == 0;
    }

    /** A number, or else the value of the variable of that name. */
    private int valueOf(String s) {
        s = s.trim();
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return script.getValueInt(s);
        }
    }

    private String[] items(int index) {
        if (isEmpty(index)) {
            return new String[0];
        }
        String[] s = getScriptStr(params[index] + ':', ':');
        for (int i = 0; i < s.length; i++) {
            s[i] = s[i].trim();
        }
        return s;
    }

    private int[] ints(int index, int num, int defaultValue) {
        String[] s = items(index);
        int[] r = new int[num];
        for (int i = 0; i < num; i++) {
            r[i] = i < s.length && s[i].length() > 0 ? valueOf(s[i]) : defaultValue;
        }
        return r;
    }

    public String getStr(int index) {
        return getStr(index, "");
    }

    /** The string param, or defaultValue when it is missing or empty. */
    public String getStr(int index, String defaultValue) {
        if (isEmpty(index)) {
            return defaultValue;
        }
        return quoted[index] ? params[index] : script.getValueStr(params[index]);
    }

    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }

    public int getInt(int index) {
        return getIntDefaultValue(index, 0);
    }

    /** Every item of the list param, or null when the param is missing. */
    public int[] getIntes(int index) {
        if (isEmpty(index)) {
            return null;
        }
        return ints(index, items(index).length, 0);
    }

    /** num items of the list param (missing items 0), or null when the param is missing. */
    public int[] getIntes(int index, int num) {
        if (isEmpty(index)) {
            return null;
        }
        return ints(index, num, 0);
    }

    public byte getByte(int index) {
        return (byte) getInt(index);
    }

    public Script getScript() {
        return script;
    }

    /** Number of params. */
    public int getSize() {
        return params.length;
    }

    /** Number of items in the list param. */
    public int getSize(int index) {
        return items(index).length;
    }

    /** Every param as written (quotes removed). */
    public String[] getAllString() {
        String[] s = new String[params.length];
        System.arraycopy(params, 0, s, 0, s.length);
        return s;
    }

    /** The value of an expression (see the class comment). */
    public int getVal(String expr) {
        int sum = 0;
        int term = 0;
        char addOp = '+';
        char mulOp = 0;
        int i = 0;
        int len = expr.length();
        while (i < len) {
            // operand, with any unary minus
            boolean negative = false;
            while (i < len && (expr.charAt(i) == '-' || expr.charAt(i) == ' ')) {
                if (expr.charAt(i) == '-') {
                    negative = !negative;
                }
                i++;
            }
            int start = i;
            while (i < len && "+-*/%".indexOf(expr.charAt(i)) < 0) {
                i++;
            }
            int v = valueOf(expr.substring(start, i));
            if (negative) {
                v = -v;
            }
            if (mulOp == 0) {
                term = v;
            } else if (mulOp == '*') {
                term *= v;
            } else if (mulOp == '/') {
                term /= v;
            } else {
                term %= v;
            }
            char op = i < len ? expr.charAt(i++) : '+';
            if (op == '+' || op == '-') {
                sum = addOp == '+' ? sum + term : sum - term;
                addOp = op;
                mulOp = 0;
            } else {
                mulOp = op;
            }
        }
        return sum;
    }

    /** 1 when "left:right" holds under the comparison code, else 0 (codes in the class comment). */
    public int getLogicalValue(int code, String leftRight) {
        int p = leftRight.indexOf(':');
        int a = getVal(leftRight.substring(0, p));
        int b = getVal(leftRight.substring(p + 1));
        boolean r;
        switch (code) {
            case 0:
                r = a == b;
                break;
            case 1:
                r = a != b;
                break;
            case 2:
                r = a > b;
                break;
            case 3:
                r = a < b;
                break;
            case 4:
                r = a >= b;
                break;
            default:
                r = a <= b;
                break;
        }
        return r ? 1 : 0;
    }

    /** The condition in param 0 (see the class comment). */
    public boolean isIfLogical() {
        String[] or = getScriptStr(getParamIndex(0) + '|', '|');
        for (int i = 0; i < or.length; i++) {
            String[] and = getScriptStr(or[i] + '&', '&');
            boolean all = true;
            for (int j = 0; j < and.length && all; j++) {
                all = isTrue(and[j]);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    private boolean isTrue(String cmp) {
        for (int i = 0; i < cmp.length(); i++) {
            char c = cmp.charAt(i);
            if (c == '=' || c == '!' || c == '>' || c == '<') {
                int end = i + (i + 1 < cmp.length() && cmp.charAt(i + 1) == '=' ? 2 : 1);
                String op = cmp.substring(i, end);
                for (int k = 0; k < OPS.length; k++) {
                    if (OPS[k].equals(op)) {
                        return getLogicalValue(k, cmp.substring(0, i) + ':' + cmp.substring(end)) == 1;
                    }
                }
            }
        }
        return getVal(cmp) != 0;
    }

    /** num items of the list param; missing items 0. */
    public int[] getIntsDefaultNum(int index, int num) {
        return ints(index, num, 0);
    }

    /** num items of the list param; missing or empty items defaultValue. */
    public int[] getIntsDefaultNumValue(int index, int num, int defaultValue) {
        return ints(index, num, defaultValue);
    }

    /** The int param, or defaultValue when it is missing or empty. */
    public int getIntDefaultValue(int index, int defaultValue) {
        if (isEmpty(index)) {
            return defaultValue;
        }
        return valueOf(params[index]);
    }

    /**
     * The pieces of s before each separator outside double quotes (text after the last separator
     * is dropped, so callers append one); quotes are kept.
     */
    public String[] getScriptStr(String s, char separator) {
        Vector v = new Vector();
        boolean inQuote = false;
        int start = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') {
                inQuote = !inQuote;
            } else if (c == separator && !inQuote) {
                v.addElement(s.substring(start, i));
                start = i + 1;
            }
        }
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    /** The param as written (quotes removed); throws when there is no such param. */
    public String getParamIndex(int index) {
        return params[index];
    }

    /** Every item of the list param as text. */
    public String[] getStres(int index) {
        return items(index);
    }

    /** num items of the list param as text; missing items "". */
    public String[] getStrsDefaultNum(int index, int num) {
        String[] s = items(index);
        String[] r = new String[num];
        for (int i = 0; i < num; i++) {
            r[i] = i < s.length ? s[i] : "";
        }
        return r;
    }
}
