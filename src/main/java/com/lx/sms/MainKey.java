package com.lx.sms;

/**
 * Turns device key codes into the game's codes: 1 up, 2 down, 3 left, 4 right, 5 fire,
 * 6 left soft key, 7 right soft key. Positive codes (the digits, '*', '#') pass unchanged,
 * so a code that is already translated stays as it is.
 */
public class MainKey {
	/** Device codes of up, down, left, right, fire, left soft, right soft. */
	private static final int[] NORMAL = { -1, -2, -3, -4, -5, -6, -7 };
	private static final int[] MOTO = { -1, -6, -2, -5, -20, -21, -22 };
	private static int[] codes = NORMAL;

	public static int transKey(int keyCode) {
		if (keyCode >= 0) {
			return keyCode;
		}
		for (int i = 0; i < codes.length; i++) {
			if (codes[i] == keyCode) {
				return i + 1;
			}
		}
		return keyCode;
	}

	public static void set_Moto(boolean isMoto) {
		codes = isMoto ? MOTO : NORMAL;
	}
}
