/*
 * Splits a Z1 text entry into rows at '\n' (a trailing '\r' removed) and cells at TAB, keeping
 * them as per-row arrays of differing lengths; every numeric getter parses the trimmed cell
 * through getInt.
 */
package com.sy.version1;

import java.util.Vector;

/**
 * A table: a Z1 entry of UTF-8 text, one row per line, cells separated by TAB, no header line.
 * A missing cell reads as "" (0 for numbers).
 */
public class XlsData {
    /** Number of rows. */
    public int totalRow;
    private String[][] cells;

    public XlsData(String name, Z1 z1) {
        String text = z1.getString(name);
        Vector rows = new Vector();
        if (text != null) {
            int start = 0;
            while (start < text.length()) {
                int end = text.indexOf('\n', start);
                // The last line needs no newline, and a final newline adds no empty row, because
                // the loop stops once start reaches the length.
                if (end < 0) {
                    end = text.length();
                }
                String line = text.substring(start, end);
                if (line.endsWith("\r")) {
                    line = line.substring(0, line.length() - 1);
                }
                rows.addElement(split(line));
                start = end + 1;
            }
        }
        totalRow = rows.size();
        cells = new String[totalRow][];
        rows.copyInto(cells);
    }

    private static String[] split(String line) {
        Vector v = new Vector();
        int start = 0;
        int end;
        while ((end = line.indexOf('\t', start)) >= 0) {
            v.addElement(line.substring(start, end));
            start = end + 1;
        }
        // The text after the last TAB is always a cell, so "a\t" gives {"a", ""}.
        v.addElement(line.substring(start));
        String[] r = new String[v.size()];
        v.copyInto(r);
        return r;
    }

    public byte getByte(int row, int col) {
        // Narrowing keeps the low bits: 300 reads as 44.
        return (byte) getInt(row, col);
    }

    public short getShort(int row, int col) {
        return (short) getInt(row, col);
    }

    public int getInt(int row, int col) {
        String s = getStr(row, col).trim();
        // A blank cell reads 0; other non-numeric text throws NumberFormatException.
        return s.length() == 0 ? 0 : Integer.parseInt(s);
    }

    public String getStr(int row, int col) {
        String[] r = cells[row];
        return col < r.length ? r[col] : "";
    }
}
