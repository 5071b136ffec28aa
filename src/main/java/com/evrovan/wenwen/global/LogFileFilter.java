/*
 * Accepts file names ending in .log, the suffix CrashHandler gives its crash reports; neither the
 * directory nor the owner reference is used.
 */
package com.evrovan.wenwen.global;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    final CrashHandler owner;

    LogFileFilter(CrashHandler owner) {
    	this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".log");
    }
}
