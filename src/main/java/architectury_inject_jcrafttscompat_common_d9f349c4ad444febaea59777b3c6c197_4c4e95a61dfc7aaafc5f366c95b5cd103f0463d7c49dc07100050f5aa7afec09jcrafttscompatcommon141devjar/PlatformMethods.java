/*
 * Answers every request for the current platform target with the fixed string "fabric", with no
 * lookup.
 */
package architectury_inject_jcrafttscompat_common_d9f349c4ad444febaea59777b3c6c197_4c4e95a61dfc7aaafc5f366c95b5cd103f0463d7c49dc07100050f5aa7afec09jcrafttscompatcommon141devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
