package com.dornerio.launcher3.ioslauncher;

import app.launcher2.Launcher;

/**
 * The HOME activity of the manifest.
 */
public class IOSLauncher extends Launcher {
}
