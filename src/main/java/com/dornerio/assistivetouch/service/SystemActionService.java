/*
 * Publishes the running accessibility service through the static instance field, from connection
 * until destruction. Other code can check instance for null to learn whether the user has turned
 * the service on, and reach it while it is. All accessibility events and interrupts are ignored.
 */
package com.dornerio.assistivetouch.service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * The accessibility service through which the floating button goes home, back, to the recent
 * apps, the notifications, the quick settings and the power dialog.
 */
public class SystemActionService extends AccessibilityService {

    // The running service, or null while the user hasn't turned it on.
    public static SystemActionService instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Set only once the system has bound and connected the service, not when the object is
        // created.
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so instance never points at a destroyed service.
        instance = null;
        super.onDestroy();
    }
}
