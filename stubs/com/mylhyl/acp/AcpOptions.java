// Stand-in for Acp AcpOptions and its Builder (com.mylhyl:acp, not served).
// Only the members the app calls are here; the texts are kept, though this stand-in shows no dialog.
package com.mylhyl.acp;

public class AcpOptions {
    String[] permissions;
    String rationalMessage;
    String rationalBtn;
    String deniedMessage;
    String deniedCloseBtn;
    String deniedSettingBtn;

    public static class Builder {
        private final AcpOptions options = new AcpOptions();

        public Builder setPermissions(String... permissions) {
            options.permissions = permissions;
            return this;
        }

        public Builder setRationalMessage(String rationalMessage) {
            options.rationalMessage = rationalMessage;
            return this;
        }

        public Builder setRationalBtn(String rationalBtn) {
            options.rationalBtn = rationalBtn;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            options.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setDeniedCloseBtn(String deniedCloseBtn) {
            options.deniedCloseBtn = deniedCloseBtn;
            return this;
        }

        public Builder setDeniedSettingBtn(String deniedSettingBtn) {
            options.deniedSettingBtn = deniedSettingBtn;
            return this;
        }

        public AcpOptions build() {
            return options;
        }
    }
}
