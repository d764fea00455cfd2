package unnamed;

/**
 * The holder that MainActivity hands to AppLockConfirmListener with the app-lock reminder; it
 * carries no state of its own.
 */
public final class AccessibilityGuide {
}
