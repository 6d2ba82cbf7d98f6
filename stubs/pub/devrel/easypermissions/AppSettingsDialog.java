// Stand-in for EasyPermissions 1.x's AppSettingsDialog (only the androidx 3.0 is served): sends the user to the app's settings.
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * A dialog with a title and rationale whose OK opens the system settings page of this app.
 */
public class AppSettingsDialog {
    private static final int DEFAULT_SETTINGS_REQ_CODE = 16061;
    private final Builder builder;

    private AppSettingsDialog(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        final Fragment fragment = builder.fragment;
        // A title or rationale that was never set stays null and the dialog shows it empty;
        // EasyPermissions puts in its own default texts instead.
        new AlertDialog.Builder(fragment.getActivity()).setTitle(builder.title).setMessage(builder.rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
                        fragment.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    public static class Builder {
        private final Fragment fragment;
        private String title;
        private String rationale;

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(this);
        }
    }
}
