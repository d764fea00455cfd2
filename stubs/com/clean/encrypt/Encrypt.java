// Stand-in of the scan engine's key check (outside code that can't be had). A licence check
// stays in force: this stand-in always refuses, so PhotoScanner.start2 reports 4002.
package com.clean.encrypt;

public final class Encrypt {
    private Encrypt() {
    }

    public static boolean checkEncrypt(String packageName, String key) {
        return false;
    }
}
