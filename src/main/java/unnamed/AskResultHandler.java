package unnamed;

/**
 * Handler of the cached-apps reply; CloudScanClient creates one per reply and keeps no state in it.
 */
public final class AskResultHandler {
}
