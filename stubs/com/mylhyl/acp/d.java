// Stand-in for Acp AcpOptions and its Builder (com.mylhyl:acp, not served), under the obfuscated names the app writes.
// Only the members the app calls are here; the texts are kept, though this stand-in shows no dialog.
package com.mylhyl.acp;

public class d {
    String[] permissions;
    String rationalMessage;
    String rationalBtn;
    String deniedMessage;
    String deniedCloseBtn;
    String deniedSettingBtn;

    /** Builder */
    public static class a {
        private final d options = new d();

        /** setPermissions */
        public a a(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        /** setRationalMessage */
        public a a(String rationalMessage) {
            options.rationalMessage = rationalMessage;
            return this;
        }

        /** setRationalBtn */
        public a b(String rationalBtn) {
            options.rationalBtn = rationalBtn;
            return this;
        }

        /** setDeniedMessage */
        public a c(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        /** setDeniedCloseBtn */
        public a d(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        /** setDeniedSettingBtn */
        public a e(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        /** build */
        public d a() {
            return options;
        }
    }
}
