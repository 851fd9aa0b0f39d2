/* Stand-in for Flutter's accessibility bridge: its semantics actions by name. */
package io.flutter.view;

public class AccessibilityBridge {
    public enum Action {
        TAP, LONG_PRESS, SCROLL_LEFT, SCROLL_RIGHT, SCROLL_UP, SCROLL_DOWN, INCREASE, DECREASE, SHOW_ON_SCREEN,
        DID_GAIN_ACCESSIBILITY_FOCUS, DID_LOSE_ACCESSIBILITY_FOCUS, DISMISS, SET_TEXT, COPY, CUT, PASTE
    }
}
